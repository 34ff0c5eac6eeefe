/*
 * onMeasure computes the rows and keeps them in rows, and onLayout places them without measuring
 * again, so layout always follows the last measure pass. Children are measured with their margins,
 * wrapped by width and optionally rebalanced so the last row is not a lone child. The layout's
 * size is the widest row and the summed row heights. In onLayout the horizontal gravity offsets
 * each row, and each child's vertical gravity, or the layout's, places it within its row.
 */
package com.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.main.R

/**
 * Lays its children out left to right in rows, starting a new row when one is full. gravity places
 * each row horizontally, itemSpacing and lineSpacing space the children, and no_orphan_views moves
 * a child down, where it fits, so the last row does not hold one child alone.
 */
class FlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    private val gravity: Int
    private val itemSpacing: Int
    private val lineSpacing: Int
    private val noOrphanViews: Boolean
    /**
     * Filled by onMeasure and read by onLayout; GONE children never enter it.
     */
    private val rows = ArrayList<List<View>>()

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.FlowLayout, 0, 0)
        gravity = attributes.getInt(R.styleable.FlowLayout_android_gravity, Gravity.START)
        itemSpacing = attributes.getDimensionPixelSize(R.styleable.FlowLayout_itemSpacing, 0)
        lineSpacing = attributes.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0)
        noOrphanViews = attributes.getBoolean(R.styleable.FlowLayout_no_orphan_views, false)
        attributes.recycle()
    }

    /**
     * Adds a per-child gravity read from android:layout_gravity; NO_GRAVITY means the layout's own
     * gravity applies. Params converted from another type start with NO_GRAVITY.
     */
    class MyLayoutParams : MarginLayoutParams {
        var gravity = Gravity.NO_GRAVITY

        constructor(width: Int, height: Int) : super(width, height)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout)
            gravity = attributes.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, Gravity.NO_GRAVITY)
            attributes.recycle()
        }
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MyLayoutParams(context, attrs)
    override fun generateDefaultLayoutParams(): LayoutParams = MyLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    override fun generateLayoutParams(p: LayoutParams): LayoutParams = MyLayoutParams(p)
    /**
     * Params of other types are converted through generateLayoutParams(p), so the casts to
     * MyLayoutParams in onLayout hold.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MyLayoutParams

    private fun View.spanWidth(): Int {
        val lp = layoutParams as MarginLayoutParams
        return measuredWidth + lp.leftMargin + lp.rightMargin
    }

    private fun View.spanHeight(): Int {
        val lp = layoutParams as MarginLayoutParams
        return measuredHeight + lp.topMargin + lp.bottomMargin
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight

        rows.clear()
        var row = ArrayList<View>()
        var rowWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Each child is measured against the whole spec with no width used, so its own size
            // does not depend on its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val width = child.spanWidth()
            // With maxWidth 300, spacing 10 and three 100 px children, the running widths are 100,
            // then 210, then 320. That is over 300, so the third child starts a new row at 100. A
            // child wider than maxWidth still goes alone into an empty row.
            val needed = if (row.isEmpty()) width else rowWidth + itemSpacing + width
            if (row.isNotEmpty() && needed > maxWidth) {
                rows.add(row)
                row = ArrayList()
                rowWidth = width
            } else {
                rowWidth = needed
            }
            row.add(child)
        }
        if (row.isNotEmpty()) rows.add(row)
        // The move needs the row above to hold more than two children, so at least two stay
        // behind, and its last child plus spacing plus the orphan must fit in maxWidth. Rows of 3
        // and 1 then become 2 and 2.
        if (noOrphanViews && rows.size > 1 && rows.last().size == 1 && rows[rows.size - 2].size > 2 &&
            rows[rows.size - 2].last().spanWidth() + itemSpacing + rows.last()[0].spanWidth() <= maxWidth
        ) {
            val previous = rows[rows.size - 2] as ArrayList<View>
            val moved = previous.removeAt(previous.size - 1)
            rows[rows.size - 1] = listOf(moved) + rows.last()
        }

        var contentWidth = 0
        var contentHeight = 0
        rows.forEachIndexed { index, views ->
            contentWidth = maxOf(contentWidth, views.sumOf { it.spanWidth() } + itemSpacing * (views.size - 1))
            contentHeight += views.maxOf { it.spanHeight() } + if (index > 0) lineSpacing else 0
        }
        // resolveSize lets an EXACTLY spec override the content size and caps it under AT_MOST.
        setMeasuredDimension(
            resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(contentHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val innerWidth = r - l - paddingLeft - paddingRight
        // START and END become LEFT or RIGHT by layout direction, so START in a right-to-left
        // layout right-aligns the rows; children still run left to right within a row.
        val horizontal = Gravity.getAbsoluteGravity(gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
        var top = paddingTop
        for (views in rows) {
            val rowWidth = views.sumOf { it.spanWidth() } + itemSpacing * (views.size - 1)
            val rowHeight = views.maxOf { it.spanHeight() }
            var left = paddingLeft + when (horizontal) {
                // With 300 px inside and a 210 px row, centering starts the row 45 px in.
                Gravity.CENTER_HORIZONTAL -> (innerWidth - rowWidth) / 2
                Gravity.RIGHT -> innerWidth - rowWidth
                else -> 0
            }
            for (child in views) {
                val lp = child.layoutParams as MyLayoutParams
                val vertical = (if (lp.gravity == Gravity.NO_GRAVITY) gravity else lp.gravity) and Gravity.VERTICAL_GRAVITY_MASK
                // The top margin is added first, then the offset within the row, so a child as
                // tall as the row gets no offset.
                val childTop = top + lp.topMargin + when (vertical) {
                    Gravity.CENTER_VERTICAL -> (rowHeight - child.spanHeight()) / 2
                    Gravity.BOTTOM -> rowHeight - child.spanHeight()
                    else -> 0
                }
                val childLeft = left + lp.leftMargin
                child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
                left += child.spanWidth() + itemSpacing
            }
            top += rowHeight + lineSpacing
        }
    }
}
