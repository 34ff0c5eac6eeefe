/*
 * Splits a fixed spacing between the cells of a grid by column, so each cell gives up the same
 * total width and every gap comes out equal.
 */
package com.main.devutilities

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even spacing around the cells of a grid with [columns] columns. */
class SharedDecorator(
    private val columns: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position keeps the offsets it was given.
        if (position < 0) return
        val column = position % columns
        if (includeEdge) {
            // With 3 columns and spacing 30, the left/right insets are 30/10, 20/20 and 10/30:
            // every gap is 30 and each cell loses 40.
            outRect.left = spacing - column * spacing / columns
            outRect.right = (column + 1) * spacing / columns
            if (position < columns) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / columns
            outRect.right = spacing - (column + 1) * spacing / columns
            if (position >= columns) outRect.top = spacing
        }
    }
}
