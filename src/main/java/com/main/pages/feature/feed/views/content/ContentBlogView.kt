/*
 * Renders a feed tile for a blog article: the header gets a fixed headline, the tag, title and
 * snippet fill three text views, the image is set when present, and tapping the main container
 * opens the article's web URL in a sub-level web view. The base FeedView builds the binding
 * through inflate, calls onAfterViews once the views exist, and passes each tile to setup. setup
 * stores that tile, and both populateCell and the click handler read it later.
 */
package com.main.pages.feature.feed.views.content

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.main.R
import com.main.apis.models.FeedItemModel
import com.main.controllers.Router
import com.main.databinding.FeedContentBlogViewBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setTextOrGone
import com.main.pages.feature.feed.views.FeedView

class ContentBlogView : FeedView<FeedContentBlogViewBinding> {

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
    ) = FeedContentBlogViewBinding.inflate(
        layoutInflater,
        parent,
        attachToParent
    )

    override fun onAfterViews() {
        binding
            .headerView
            .setHeadline(R.string.feature___feed___content___headline__blog.resToStringNN(context))

        binding
            .mainContainer
            .setOnClickListener {
                onMainContainerClick()
            }
    }

    override fun setup(tile: FeedItemModel) {
        // An equal tile that is already assigned is not repopulated. tileIsInitialized is checked
        // first, so the stored tile is compared only once one has been set.
        if (tileIsInitialized() && this.tile == tile) {
            return
        }

        this.tile = tile

        populateCell()
    }

    /**********
     * Events *
     **********/

    private fun onMainContainerClick() {
        if (InputCoordinator.isClickable) {
            // The tap does nothing when the tile has no article or no web_url, and the spinner
            // starts only when there is a URL to open.
            tile.article?.web_url?.let {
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
            .articleTagView
            .setTextOrGone(tile.article?.tag_label)

        binding
            .articleHeadlineView
            .setTextOrGone(tile.article?.title)

        binding
            .articleContentView
            .setTextOrGone(tile.article?.snippet)

        // The image view is configured only when the article has an image_url; otherwise it is
        // left as it was.
        tile
            .article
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
