/*
 * Renders a feed tile for a success story from the tile's story: a headline, a quoted snippet and
 * an image, next to a quote bar whose rounded side follows layout direction. onAfterViews runs
 * init and wires the container tap, which starts the progress spinner and opens story.web_url in a
 * sub-level web view. setup stores the tile and fills the views.
 */
package com.main.pages.feature.feed.views.content

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.main.R
import com.main.apis.models.FeedItemModel
import com.main.controllers.Router
import com.main.databinding.FeedContentViewSuccessBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.dpToPx
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setTextOrGone
import com.main.pages.feature.feed.views.FeedView

class ContentSuccessView : FeedView<FeedContentViewSuccessBinding> {

    /*************
     * Lifecycle *
     *************/

    constructor(context: Context) : super(context)

    /*********
     * Cycle *
     *********/

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ) = FeedContentViewSuccessBinding.inflate(
        layoutInflater,
        parent,
        attachToParent
    )

    override fun onAfterViews() {
        init()

        binding
            .mainContainer
            .setOnClickListener {
                onMainContainerClick()
            }
    }

    override fun setup(tile: FeedItemModel) {
        if (tileIsInitialized() && this.tile == tile) {
            return
        }

        this.tile = tile

        populateCell()
    }

    /********
     * Init *
     ********/

    private fun init() {
        binding
            .headerView
            .setHeadline(R.string.feature___feed___content___headline__success.resToStringNN(context))

        (binding.quoteBar.background as? GradientDrawable)?.let {
            (4f.dpToPx(context))?.let { radius ->
                it.cornerRadii = if (RTLHelper.isRTL) {
                    // cornerRadii holds x,y pairs in the order top-left, top-right, bottom-right,
                    // bottom-left, so right-to-left layouts round only the two left corners.
                    // Nothing changes when the background is not a GradientDrawable or the 4 dp
                    // conversion yields null.
                    floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
                } else {
                    // Left-to-right layouts round only the top-right and bottom-right corners.
                    floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
                }
            }
        }
    }

    /**********
     * Events *
     **********/

    private fun onMainContainerClick() {
        if (InputCoordinator.isClickable) {
            // The tap is ignored while InputCoordinator.isClickable is false, and it does nothing
            // when the story has no web_url.
            tile.story?.web_url?.let {
                mainActivity?.startProgressSpinner()
                Router.pushToSubLevelWebView(
                    mainActivity,
                    it
                )
            }
        }
    }

    /*********
     * Views *
     *********/

    private fun populateCell() {
        binding
            .articleHeadlineView
            .setTextOrGone(tile.story?.title)

        // The snippet is wrapped between two escaped quote characters. A missing story or snippet
        // passes null instead.
        binding
            .articleContentView
            .setTextOrGone(tile.story?.snippet?.let { "\u201c$it\u201f" })

        tile
            .story
            ?.image_url
            ?.let {
                binding
                    .articleImageView
                    .setupWith(
                        it,
                        R.drawable.as_shared_portrait_offline,
                        ImageView.ScaleType.CENTER_CROP
                    )
            }
    }
}
