/*
 * Shows one equal-width bar segment per page; the selected segment uses the active color and the
 * rest use the inactive color. setup resolves the colors and stores the pager. It then builds the
 * segments from the measured width, or posts the build until after layout when the width is still
 * zero. build replaces all children and rebinds the pager, and the registered page callback
 * recolors the segments through select. The callback is removed on detach and registered again on
 * attach, while boundPager is kept across both.
 */
package com.main.components.indicators.pager

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.viewpager2.widget.ViewPager2
import com.main.R
import com.main.components.indicators.pager.enums.CPagerIndicatorTheme
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToColorNN

class CPagerIndicatorBar2 : LinearLayout {

    companion object {}

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Resolved theme colors; both stay 0 until setup runs.
     */
    private var inactiveColor: Int = 0
    private var activeColor: Int = 0

    /** [0, count - 1] */
    private var selectedIndex: Int = 0

    /**
     * Number of segments built; while it is 0, select and re-attachment do nothing.
     */
    private var pageCount: Int = 0
    private var pagerCallback: ViewPager2.OnPageChangeCallback? = null

    /** Held so we can attach after layout and re-attach if detached/reattached. */
    private var boundPager: ViewPager2? = null

    private fun init() {
        orientation = HORIZONTAL
    }

    /**
     * mutate gives each segment its own drawable state, so setColor on one segment leaves the
     * others unchanged. A plain rounded rectangle is used when the resource is missing or is not a
     * GradientDrawable.
     */
    private fun segmentDrawable(@ColorInt color: Int): GradientDrawable {
        val base = context.getDrawable(R.drawable.shape_match_page_indicator)?.mutate() as? GradientDrawable
            ?: GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = resources.getDimension(R.dimen.corner_radius)
            }
        base.setColor(color)
        return base
    }

    private fun build(maxWidthPx: Int, count: Int) {
        // A zero width or page count clears all segments, which also makes select a no-op.
        if (count <= 0 || maxWidthPx <= 0) {
            removeAllViews()
            pageCount = 0
            return
        }
        pageCount = count
        val halfMargin = 2f.dpToPxOrZero(context)
        // Example: width 300 px, 4 pages and a half margin of 5 px give 300/4 = 75 minus 10 = 65
        // px per segment, or 300 px in total with margins. Integer division drops any remainder,
        // and the width never goes below 1 px.
        val segmentWidth = (maxWidthPx / count - 2 * halfMargin).coerceAtLeast(1)
        val segmentHeight = 3f.dpToPxOrZero(context)

        removeAllViews()
        for (i in 0 until count) {
            val view = View(context).apply {
                layoutParams = LayoutParams(segmentWidth, segmentHeight).apply {
                    setMargins(
                        halfMargin,
                        0,
                        halfMargin,
                        0,
                    )
                }
                background = segmentDrawable(
                    if (i == selectedIndex) activeColor else inactiveColor,
                )
            }
            addView(view)
        }
        // The children were just replaced, so the pager is rebound; setViewPager removes the old
        // callback first, so the callback is not registered twice.
        boundPager?.let { setViewPager(it) }
    }

    private fun select(position: Int) {
        if (pageCount <= 0 || childCount == 0) return

        // Wraps any position into range: with 4 pages, position 6 maps to 2 and -1 maps to 3.
        var index = position % pageCount
        if (index < 0) index += pageCount
        selectedIndex = index

        val n = childCount
        for (i in 0 until n) {
            val child = getChildAt(i)
            // Every segment gets a fresh background, not only the previous and the new selection.
            child.background = segmentDrawable(
                if (i == selectedIndex) activeColor else inactiveColor,
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The callback is dropped on detach; re-subscribe to the bound pager once attached again.
        if (boundPager != null && pagerCallback == null && pageCount > 0) {
            setViewPager(boundPager!!)
        }
    }

    override fun onDetachedFromWindow() {
        // Removed before super so a detached view gets no page callbacks; boundPager is kept so
        // onAttachedToWindow can rebind.
        unregisterPagerCallback()
        super.onDetachedFromWindow()
    }

    private fun unregisterPagerCallback() {
        val cb = pagerCallback ?: return
        boundPager?.unregisterOnPageChangeCallback(cb)
        pagerCallback = null
    }

    fun setViewPager(pager: ViewPager2?) {
        // Removing any previous callback first means switching pagers never leaves a stale
        // callback on the old pager.
        unregisterPagerCallback()
        boundPager = pager
        if (pager == null) return

        pagerCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                select(position)
            }
        }.also { pager.registerOnPageChangeCallback(it) }

        // Syncs the highlight with the pager's current page right away instead of waiting for the
        // next page change.
        select(pager.currentItem)
    }

    fun setup(
        theme: CPagerIndicatorTheme,
        pager: ViewPager2?,
        count: Int,
    ) {
        // Only the pager is stored here; build registers the callback once the segments exist.
        unregisterPagerCallback()
        boundPager = pager

        activeColor = theme.active.resToColorNN(context)
        inactiveColor = theme.inactive.resToColorNN(context)

        // Defer the width read until after layout when the view is not measured yet.
        val immediateWidth = measuredWidth
        if (immediateWidth > 0) {
            build(immediateWidth, count)
        } else {
            post {
                // Falls back to the pager's width when this view has still not been measured; a
                // width of 0 makes build clear the segments.
                val width = measuredWidth.takeIf { it >= 1 } ?: pager?.measuredWidth ?: 0
                build(width, count)
            }
        }
    }
}
