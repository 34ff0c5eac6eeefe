/*
 * Clips its children to a rounded rectangle built from per-corner radii, which are read once from
 * XML. The clip path is rebuilt on each size change and applied around the drawing of the
 * children.
 */
package com.main.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.main.R

/**
 * A FrameLayout that clips its children to rounded corners: corner_radius for all four, or one
 * radius per corner.
 */
class RoundedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val radii: FloatArray
    private val path = Path()

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.RoundedView, 0, 0)
        val radius = attributes.getDimension(R.styleable.RoundedView_corner_radius, 0f)
        // Each corner falls back to corner_radius, which itself defaults to 0, so a view with no
        // attributes has square corners.
        val topLeft = attributes.getDimension(R.styleable.RoundedView_corner_radius_top_left, radius)
        val topRight = attributes.getDimension(R.styleable.RoundedView_corner_radius_top_right, radius)
        val bottomRight = attributes.getDimension(R.styleable.RoundedView_corner_radius_bottom_right, radius)
        val bottomLeft = attributes.getDimension(R.styleable.RoundedView_corner_radius_bottom_left, radius)
        attributes.recycle()
        // addRoundRect expects an x and a y radius for each corner, clockwise from top-left, so
        // each value appears twice.
        radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        setWillNotDraw(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        // The path covers the full view bounds, so it has to be rebuilt whenever the size changes.
        path.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radii, Path.Direction.CW)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        // Restoring to the saved count keeps the clip from leaking into whatever is drawn after
        // the children.
        canvas.restoreToCount(save)
    }
}
