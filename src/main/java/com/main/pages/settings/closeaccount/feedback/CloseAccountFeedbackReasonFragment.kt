/*
 * Shows the list of reasons for closing the account and moves on to the message step once one is
 * committed. onAfterViews builds a FeedbackReasonAdapter from the reason options in
 * CloseAccountController.meta, with the reason already stored in the shared feedbackForm
 * preselected, and attaches it to the list. The commit button starts activated only if an entry is
 * selected, and the adapter's selection listener activates it later. onNextClick writes the chosen
 * reason key into feedbackForm and routes to the next step.
 */
package com.main.pages.settings.closeaccount.feedback

import android.view.View
import com.main.R
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.databinding.SettingsCloseAccountFeedbackReasonFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.toWeakReference
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.pages.BaseFragment
import com.main.pages.settings.closeaccount.controllers.CloseAccountController
import com.main.pages.settings.closeaccount.controllers.CloseAccountRouter
import com.main.pages.settings.closeaccount.feedback.adapters.FeedbackReasonAdapter

/**
 * Close account feedback step in which the user picks the reason for leaving.
 */
class CloseAccountFeedbackReasonFragment : BaseFragment<SettingsCloseAccountFeedbackReasonFragmentBinding>(
    R.layout.settings_close_account_feedback_reason_fragment) {

    // METHOD------------------------------------------------------------------------------------------------------------
    private fun onNextClick() {
        // An inactive commit button therefore ignores clicks, as does any click while
        // InputCoordinator.isClickable is false.
        if (!InputCoordinator.isClickable || !binding.reasonCommitButton.isActivated) return

        // We confirm that we actually have a selection.
        val reason = adapter?.selectedEntry?.first

        // With no selected entry the button is deactivated instead of routing, so the next click
        // is ignored.
        if (reason != null) {
            // The message is cleared only when the reason changes, so re-committing the same
            // reason keeps the message already written for it.
            if (reason != CloseAccountController.feedbackForm.reason) {
                CloseAccountController.feedbackForm.reason = reason
                CloseAccountController.feedbackForm.message = null // Clearing the message of the previous reason.
            }

            // The form is updated before routing, so the next step is opened with the new reason
            // already in place.
            CloseAccountRouter.goToFeedbackMessageStep(context?.asBaseFragmentActivity())
        }
        else binding.reasonCommitButton.isActivated = false
    }

    // ----------------------------------------------------------------------------------------------------------------
    private var adapter: FeedbackReasonAdapter? = null

    // ----------------------------------------------------------------------------------------------------------------
    override fun bind(view: View): SettingsCloseAccountFeedbackReasonFragmentBinding
        = SettingsCloseAccountFeedbackReasonFragmentBinding.bind(view)

    // ----------------------------------------------------------------------------------------------------------------
    override fun onAfterViews() {
        binding.root.applySystemBarsPadding(top = true)

        binding.reasonCommitButton.setup(CButtonTheme.Gradient, CButtonBehaviourType.ColorChange)

        // The weak reference keeps the adapter's listener from holding the fragment, and
        // bindingOrNull makes a late selection do nothing once the view is gone.
        val weakThis = this.toWeakReference()

        // Initializing the adapter, figuring out the initial reason if it is there.
        adapter = FeedbackReasonAdapter(context,
            CloseAccountController.meta?.reason?.options?.toList(),
            CloseAccountController.feedbackForm.reason)

        // Any selection activates the commit button.
        adapter?.setOnItemSelectedListener { weakThis.get()?.bindingOrNull?.reasonCommitButton?.isActivated = true }

        binding.actionListView.adapter = adapter

        // The button starts inactive when no reason is stored, when the stored reason matches no
        // option (indexOfFirst gives -1, which maps to the header slot and a null entry), or when
        // there are no options.
        binding.reasonCommitButton.isActivated = adapter?.selectedEntry != null

        // ------------------------------------------------------------------------------------------------------------
        stopProgress()

        // ------------------------------------------------------------------------------------------------------------
        binding.reasonCommitButton.setOnClickListener { onNextClick() }
    }
}
