package com.main.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * A view that loads a picture into [image] behind a progress bar, and records the url it shows.
 */
abstract class ImageViewWithProgressBar<B : ViewBinding> : FrameLayoutViewBind<B> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** The url of the picture shown or being loaded. */
    var url: String? = null

    abstract val image: ImageView

    /** Called when loading ends: shows the picture in place of the progress bar. */
    abstract fun showImage(url: String? = null, resetPan: Boolean? = null)
}
