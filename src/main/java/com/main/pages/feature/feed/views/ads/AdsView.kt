/*
 * Shows one native ad from the Google Mobile Ads SDK inside a feed card, with an optional button
 * that opens checkout. The init block sets the header and decides whether that button is shown
 * from the current user's membership. It also registers the asset views on the NativeAdView.
 * Callers pass the loaded ads to setAd, which picks an index and fills the views through
 * populateUnifiedNativeAdView only when the index changes. The FeedView setup hook does nothing
 * here, so content arrives only through setAd.
 */
package com.main.pages.feature.feed.views.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.main.R
import com.main.apis.models.FeedItemModel
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.controllers.Router
import com.main.databinding.FeedAdViewBinding
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setTextOrGone
import com.main.enums.BenefitType
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.feature.feed.views.FeedView
import com.main.pages.feature.feed.views.components.CHeaderView
import com.main.stores.UserStore

import kotlin.math.roundToInt

class AdsView(context: Context) : FeedView<FeedAdViewBinding>(context) {
    /**
     * The ad now bound to the views, replaced on each populate call.
     */
    private var currentNativeAd: NativeAd? = null
    /**
     * Index of the ad now shown, kept within the array bounds; -1 means nothing has been shown
     * yet.
     */
    private var currentAdIndex = -1
    /**
     * Rotating counter used when setAd gets no explicit index; it starts at -1 so the first
     * rotation yields 0.
     */
    private var adIndex = -1

    init {
        binding.headerView.setup(::configureAdHeader)

        binding.ctaView.apply {
            val shadows = this@AdsView.binding.shadowCardContainer
            val user = UserStore.instance.user
            // A missing user or membership counts as false, which hides the checkout button.
            val hasMembership = user?.membership?.canTriggerCheckoutMembership() ?: false

            if (!hasMembership) {
                // The padding is only read here, it is not changed
                12f.dpToPxOrZero(this@AdsView.context)
                shadows.paddingLeft
                shadows.paddingTop
                shadows.paddingRight
                visibility = View.GONE
            } else {
                setup(
                    R.string.feature___feed___ad___action.resToStringNN(this@AdsView.context),
                    ::openCheckout
                )
                // The padding is only read here, it is not changed
                shadows.paddingLeft
                shadows.paddingTop
                shadows.paddingRight
                visibility = View.VISIBLE
            }
        }

        // Registers each asset view with the NativeAdView, so the SDK knows which view holds which
        // ad asset when setNativeAd is called later.
        binding.nativeAdView.apply {
            mediaView = binding.adMediaView
            iconView = binding.adIcon
            headlineView = binding.adHeadline
            starRatingView = binding.adStars
            bodyView = binding.adBody
            callToActionView = binding.adCTA
        }
    }

    /**
     * Maps a rating to the closest lower half-star image, for example 4.3 uses the 4.0 image.
     * Ratings below 3.5 clear the image and return false, which makes the caller hide the stars.
     */
    private fun setStars(stars: Double): Boolean {
        when {
            stars >= 5.0 -> binding.adStars.setImageResource(R.drawable.as_feature_feed_ad_star_5_0)
            stars >= 4.5 -> binding.adStars.setImageResource(R.drawable.as_feature_feed_ad_star_4_5)
            stars >= 4.0 -> binding.adStars.setImageResource(R.drawable.as_feature_feed_ad_star_4_0)
            stars >= 3.5 -> binding.adStars.setImageResource(R.drawable.as_feature_feed_ad_star_3_5)
            else -> {
                binding.adStars.setImageDrawable(null)
                return false
            }
        }
        return true
    }

    /**
     * Ads are not driven by the feed tile; setAd supplies the content instead.
     */
    override fun setup(tile: FeedItemModel) =
        Unit

    /**
     * Each ad asset controls its own view, so an ad without an icon, headline, rating or body
     * hides that part and not the whole card.
     */
    private fun populateUnifiedNativeAdView(nativeAd: NativeAd?) {
        currentNativeAd = nativeAd

        nativeAd?.let { binding.nativeAdView.setNativeAd(it) }
        nativeAd?.mediaContent?.let { binding.adMediaView.setMediaContent(it) }
        binding.adMediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        nativeAd?.mediaContent?.let { media ->
            val aspectRatio = media.aspectRatio
            // A ratio of 1.5 becomes "150:100", so the media view keeps the creative's shape. A
            // ratio of zero or less leaves the layout ratio unchanged.
            if (aspectRatio > 0f) {
                (binding.adMediaView.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio =
                    "${(aspectRatio * 100).roundToInt()}:100"
            }
        }

        binding.adIconCard.visibility =
            nativeAd?.icon?.let {
                binding.adIcon.setImageDrawable(it.drawable)
                View.VISIBLE
            } ?: View.GONE

        binding.adHeadline.setTextOrGone(nativeAd?.headline)
        // Shown only when the ad has a rating and setStars accepts it, so a null rating or one
        // under 3.5 hides the stars.
        binding.adStars.visibility =
            if (nativeAd
                    ?.starRating
                    ?.run { setStars(toDouble()) } == true
            ) View.VISIBLE else View.GONE
        binding.adBody.setTextOrGone(nativeAd?.body)

        binding.adCTA.apply {
            setup(
                theme = CButtonTheme.Gradient,
                behaviourType = CButtonBehaviourType.ColorChange,
            ) {
                it.enableAutoSizing = false
                it.text = nativeAd?.callToAction
            }
        }
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): FeedAdViewBinding =
        FeedAdViewBinding.inflate(layoutInflater, parent, attachToParent)

    /**
     * With a null adIndex the counter advances and wraps after 4, for example 4 goes to 5, which
     * resets to 0. The chosen index is clamped to the array, so index 4 with three ads gives 2.
     * coerceIn throws on an empty range, so nativeAds must hold at least one slot. A null slot
     * hides the whole ad container. The returned index lets callers pass it back to keep the same
     * ad.
     */
    fun setAd(
        adIndex: Int?,
        nativeAds: Array<NativeAd?>,
    ): Int {
        val computedAdIndex =
            adIndex ?: run {
                this.adIndex++
                if (this.adIndex >= 5) {
                    this.adIndex = 0
                }
                this.adIndex
            }

        if (currentAdIndex != computedAdIndex) {
            currentAdIndex = computedAdIndex.coerceIn(nativeAds.indices)
            binding.adContainer.visibility =
                nativeAds[currentAdIndex]
                    ?.let {
                        populateUnifiedNativeAdView(it)
                        View.VISIBLE
                    } ?: View.GONE
        }
        return currentAdIndex
    }

    private fun openCheckout(v: View) {
        // Opens checkout tagged with the Ad benefit and the feed as the source screen.
        Router.navigateToCheckout(
            mainActivity,
            javaClass = FeedFragment::class.java,
            benefitType = BenefitType.Ad,
        )
    }

    private fun configureAdHeader(builder: CHeaderView.Builder) {
        builder.setHeadline(R.string.feature___feed___ad___headline.resToStringNN(context))
    }

    companion object
}
