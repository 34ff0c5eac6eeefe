/*
 * Moves the close-account flow between its steps by swapping a new fragment into
 * R.id.fragmentPlaceholder of the given activity. When the activity is null, no method navigates
 * anywhere.
 */
package com.main.pages.settings.closeaccount.controllers

import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.pages.settings.closeaccount.CloseAccountCloseTypeFragment
import com.main.pages.settings.closeaccount.CloseAccountErrorFragment
import com.main.pages.settings.closeaccount.CloseAccountIntroFragment
import com.main.pages.settings.closeaccount.feedback.CloseAccountFeedbackMessageFragment
import com.main.pages.settings.closeaccount.feedback.CloseAccountFeedbackReasonFragment
import com.main.stores.UserStore

object CloseAccountRouter {
    fun goToFeedbackMessageStep(activity: BaseFragmentActivity<*>?) {
        activity?.beginTransactionTo(CloseAccountFeedbackMessageFragment(), R.id.fragmentPlaceholder)
    }

    fun goToFeedbackReasonStep(activity: BaseFragmentActivity<*>?) {
        activity?.beginTransactionTo(CloseAccountFeedbackReasonFragment(), R.id.fragmentPlaceholder)
    }

    /**
     * The form is set on the new fragment before the transaction, so the close-type step has it as
     * soon as it is shown.
     */
    fun goToTypeStep(activity: BaseFragmentActivity<*>?, form: FeedbackForm) {
        activity?.beginTransactionTo(
            CloseAccountCloseTypeFragment().apply {
                setFeedbackForm(form)
            },
            R.id.fragmentPlaceholder
        )
    }

    /**
     * Users whose membership reports a subscription get the error screen instead of the intro. A
     * missing user or membership makes the check false, so those users see the intro.
     */
    fun navigateToCloseAccount(activity: BaseFragmentActivity<*>?) {
        val fragment = if (UserStore.instance.user?.membership?.hasSubscription() == true) {
            CloseAccountErrorFragment()
        } else {
            CloseAccountIntroFragment()
        }
        activity?.beginTransactionTo(fragment, R.id.fragmentPlaceholder)
    }
}
