/*
 * Renders a feed tile for a news item from the tile's infobelt: a fixed headline, the infobelt
 * content text and, when present, its image. Unlike the blog and success tiles, it registers no
 * click handler. setup stores the tile, and populateCell reads the tile's fields into the views.
 */
package com.main.pages.feature.feed.views.content

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.main.R
import com.main.apis.models.FeedItemModel
import com.main.databinding.FeedContentNewsViewBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setTextOrGone
import com.main.pages.feature.feed.views.FeedView

class ContentNewsView : FeedView<FeedContentNewsViewBinding> {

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
    ) = FeedContentNewsViewBinding.inflate(
        layoutInflater,
        parent,
        attachToParent
    )

    override fun onAfterViews() {
        binding
            .headerView
            .setHeadline(R.string.feature___feed___content___headline__news.resToStringNN(context))
    }

    override fun setup(tile: FeedItemModel) {
        // This is the same guard as in the other content tiles: an equal tile that is already set
        // is not repopulated.
        if (tileIsInitialized() && this.tile == tile) {
            return
        }

        this.tile = tile

        populateCell()
    }

    /*********
     * Views *
     *********/

    private fun populateCell() {
        binding
            .articleContentView
            .setTextOrGone(tile.infobelt?.content)

        // The image is set only when the infobelt has an image_url, and it is passed to setupWith
        // along with the offline portrait drawable and centre-crop scaling.
        tile
            .infobelt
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
