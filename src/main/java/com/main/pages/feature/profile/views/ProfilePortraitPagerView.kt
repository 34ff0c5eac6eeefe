/*
 * Shows a profile header in portrait layout: name, age, home, online state, "new" and plus badges,
 * and a swipeable pager of the account's pictures. buildView fills the text fields on every call.
 * Only on its first call does it create the ProfilePictureAdapter, add tap-to-step handling on the
 * pager, and register a page callback. That callback reports pages to the hosting ModalActivity
 * and ProfileFragment and saves the page in row.reminder. Later calls only hand the adapter the
 * current account and may restore the saved page. setProfileLimitedMode switches limited access
 * and rebuilds, while the more button opens unmatch, report and block actions for other people's
 * profiles.
 */
package com.main.pages.feature.profile.views

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.children
import com.main.R
import com.main.activities.modal.ModalActivity
import com.main.apis.ServiceGenerator
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.indicators.pager.enums.CPagerIndicatorTheme
import com.main.controllers.Router
import com.main.controllers.account.AccountRelationInterface
import com.main.controllers.limitedfeatures.FreeMemberShipController
import com.main.databinding.ProfilePortraitViewBinding
import com.main.devutilities.Fonts
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.asActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.getGenderSpecificStringDefaultToUserOpposite
import com.main.devutilities.extensions.isolate
import com.main.devutilities.extensions.performEndHaptic
import com.main.devutilities.extensions.performNextHaptic
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setTextOrGone
import com.main.enums.BenefitType
import com.main.enums.Gender
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationType
import com.main.extensions.BuildConfigExt
import com.main.extensions.models.getSex
import com.main.extensions.models.isOwnProfile
import com.main.pages.BaseFragment
import com.main.pages.debugmenu.DebugMenuFragment
import com.main.pages.feature.profile.ProfileFragment
import com.main.pages.feature.profile.adapters.ProfilePictureAdapter
import com.main.pages.gallery.GalleryFragment
import com.main.pages.support.contactus.controllers.ReportController
import com.main.views.bottomsheetmenu.AppBottomSheetBuilder
import kotlin.math.abs
import androidx.viewpager2.widget.ViewPager2

/**
 * Implements AccountRelationInterface with relationTag "profile" so it can pass itself to
 * showBlockDialog.
 */
class ProfilePortraitPagerView(context: Context) : ProfileViewSuper<ProfilePortraitViewBinding>(context), AccountRelationInterface {
    private var imageAdapter: ProfilePictureAdapter? = null
    /**
     * Set to the images size when the adapter is created, forced to 1 under limited access, and
     * compared with images size + 1 on later buildView calls.
     */
    private var imageCount: Int? = null
    override val relationTag: String = "profile"
    /**
     * Raw screen coordinates saved on ACTION_DOWN and read on ACTION_UP to tell a tap from a drag.
     */
    private var startX = 0.toFloat()
    private var startY = 0.toFloat()
    private val clickActionThreshold = 10

    /**
     * A tap means at most 10 pixels of movement on both axes. Down at (100,200) and up at
     * (108,195) gives 8 and 5, so it is a tap; up at (112,200) gives 12, so it is left to the
     * pager as a drag.
     */
    private fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
        val differenceX = abs(startX - endX)
        val differenceY = abs(startY - endY)
        return !(differenceX > clickActionThreshold || differenceY > clickActionThreshold)
    }

    /**
     * Does nothing unless the context is a ModalActivity.
     */
    private fun onCloseClick() {
        (context as? ModalActivity)?.onBackPressed()
    }

    /**
     * Only in test builds and only when the account has an id; opens DebugMenuFragment in
     * fragmentPlaceholder with that id as sender.
     */
    private fun onDebugMenuClick() {
        if (BuildConfigExt.isTest()) {
            account?.id?.let { id ->
                context?.asBaseFragmentActivity()?.beginTransactionTo(
                    DebugMenuFragment().apply {
                        senderId = id
                    }, R.id.fragmentPlaceholder
                )
            }
        }
    }

    /**
     * Only runs for someone else's profile. Each sheet item dismisses the sheet before opening its
     * confirmation dialog.
     */
    private fun onMoreClick(fragment: BaseFragment<*>) {
        // The property is copied to a local so the null and own-profile checks stay valid for the
        // whole method.
        val account = account
        if (account != null && !account.isOwnProfile()) {
            val builder = AppBottomSheetBuilder(context)
            // Unmatch is offered only when both the received and the sent relation are at least
            // Interest, meaning a mutual match.
            if (account.relation?.rx_relation?.largerThanOrEqual(RelationType.Interest) == true && account.relation?.tx_relation?.largerThanOrEqual(
                    RelationType.Interest
                ) == true
            ) {
                builder.addUnmatchItem {
                    builder.dialog.dismiss()
                    CDialogDualOption.showUnmatchDialog(context, account) {
                        (context?.asActivity() as? ModalActivity)?.close(closeProfileRelatedPages = true)
                    }
                }
            }
            builder.addReportItem {
                    builder.dialog.dismiss()
                    ReportController.showReportDialog(this@ProfilePortraitPagerView.account, fragment)
                }.addBlockItem(account) {
                    builder.dialog.dismiss()
                    // Profile-related pages close only when the dialog reports that the block took
                    // effect.
                    CDialogDualOption.showBlockDialog(context, account, this@ProfilePortraitPagerView) { isBlocked ->
                        if (isBlocked) {
                            (context?.asActivity() as? ModalActivity)?.close(closeProfileRelatedPages = true)
                        }
                    }
                }
                .addCancelItem().build().show()
        }
    }

    /**
     * Restores the page saved by onPageSelected without animation, defaulting to page 0; if no
     * adapter exists yet, the bound used is 1.
     */
    private fun setAdapterToCurrentPosition() {
        val index = row?.reminder ?: 0
        if (index <= (imageAdapter?.itemCount ?: 1)) {
            binding.profileViewPager.setCurrentItem(index, false)
        }
    }

    private fun setOnline() {
        val account = account
        // Shown only when an online state exists, the profile is not your own, the network is
        // connected and the account is not limited.
        binding.onlineIndicatorContainer.visibility =
            if (((account?.online_state != null) && !account.isOwnProfile() && ServiceGenerator.isConnected() && !account.isLimited())) {
                binding.onlineIcon.setState(account.online_state)
                // "now" and "recently" map to their own strings; any other state keeps the icon
                // but clears the label.
                binding.onlineText.text = when {
                    account.online_state == "now" -> R.string.feature___profile___online__now.resToStringNN(context)
                    account.online_state == "recently" -> R.string.feature___profile___online__recently.resToStringNN(context)
                    else -> null
                }
                VISIBLE
            } else {
                GONE
            }
    }

    private fun setPageIndicatorSize() {
        val account = account ?: return
        val imageCount = account.images?.size ?: 0
        // A null isLimitedAccess also hides the indicator, because only an explicit false shows
        // it.
        binding.profilePageIndicator.visibility = if (imageCount > 0 && isLimitedAccess == false) {
            if (account.isLimited() != true) {
                // Posted so setup runs after the pager has laid out. The dot count is images + 1,
                // matching the extra page before the images, so 3 images give 4 dots.
                binding.profileViewPager.post {
                    binding.profilePageIndicator.setup(
                        CPagerIndicatorTheme.Light,
                        binding.profileViewPager,
                        (this.account?.images?.size ?: 0) + 1
                    )
                }
                VISIBLE
            } else {
                GONE
            }
        } else {
            GONE
        }
    }

    /**
     * A limited account leaves the badge as it was; otherwise the badge is shown only for male
     * plus members.
     */
    private fun setPlusBadge() {
        val account = account
        if (account?.isLimited() == true) return
        binding.plusBadge.visibility = if (account?.plus_member == true && account?.getSex() == Gender.Male) VISIBLE else GONE
    }

    /**
     * In LTR this steps back a page; in RTL it steps forward. The pager has images + 1 pages, so
     * with 3 images the valid indices are 0–3. At either edge only the end haptic plays.
     */
    private fun swipeLeftIfPossible() {
        val index = binding.profileViewPager.currentItem
        if (!RTLHelper.isRTL() && index > 0) {
            performNextHaptic()
            binding.profileViewPager.setCurrentItem(index - 1, false)
        } else if (RTLHelper.isRTL() && index < (account?.images?.size ?: 0)) {
            performNextHaptic()
            binding.profileViewPager.setCurrentItem(index + 1, false)
        } else {
            performEndHaptic()
        }
    }

    /**
     * Mirror of swipeLeftIfPossible: forward in LTR, back in RTL, with the end haptic at the last
     * or first page.
     */
    private fun swipeRightIfPossible() {
        val index = binding.profileViewPager.currentItem
        if (!RTLHelper.isRTL() && index < (account?.images?.size ?: 0)) {
            performNextHaptic()
            binding.profileViewPager.setCurrentItem(index + 1, false)
        } else if (RTLHelper.isRTL() && index > 0) {
            performNextHaptic()
            binding.profileViewPager.setCurrentItem(index - 1, false)
        } else {
            performEndHaptic()
        }
    }

    override fun buildView() {
        setOnline()
        val account = account

        if (account?.is_new == true) {
            // The "new" label is never set on your own profile, and it uses a gender-specific
            // string.
            if (!account.isOwnProfile()) {
                binding.newTextView.setTextOrGone(
                    context.getGenderSpecificStringDefaultToUserOpposite(R.string.feature___profile___new_gm_, R.string.feature___profile___new_gf_, account)
                )
            }
        }
        binding.nameTextView.text = account?.name
        binding.ageTextView.text = String.format(" ${Fonts.separator.isolate()} %d", account?.profile?.age_numeric)
        binding.homeTextView.text = account?.home?.display_name
        setPlusBadge()

        // configure the pager, but only do it once
        imageAdapter.let { adapter ->
            if (adapter == null) {
                this.imageCount = account?.images?.size
                imageAdapter = ProfilePictureAdapter(context, account)
                binding.profileViewPager.adapter = this.imageAdapter
                // a tap on the left or right half of the pager switches the image
                binding.profileViewPager.children.firstOrNull()?.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            startX = event.rawX
                            startY = event.rawY
                        }
                        MotionEvent.ACTION_UP -> {
                            if (isAClick(startX, event.rawX, startY, event.rawY)) {
                                if (event.x < binding.profileViewPager.width / 2) swipeLeftIfPossible()
                                else swipeRightIfPossible()
                                return@setOnTouchListener true
                            }
                            return@setOnTouchListener false
                        }
                    }
                    return@setOnTouchListener false
                }
                binding.profileViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // Stays null until the first scroll-state change, so onPageScrolled calls
                    // before any scroll skip the gallery sync.
                    private var state: Int? = null

                    override fun onPageScrollStateChanged(state: Int) {
                        this.state = state
                    }

                    // Every scroll reports the position to ModalActivity. Gallery index is
                    // position − 1, so page 1 opens image 0; page 0 is synced only when the
                    // account has a profile picture.
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        this@ProfilePortraitPagerView.context?.asBaseFragmentActivity()?.let { activity ->
                            (activity as? ModalActivity)?.setClosingPagerIndex(position)
                            if (state != null && (this@ProfilePortraitPagerView.account?.hasProfilePicture() == true || position > 0)) {

                                (activity.getCurrentFragment() as? ProfileFragment)
                                    ?.goToGalleryClicked(position-1, false)
                            }
                        }
                    }

                    // Saves the page in row.reminder so setAdapterToCurrentPosition can restore
                    // it, then tells ProfileFragment the selected index.
                    override fun onPageSelected(position: Int) {
                        row?.reminder = position
                        this@ProfilePortraitPagerView.context?.asBaseFragmentActivity()?.let { activity ->
                            (activity.getCurrentFragment() as? ProfileFragment)?.let { profileFragment ->
                                profileFragment.onImageIndexSelected(position)
                                // If the image at position − 1 is blurred for free members,
                                // checkout opens once per fragment, because the flag blocks
                                // repeats. Your own profile returns before the flag is set.
                                if (FreeMemberShipController.shouldBlur(position - 1) && !profileFragment.plusMemberShipAlertHasBeenShown) {
                                    if (this@ProfilePortraitPagerView.account?.isOwnProfile() == true) return
                                    profileFragment.plusMemberShipAlertHasBeenShown = true
                                    Router.navigateToCheckout(
                                        activity,
                                        this@ProfilePortraitPagerView.account,
                                        BenefitType.Image,
                                        GalleryFragment::class.java
                                    )
                                }
                            }
                        }
                    }
                })
            } else {
                // Update path: the adapter gets the new account instead of being rebuilt.
                adapter.setAccount(account)
                if (isLimitedAccess == true) {
                    imageCount = 1
                }
                // With imageCount 3 from creation and 3 images, 3 ≠ 4, so the page and indicator
                // are refreshed. Under limited access, imageCount 1 matches only an account with
                // no images.
                if (imageCount != account?.images?.size?.plus(1)) {
                    setAdapterToCurrentPosition()
                    setPageIndicatorSize()
                }
            }
        }

        // This only hides the more area; nothing here shows it again.
        if (account?.canInteract != true) {
            binding.moreClickArea.visibility = GONE
        }
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ProfilePortraitViewBinding {
        return ProfilePortraitViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        binding.moreButton.isActivated = false
        binding.closeButton.isActivated = false
        binding.closeClickArea.setOnClickListener { onCloseClick() }
        // The fragment is captured once here; in preview mode the more area is hidden and no click
        // listeners are added.
        val fragment = context?.asBaseFragmentActivity()?.getCurrentFragment() as? ProfileFragment
        if (fragment != null && fragment.previewMode) {
            binding.moreClickArea.visibility = GONE
            return
        }
        binding.moreClickArea.setOnClickListener { _ ->
            if (fragment != null) {
                onMoreClick(fragment)
            }
        }
        // Returning true consumes the long press, so it does not also fire the click.
        binding.moreClickArea.setOnLongClickListener {
            onDebugMenuClick()
            true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the saved page each time the view is attached again.
        setAdapterToCurrentPosition()
    }

    override fun setProfileLimitedMode(isLimitedAccess: Boolean) {
        // No-op when the mode is unchanged. Entering limited mode scrolls to page 0 with
        // animation, then the adapter is told before buildView runs the update path.
        if (this.isLimitedAccess == isLimitedAccess) return
        this.isLimitedAccess = isLimitedAccess
        if (isLimitedAccess) {
            binding.profileViewPager.setCurrentItem(0, true)
        }
        imageAdapter?.setProfileLimitedMode(isLimitedAccess)
        buildView()
    }
}
