/*
 * Renders a feed card that sells a membership or a boost, depending on the bound tile's item type.
 * Membership tiles build the checkout widget once and stop any running collection. Boost tiles
 * start a main-scope coroutine that collects the user stream, refreshes the boost badge on each
 * emission and rebuilds the widget on the first emission or while attached. Detaching cancels that
 * coroutine, and reattaching rebinds the stored tile to start it again.
 */
package com.main.pages.feature.feed.views.checkout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.main.R
import com.main.apis.models.FeedItemModel
import com.main.databinding.FeedCheckoutViewBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.BenefitType
import com.main.extensions.models.itemType
import com.main.models.membership.Benefit
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.feature.feed.enums.FeedItemType
import com.main.pages.feature.feed.views.FeedView
import com.main.stores.UserStore

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import kotlinx.coroutines.rx3.collect

class CheckoutView(context: Context) : FeedView<FeedCheckoutViewBinding>(context) {
    private var job: Job? = null
    /**
     * Kept so onAttachedToWindow can restart the boost collection for the same tile.
     */
    private var boundTile: FeedItemModel? = null
    /**
     * Lets the first stream emission build the widget even before the view is attached; it is
     * reset to true on every new collection.
     */
    private var isBooting = AtomicBoolean(true)
    private var benefitType = BenefitType.boostTypes().random()

    init {
        binding.headerView.setup { it.setHeadline(R.string.feature___feed___checkout__membership___headline.resToStringNN(context)) }
    }

    private fun setupHeaderView(
        headline: String?,
        badgeCount: Int? = null,
    ) {
        binding.headerView.setup {
            it.setHeadline(headline)
            it.setBadgeCount(badgeCount)
        }
    }

    override fun setup(tile: FeedItemModel) {
        boundTile = tile
        // Any other item type leaves the view as it was, apart from storing the tile.
        when (tile.itemType) {
            FeedItemType.CheckoutMembership -> {
                job?.cancel()
                job = null
                setupHeaderView(R.string.feature___feed___checkout__membership___headline.resToStringNN(context))
                tile.benefitType?.let {
                    // valueOf throws if the stored string matches no BenefitType constant.
                    val type = BenefitType.valueOf(it)
                    binding.checkoutWidget.setup(Benefit.buildBenefit(type, context), FeedFragment::class.java)
                }
            }
            FeedItemType.CheckoutBoost -> {
                setupHeaderView(
                    headline = R.string.feature___feed___checkout__boost___headline.resToStringNN(context),
                    badgeCount = UserStore.instance.user?.boost?.boost_left,
                )
                // The badge above is refreshed on every bind, but a running collector is reused
                // rather than started twice.
                if (job?.isActive == true) return

                job = null
                isBooting.set(true)
                job = MainScope().launch {
                    UserStore.instance.stream
                        .collect {
                            binding.headerView.setBadgeCount(
                                UserStore.instance.user?.boost?.boost_left,
                            )
                            // After the first emission, the widget is rebuilt only while the view
                            // is on screen; the badge still updates either way.
                            if (isBooting.get() || isAttachedToWindow) {
                                isBooting.set(false)
                                val type =
                                    tile.benefitType?.let { BenefitType.valueOf(it) }
                                        ?: BenefitType.boostTypes().random()
                                binding.checkoutWidget.setup(Benefit("", "", null, type), FeedFragment::class.java)
                            }
                        }
                }
            }
            else -> Unit
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts collection that onDetachedFromWindow cancelled, but only for boost tiles with
        // no active job.
        boundTile
            ?.takeIf { it.itemType == FeedItemType.CheckoutBoost && job?.isActive != true }
            ?.let { setup(it) }
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops the stream from updating views that are no longer in a window.
        job?.cancel()
        job = null
        super.onDetachedFromWindow()
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): FeedCheckoutViewBinding = FeedCheckoutViewBinding.inflate(layoutInflater, parent, attachToParent)
}
