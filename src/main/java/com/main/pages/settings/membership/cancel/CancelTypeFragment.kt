/*
 * Shows the confirmation step of a membership cancellation, where the user either keeps the
 * membership or confirms cancelling it. Once the views are ready, the illustration loads and both
 * buttons are wired to click handlers. The keep button records a "keep" tracking event and returns
 * to the first tab. The confirm button sends the reason and message from feedbackForm to
 * MembershipCancelController, but only if the form is valid. A successful server response then
 * pops back to the membership screen and notifies it.
 */
package com.main.pages.settings.membership.cancel

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.main.R
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.databinding.SettingsMembershipCancelTypeFragmentBinding
import com.main.devutilities.ImageLoader
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.tracking.BaseTracker
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.pages.BaseFragment
import com.main.pages.membership.ProductValuesMembership
import com.main.pages.settings.closeaccount.controllers.FeedbackForm
import com.main.pages.settings.membership.cancel.controllers.MembershipCancelController
import com.main.pages.settings.membership.cancel.controllers.MembershipCancelRouter
import com.main.util.listen

class CancelTypeFragment : BaseFragment<SettingsMembershipCancelTypeFragmentBinding>(R.layout.settings_membership_cancel_type_fragment) {

    /**
     * Must be assigned before confirm is tapped; if it is null or invalid, confirming does
     * nothing.
     */
    var feedbackForm: FeedbackForm? = null

    override fun bind(view: View) = SettingsMembershipCancelTypeFragmentBinding.bind(view)

    override fun onAfterViews() {
        binding.root.applySystemBarsPadding(top = true)

        val illustrationView = binding.cancelTypeIllustrationView
        val asset = ProductValuesMembership.assetMembershipCancel
        val imageContext = illustrationView.context
        // The image load is skipped when the view's context is null or is an Activity that is
        // already destroyed.
        if ((imageContext !is Activity || !imageContext.isDestroyed) && imageContext != null) {
            // Whitelisted assets are mirrored in right-to-left layouts
            illustrationView.scaleX = if (ImageLoader.rtlWhitelist.contains(asset)
                && ViewCompat.getLayoutDirection(illustrationView) == ViewCompat.LAYOUT_DIRECTION_RTL
            ) -1f else 1f
            Glide.with(imageContext).load(asset).dontAnimate()
                .listen({}, {})
                .into(illustrationView)
        }

        binding.confirmCancelButton.setup(
            theme = CButtonTheme.Gradient,
            behaviourType = CButtonBehaviourType.ColorChange
        )
        stopProgress()

        binding.confirmCancelButton.setOnClickListener { onConfirmCancelMembershipClick() }
        binding.cancelCancelButton.setOnClickListener { onCancelCancelMembershipClick() }
    }

    private fun onCancelCancelMembershipClick() {
        // Taps are ignored while the shared InputCoordinator reports input as not clickable.
        if (!InputCoordinator.isClickable) return
        BaseTracker.trackMembershipCancel("keep", feedbackForm?.reason)
        MembershipCancelRouter.popBackToFirstTab(context?.asBaseFragmentActivity())
    }

    private fun onConfirmCancelMembershipClick() {
        if (!InputCoordinator.isClickable) return
        cancelMembership()
    }

    private fun cancelMembership() {
        // A missing form, or one that fails validation against the controller's meta, ends the
        // click silently with no loading state.
        feedbackForm?.takeIf { it.isValid(MembershipCancelController.meta) }?.run {
            // The reason and message keys are added only when their values are non-null, so the
            // params map can be empty.
            val params = hashMapOf<String, String>().apply {
                feedbackForm?.reason?.let { put("reason", it) }
                feedbackForm?.message?.let { put("message", it) }
            }
            context?.asBaseFragmentActivity()?.apply {
                // The loading state is turned off again only on the failure path; on success, the
                // screen is popped instead.
                this@CancelTypeFragment.binding.confirmCancelButton.setLoading(true)

                MembershipCancelController.cancelSubscription(
                    activity = this,
                    params = params
                ) { response, source, requestData, error ->
                    if (response && source == "server") {
                        val membershipFragment = MembershipCancelRouter.popBackToMembership(context = this)
                        membershipFragment?.cancelMembershipServerSuccess()
                    } else {
                        this@CancelTypeFragment.binding.confirmCancelButton.setLoading(false)
                    }
                }
            }
        }
    }
}
