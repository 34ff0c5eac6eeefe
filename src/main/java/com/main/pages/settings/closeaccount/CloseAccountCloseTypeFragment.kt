/*
 * Both buttons lead to closeAccount with an action string: "deactivate" straight away, and
 * "delete" only from the confirm dialog's callback. closeAccount builds the request body from the
 * form passed in through setFeedbackForm and marks the tapped button as loading. The request is
 * bound to the fragment's lifecycle; success tracks the action and logs the user out, and failure
 * clears the loading state. The form must be set before a tap for its reason and message to be
 * sent.
 */
package com.main.pages.settings.closeaccount

import android.view.View
import com.main.R
import com.main.components.buttons.CButtonLabel
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.controllers.SessionController
import com.main.controllers.account.EditAccountController
import com.main.databinding.SettingsCloseAccountCloseTypeFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.tracking.BaseTracker
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.pages.BaseFragment
import com.main.pages.settings.closeaccount.controllers.CloseAccountDialog
import com.main.pages.settings.closeaccount.controllers.FeedbackForm

/**
 * Last close-account step: the user deactivates or (after a confirm dialog) deletes the account,
 * sending the feedback form along.
 */
class CloseAccountCloseTypeFragment : BaseFragment<SettingsCloseAccountCloseTypeFragmentBinding>(
    R.layout.settings_close_account_close_type_fragment) {

    /**
     * Stays null until setFeedbackForm is called; a null form sends an empty body.
     */
    private var feedbackForm: FeedbackForm? = null

    fun setFeedbackForm(form: FeedbackForm) {
        feedbackForm = form
    }

    override fun bind(view: View): SettingsCloseAccountCloseTypeFragmentBinding
        = SettingsCloseAccountCloseTypeFragmentBinding.bind(view)

    override fun onAfterViews() {
        binding.root.applySystemBarsPadding(top = true)
        binding.deactivateButton.setup(CButtonTheme.Gradient, CButtonBehaviourType.ColorChange)
        binding.deleteButton.setup(CButtonTheme.Red, CButtonBehaviourType.ColorChange)
        stopProgress()

        binding.deactivateButton.setOnClickListener {
            // Taps are ignored while InputCoordinator.isClickable is false.
            if (InputCoordinator.isClickable) closeAccount("deactivate", binding.deactivateButton)
        }
        binding.deleteButton.setOnClickListener {
            if (InputCoordinator.isClickable) {
                // The delete request is only sent from the dialog's confirm callback.
                CloseAccountDialog.showDeleteConfirm(context) { closeAccount("delete", binding.deleteButton) }
            }
        }
    }

    private fun closeAccount(action: String, button: CButtonLabel) {
        val body = hashMapOf<String, Any>().apply {
            // Only non-null fields go into the body.
            feedbackForm?.reason?.let { put("reason", it) }
            feedbackForm?.message?.let { put("message", it) }
        }
        // Loading is set before subscribing. The success path never clears it, because the session
        // ends there.
        button.setLoading(true)
        EditAccountController.closeAccount(action, body)
            .compose(bindToLifecycle())
            .subscribe({
                BaseTracker.trackCloseAccount(action, feedbackForm?.reason)
                // If the fragment no longer has a context, the logout call is skipped.
                context?.let { SessionController.getInstance().logoutUser(it, action) }
            }, {
                // Loading is cleared only while the view still exists, since the button belongs to
                // it.
                bindingOrNull?.let { button.setLoading(false) }
            })
    }
}
