package com.main.pages.feature.feed.views

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.main.apis.models.FeedItemModel
import com.main.views.bindingviews.FrameLayoutViewBind

/** A feed tile, shown for one feed item. */
abstract class FeedView<B : ViewBinding>(context: Context) : FrameLayoutViewBind<B>(context) {

    abstract fun setup(tile: FeedItemModel)
}
