/*
 * Draws a horizontal row of 8dp oval dots and highlights the one that matches a ViewPager2's
 * current page. Positions wrap with a modulo, so pages beyond the dot count cycle through the
 * dots. Assigning count (or realCount when it is positive) rebuilds the dots. Binding a pager
 * registers a page callback that recolors the dots on each selection, and attach and detach
 * re-register and remove that callback. Both colors and realCount are read when count is assigned,
 * so they must be set before it.
 */
package com.main.components.indicators.pager.views

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager.widget.ViewPager

class CPagerIndicatorLoopingView : LinearLayout {

    var count: Int = 0
        set(value) {
            field = value
            // Rebuilding reads realCount and both colors at this moment. Changing them later has
            // no effect until the next count assignment, although a later selection does recolor
            // the dots.
            rebuild()
        }

    /** Number of dots used instead of [count] when positive. */
    var realCount: Int = -1

    var selectedColor: Int = 0
    var unselectedColor: Int = 0

    private var pager2Callback: ViewPager2.OnPageChangeCallback? = null
    private var pager2: ViewPager2? = null

    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

    private fun init() {
        orientation = HORIZONTAL
    }

    /**
     * Converts dp to pixels and drops the fraction; for example, 8dp at density 2.75 gives 22px.
     */
    private fun dp(v: Float): Int = (v * resources.displayMetrics.density).toInt()

    private fun dotDrawable(color: Int): ShapeDrawable =
        ShapeDrawable(OvalShape()).apply { paint.color = color }

    /** Does nothing. */
    fun setViewPager(pager: ViewPager?) {
    }

    fun setViewPager(pager: ViewPager2?) {
        // A null pager returns early and keeps any existing binding and callback.
        if (pager == null) return
        // Removes the callback from the previously bound pager, so rebinding does not
        // register it twice.
        pager2Callback?.let { cb -> pager2?.unregisterOnPageChangeCallback(cb) }
        pager2 = pager
        val cb = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        }
        pager2Callback = cb
        pager.registerOnPageChangeCallback(cb)
        // Syncs the highlight to the pager's page at the moment of binding.
        select(pager.currentItem)
    }

    private fun rebuild() {
        // Example: realCount 3 with count 10 gives 3 dots, while realCount -1 or 0 falls back to
        // count.
        val dotCount = realCount.takeIf { it > 0 } ?: count
        removeAllViews()
        if (dotCount <= 0) return
        val sizePx = dp(8f)
        val marginPx = dp(8f)
        for (i in 0 until dotCount) {
            val v = View(context)
            val lp = LayoutParams(sizePx, sizePx).apply {
                setMargins(marginPx / 2, 0, marginPx / 2, 0)
            }
            v.layoutParams = lp
            // Dot 0 starts selected whatever the pager's current item is, and the next select call
            // corrects it.
            v.background = dotDrawable(
                if (i == 0) selectedColor else unselectedColor,
            )
            addView(v)
        }
    }

    private fun select(position: Int) {
        val n = childCount
        if (n <= 0) return
        // Example: with 3 dots, position 7 highlights dot 1.
        val idx = position % n
        for (i in 0 until n) {
            getChildAt(i).background = dotDrawable(
                if (i == idx) selectedColor else unselectedColor,
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val p = pager2 ?: return
        val cb = pager2Callback ?: return
        // Unregistering before registering keeps a reattach from adding the same callback twice.
        p.unregisterOnPageChangeCallback(cb)
        p.registerOnPageChangeCallback(cb)
        select(p.currentItem)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the callback registration is removed; pager2 and the callback are kept so
        // onAttachedToWindow can register them again.
        pager2Callback?.let { cb -> pager2?.unregisterOnPageChangeCallback(cb) }
    }
}
