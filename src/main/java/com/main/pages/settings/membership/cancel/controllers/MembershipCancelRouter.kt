package com.main.pages.settings.membership.cancel.controllers

import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.pages.settings.closeaccount.controllers.FeedbackForm
import com.main.pages.settings.membership.MembershipFragment
import com.main.pages.settings.membership.cancel.CancelFeedbackMessageFragment
import com.main.pages.settings.membership.cancel.CancelTypeFragment

/**
 * Steps of the membership cancel flow; each replaces what sits in R.id.fragmentPlaceholder. A null
 * activity makes each call do nothing.
 */
object MembershipCancelRouter {
    fun goToFeedbackMessageStep(activity: BaseFragmentActivity<*>?) {
        activity?.beginTransactionTo(CancelFeedbackMessageFragment(), R.id.fragmentPlaceholder)
    }

    fun goToTypeStep(activity: BaseFragmentActivity<*>?, form: FeedbackForm) {
        activity?.beginTransactionTo(CancelTypeFragment().apply { feedbackForm = form }, R.id.fragmentPlaceholder)
    }

    /** Leaves the flow: pops the tab's stack back to its first page. */
    fun popBackToFirstTab(activity: BaseFragmentActivity<*>?) {
        activity?.clearStack()
    }

    fun popBackToMembership(context: BaseFragmentActivity<*>): MembershipFragment? =
        context.navigateBackTo(MembershipFragment::class.java)
}
