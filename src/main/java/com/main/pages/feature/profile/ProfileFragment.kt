/*
 * Shows one account's profile inside the modal activity. create stores the account id, pager page,
 * preview flag and plus-alert flag as arguments, which the getters and onAfterViews read back.
 * onAfterViews collects the view model's account state to redraw the section view and collects
 * interest results to show their UI. It then starts the load, which records a visit unless the
 * profile is only previewed. A reject, an interest that was sent, or any other action closes the
 * modal with the action's ordinal as result code. The shared refreshOnResume flag forces one fresh
 * load on the next resume.
 */
package com.main.pages.feature.profile

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.main.R
import com.main.activities.modal.ModalActivity
import com.main.components.actionbars.relationactions.MatchActions
import com.main.controllers.Router
import com.main.databinding.FragmentProfileBinding
import com.main.devutilities.extensions.publishLocalBroadcast
import com.main.di.AppModule
import com.main.pages.BaseFragment
import com.main.workflows.account.TxInterestResult
import com.main.workflows.account.TxInterestUiHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/** A member's profile, shown in the modal activity. */
class ProfileFragment : BaseFragment<FragmentProfileBinding>(R.layout.fragment_profile) {

    override val TAG: String = "profile"

    /**
     * Falls back to 0 without arguments; the view model factory reads it, so the fragment must be
     * made through create before viewModel is first used.
     */
    val accountId: Long
        get() = arguments?.getLong(ACCOUNT_ID) ?: 0L

    val previewMode: Boolean
        get() = arguments?.getBoolean(PREVIEW_MODE) ?: false

    var plusMemberShipAlertHasBeenShown = false

    /** The portrait pager page in front. */
    private var pagerIndex = 0

    /**
     * The view model is created lazily on first access, which here happens in onAfterViews, after
     * the arguments are in place.
     */
    private val viewModel: ProfileViewModel by viewModels { AppModule.instance.getProfileViewModel(accountId) }

    override val scrollableContent: View?
        get() = bindingOrNull?.profileSectionView?.getScrollableView()

    override fun bind(contentView: View): FragmentProfileBinding = FragmentProfileBinding.bind(contentView)

    override fun onAfterViews() {
        pagerIndex = arguments?.getInt(PAGER_INDEX) ?: 0
        plusMemberShipAlertHasBeenShown = arguments?.getBoolean(PLUS_ALERT_SHOWN) ?: false
        binding.relationActionButtons.visibility = if (previewMode) View.GONE else View.VISIBLE
        binding.relationActionButtons.setup(::onMatchActions)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops while the view is below STARTED and restarts with the latest state;
            // a null account leaves the shown profile unchanged.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { account ->
                    if (account != null) binding.profileSectionView.setupData(account, pagerIndex)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Events are collected for the whole view lifetime, not only while started.
            viewModel.events.collect { result ->
                TxInterestUiHelper.handle(requireContext(), result, ProfileFragment::class.java)
                // An interest closes the modal only once it was sent, while a reject closes it
                // straight away.
                if (result is TxInterestResult.Sent) closeWith(MatchActions.Interest)
            }
        }
        // A preview does not record a visit.
        viewModel.load(visit = !previewMode)
    }

    override fun onResume() {
        super.onResume()
        // getAndSet clears the flag in the same step, so one setting causes exactly one forced
        // reload.
        if (refreshOnResume.getAndSet(false)) viewModel.load(visit = false, forceRefresh = true)
    }

    /** A like or reject is sent from here; the modal then closes with the action as its result for the page behind. */
    private fun onMatchActions(action: MatchActions) {
        when (action) {
            MatchActions.Interest -> viewModel.onInterest()
            // The reject's result is not awaited, so the modal closes right after it starts.
            MatchActions.Reject -> viewModel.onReject().also { closeWith(action) }
            else -> closeWith(action)
        }
    }

    private fun closeWith(action: MatchActions) {
        (activity as? ModalActivity)?.run {
            // The page behind gets the MatchActions ordinal, so reordering that enum changes the
            // codes it receives; outside a ModalActivity nothing happens.
            setResultCode(action.ordinal)
            close()
        }
    }

    /** Keeps the gallery position in step with the portrait pager. */
    fun goToGalleryClicked(imageIndex: Int, open: Boolean) {
        // Pager page 0 is the portrait, so gallery image i is page i + 1; for example, image 2 is
        // page 3.
        pagerIndex = imageIndex + 1
        if (open) Router.navigateToGallery(context, viewModel.state.value, plusMemberShipAlertHasBeenShown, imageIndex)
    }

    /** Tells the pages behind which portrait image is shown. */
    fun onImageIndexSelected(position: Int) {
        pagerIndex = position
        // Receivers must match this action string and the account_id and pager_index extra keys.
        context?.publishLocalBroadcast(Intent("ProfileFragment.ImageIndexSelected").apply {
            putExtra("account_id", accountId)
            putExtra("pager_index", position)
        })
    }

    companion object {
        private const val ACCOUNT_ID = "accountId"
        private const val PAGER_INDEX = "portraitPagerIndex"
        private const val PREVIEW_MODE = "previewMode"
        private const val PLUS_ALERT_SHOWN = "hasShownPlusMembership"

        /** Set when the shown account changed elsewhere; the profile reloads on its next resume. */
        val refreshOnResume = AtomicBoolean(false)

        /**
         * Use this to build the fragment, since its getters and view model depend on these
         * arguments.
         */
        fun create(accountId: Long, pagerIndex: Int, previewMode: Boolean, plusMemberShipAlertHasBeenShown: Boolean) =
            ProfileFragment().apply {
                arguments = bundleOf(
                    ACCOUNT_ID to accountId,
                    PAGER_INDEX to pagerIndex,
                    PREVIEW_MODE to previewMode,
                    PLUS_ALERT_SHOWN to plusMemberShipAlertHasBeenShown,
                )
            }
    }
}
