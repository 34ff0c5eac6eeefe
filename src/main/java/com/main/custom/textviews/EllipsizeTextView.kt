/*
 * Fits maxLines to the whole lines that fit in the view's height and reports each change to a
 * listener.
 */
package com.main.custom.textviews

import android.content.Context
import android.util.AttributeSet

class EllipsizeTextView(
    context: Context,
    attrs: AttributeSet
) : FontTextView(context, attrs) {

    private var maxLinesChangeListener: ((Int) -> Unit)? = null

    private fun computeMaxLines(): Int {
        val verticalPadding = paddingTop + paddingBottom
        // Height 200, padding 20 and lineHeight 30 give 6; below 1, as with zero height, the
        // current maxLines stays.
        val maxLines = (height - verticalPadding) / lineHeight
        return if (maxLines < 1) {
            this.maxLines
        } else maxLines
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val computedMaxLines = computeMaxLines()
        if (maxLines != computedMaxLines) {
            maxLines = computedMaxLines
            maxLinesChangeListener?.invoke(maxLines)
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    fun setMaxLinesChangeListener(listener: (Int) -> Unit) {
        maxLinesChangeListener = listener
    }
}
