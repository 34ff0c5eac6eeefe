/*
 * One step of the membership cancel flow, where the user picks a reason. It shows the reason
 * options from the controller's meta in an adapter, with the form's stored reason already
 * selected. Picking an item turns on the commit button. Next writes the chosen key into the shared
 * form and then routes to the message step.
 */
package com.main.pages.settings.membership.cancel

import android.view.View
import com.main.R
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.databinding.SettingsMembershipCancelFeedbackReasonFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.toWeakReference
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.pages.BaseFragment
import com.main.pages.settings.membership.cancel.adapters.FeedbackReasonAdapter
import com.main.pages.settings.membership.cancel.controllers.MembershipCancelController
import com.main.pages.settings.membership.cancel.controllers.MembershipCancelRouter
import unnamed.FeedbackAction

class CancelFeedbackReasonFragment:
BaseFragment<SettingsMembershipCancelFeedbackReasonFragmentBinding>(R.layout.settings_membership_cancel_feedback_reason_fragment) {

    private var adapter: FeedbackReasonAdapter? = null



    // Local
    override fun bind(view: View): SettingsMembershipCancelFeedbackReasonFragmentBinding {
        return SettingsMembershipCancelFeedbackReasonFragmentBinding.bind(view)
    }

    override fun onAfterViews() {
        binding.root.applySystemBarsPadding(false, true, false, false, false, false)
        binding.reasonCommitButton.setup(
            CButtonTheme.Gradient,
            CButtonBehaviourType.ColorChange)

        // A weak reference, so the adapter's listener does not hold the fragment; bindingOrNull
        // covers a view that is already destroyed.
        val ref = this.toWeakReference()
        // Each meta option is split into its key and text to make a FeedbackAction; null meta
        // gives the adapter a null list.
        adapter = FeedbackReasonAdapter(
            context,
            MembershipCancelController.meta?.reason?.options?.map { (key, text) -> FeedbackAction(key, text) },
            MembershipCancelController.feedbackForm.reason
        )
        adapter?.onItemSelectedListener = {
            ref.get()
                ?.bindingOrNull
                ?.reasonCommitButton
                ?.isActivated = true
        }

        binding.actionListView.setAdapter(adapter)


        // On return to this step, a reason that is already selected turns the button on at once.
        binding.reasonCommitButton.isActivated = adapter?.selectedAction != null
        stopProgress()
        binding.reasonCommitButton.setOnClickListener { onNextClick() }
    }

    private fun onNextClick() {
        if (!InputCoordinator.isClickable) {
            return
        }

        if (binding.reasonCommitButton.isActivated != true) {
            return
        }

        // The option value is the selected action's key. Without one, the button is deactivated
        // and navigation stops.
        val value = adapter?.selectedAction?.key
            ?: kotlin.run {
                binding.reasonCommitButton.isActivated = false
                return
            }

        MembershipCancelController.feedbackForm.let {
            // A new reason clears the stored message, so text written for the old reason is not
            // carried over; picking the same reason again keeps it.
            val same = value == it.reason
            if (!same) {
                it.reason = value
                MembershipCancelController.feedbackForm.message = null
            }
        }

        MembershipCancelRouter.goToFeedbackMessageStep(context?.asBaseFragmentActivity())
    }



}
