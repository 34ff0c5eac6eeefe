/*
 * Shows one account's images in a ViewPager2 whose pages are MatchDetailPortrait views, and
 * FreeMemberShipController decides for each position whether its image is shown or blurred.
 * onAfterViews reads accountId and index once, so both must be set before the view is created; a
 * null or unknown id leaves the pager with no adapter. A page-change callback checks every
 * selected position and sends a non-owner to checkout the first time a blurred page is selected,
 * with plusMemberShipAlertHasBeenShown as the guard.
 */
package com.main.pages.gallery

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.main.R
import com.main.components.indicators.pager.enums.CPagerIndicatorTheme
import com.main.controllers.Router
import com.main.controllers.limitedfeatures.FreeMemberShipController
import com.main.databinding.FragmentGalleryBinding
import com.main.di.AppModule
import com.main.enums.BenefitType
import com.main.extensions.models.isOwnProfile
import com.main.pages.BaseFragment
import com.main.pages.feature.match.views.MatchDetailPortrait

/**
 * A profile's images, full screen. Images past the member's limit are blurred, and the first of
 * them shown opens the membership checkout once.
 */
class GalleryFragment : BaseFragment<FragmentGalleryBinding>(R.layout.fragment_gallery) {

    override val TAG: String = "Gallery"

    /**
     * Which account to show. It is read only in onAfterViews, so setting it later has no effect on
     * the pager.
     */
    var accountId: Long? = null

    /** The image shown first. */
    var index = 0

    /**
     * Limits checkout to one opening for each fragment instance.
     */
    var plusMemberShipAlertHasBeenShown = false

    override fun bind(view: View): FragmentGalleryBinding = FragmentGalleryBinding.bind(view)

    override fun onAfterViews() {
        // Progress is stopped first so that it also ends on the early return below.
        stopProgress()
        // Returns before anything is built when accountId is null or the store returns null for
        // it.
        val account = accountId?.let { AppModule.instance.accountStore.getById(it) } ?: return
        // A null image list counts as zero pages. count is read once, so the adapter and the
        // indicator keep this number even if the account's list changes later.
        val count = account.images?.size ?: 0

        binding.galleryViewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = count

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(MatchDetailPortrait(parent.context).apply {
                    // ViewPager2 requires its pages to fill the pager, so both sides are
                    // MATCH_PARENT.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The cast holds because onCreateViewHolder only creates MatchDetailPortrait
                // views.
                FreeMemberShipController.showOrBlurImage(holder.itemView.context, holder.itemView as MatchDetailPortrait, account, position)
            }
        }
        binding.galleryViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // All three must hold: the controller blurs this position, checkout has not been
                // opened yet, and the profile is not the user's own. For example, if shouldBlur is
                // true for 3, moving 0 to 3 opens checkout, and coming back to 3 later does not.
                if (FreeMemberShipController.shouldBlur(position) && !plusMemberShipAlertHasBeenShown && !account.isOwnProfile()) {
                    // The flag is set before navigating, so selecting another blurred page cannot
                    // open checkout a second time.
                    plusMemberShipAlertHasBeenShown = true
                    Router.navigateToCheckout(context, account, BenefitType.Image, GalleryFragment::class.java)
                }
            }
        })
        // The indicator gets the same count as the adapter, so its dots match the pages.
        binding.pageIndicator.setup(CPagerIndicatorTheme.Light, binding.galleryViewPager, count)
        binding.pageIndicator.setViewPager(binding.galleryViewPager)
        // This runs after the callback is registered, so a jump to another index also goes through
        // the checkout check. ViewPager2 clamps the index to the page range and ignores the call
        // when there are zero pages.
        binding.galleryViewPager.setCurrentItem(index, false)
    }
}
