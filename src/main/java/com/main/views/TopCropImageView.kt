/*
 * Sets a scale-only image matrix each time the frame is set, so the drawable covers the padded
 * area. It is not translated, so its top-left stays put and any overflow is cut at the right or
 * bottom.
 */
package com.main.views

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that scales its image to cover the view, like centerCrop, but keeps the top edge.
 */
class TopCropImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val drawable = drawable
        if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            val viewWidth = (r - l - paddingLeft - paddingRight).toFloat()
            val viewHeight = (b - t - paddingTop - paddingBottom).toFloat()
            // For example, a 100x200 drawable in a 300x300 area gets max(3, 1.5) = 3, so it
            // becomes 300x600 and the bottom 300 are cut.
            val scale = maxOf(viewWidth / drawable.intrinsicWidth, viewHeight / drawable.intrinsicHeight)
            imageMatrix = Matrix().apply { setScale(scale, scale) }
        }
        return changed
    }
}
