/*
 * Draws a ring-shaped gauge. A track arc runs from startAngle to endAngle in trackColor, and a bar
 * arc starts at the same angle and covers progress times that sweep, in barColor or a diagonal
 * linear gradient. Every setter stores its value, refreshes the derived state it affects
 * (sweepAngle, stroke widths, drawingRect or the shader) and then invalidates. onSizeChanged
 * recomputes the drawing rect and the gradient, because both depend on the view size. Both paints
 * always share one stroke width, so the bar lies exactly on top of the track.
 */
package com.main.components.indicators.matchscore

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.min

/**
 * Circular progress arc between a start and an end angle, with an optional gradient bar.
 */
class CMatchCircleProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * A square inset by half the stroke width on every side, so the stroke, which is centered on
     * the oval edge, stays inside the padded content area.
     */
    private val drawingRect = RectF()

    /**
     * Cached endAngle minus startAngle, which both angle setters keep in sync; onDraw uses it for
     * the track and scales it for the bar.
     */
    private var sweepAngle = 360f

    /** Must contain at least 2 colors, or null to use [barColor]. */
    var barGradientColors: IntArray? = null
        set(value) {
            field = value
            // Before the view has a size, recreateGradient leaves the shader null; onSizeChanged
            // builds it once width and height are known.
            recreateGradient()
            invalidate()
        }

    var progress: Float = 0f
        set(value) {
            // Clamped so the bar never sweeps past the track: 1.3 becomes 1 and -0.2 becomes 0.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    var startAngle: Float = 0f
        set(value) {
            field = value
            updateSweepAngle()
            invalidate()
        }

    var endAngle: Float = 360f
        set(value) {
            field = value
            updateSweepAngle()
            invalidate()
        }

    var trackWidth: Float = 10f
        set(value) {
            field = value
            trackPaint.strokeWidth = value
            barPaint.strokeWidth = value
            // The inset of drawingRect depends on the stroke width, so the rect must be recomputed
            // whenever the width changes.
            updateDrawingRect()
            invalidate()
        }

    @ColorInt
    var trackColor: Int = Color.LTGRAY
        set(value) {
            field = value
            trackPaint.color = value
            invalidate()
        }

    @ColorInt
    var barColor: Int = Color.BLUE
        set(value) {
            field = value
            // Dropping the gradient makes the solid color the one that is drawn; a later
            // barGradientColors assignment switches back to a gradient.
            barGradientColors = null
            barPaint.shader = null
            barPaint.color = value
            invalidate()
        }

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Kotlin does not run setters for initial property values, so the paints are synced with
        // the default width and colors here.
        trackPaint.apply {
            strokeWidth = trackWidth
            color = trackColor
        }
        barPaint.apply {
            strokeWidth = trackWidth
            color = barColor
        }
        // With the defaults 0 and 360 this gives a full 360-degree sweep.
        updateSweepAngle()
    }

    private fun recreateGradient() {
        val colors = barGradientColors
        // Without colors, or without a laid-out size to span, the bar falls back to its solid
        // barPaint color.
        if (colors == null || width <= 0 || height <= 0) {
            barPaint.shader = null
            return
        }
        // The gradient runs from the view's top-left to its bottom-right corner in view
        // coordinates, ignoring padding. A null positions array spreads the colors evenly, and
        // MIRROR reflects the gradient beyond its end points.
        barPaint.shader = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            colors,
            null,
            Shader.TileMode.MIRROR,
        )
    }

    private fun updateSweepAngle() {
        sweepAngle = endAngle - startAngle
    }

    /**
     * Centers the largest square that fits in the padded content. For example, a 200x120 view with
     * no padding and stroke 10 gives side 120, left 40, top 0 and the rect (45, 5, 155, 115).
     */
    private fun updateDrawingRect() {
        val half = barPaint.strokeWidth / 2f
        val contentW = width - paddingLeft - paddingRight
        val contentH = height - paddingTop - paddingBottom
        val side = min(contentW, contentH)
        val left = paddingLeft + (contentW - side) / 2f
        val top = paddingTop + (contentH - side) / 2f
        drawingRect.set(
            left + half,
            top + half,
            left + side - half,
            top + side - half,
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateDrawingRect()
        recreateGradient()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawArc(drawingRect, startAngle, sweepAngle, false, trackPaint)

        // Example: with startAngle 135, endAngle 405 and progress 0.5, the sweep is 270, so the
        // bar covers 135 degrees and ends at 270.
        val barSweepAngle = progress * sweepAngle
        canvas.drawArc(drawingRect, startAngle, barSweepAngle, false, barPaint)
    }
}
