package com.main.pages.feature.feed.views

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.main.activities.main.MainActivity
import com.main.apis.models.FeedItemModel
import com.main.views.bindingviews.FrameLayoutViewBind

/** A feed tile, shown for one feed item. */
abstract class FeedView<B : ViewBinding>(context: Context) : FrameLayoutViewBind<B>(context) {

    /** The item last set up; tiles that keep it assign it in [setup]. */
    lateinit var tile: FeedItemModel

    /** The activity that shows the feed, or null when the tile sits elsewhere. */
    val mainActivity: MainActivity?
        get() = context as? MainActivity

    fun tileIsInitialized() = ::tile.isInitialized

    abstract fun setup(tile: FeedItemModel)
}
