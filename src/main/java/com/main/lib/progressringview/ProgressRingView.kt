/*
 * Draws a round-capped ring in two layers: a track arc for the secondary progress and, over it,
 * the progress arc, both starting at the top. The setters clamp to 0..1 and invalidate. The
 * gradient shader is built in onDraw and dropped when the colours or size change, so it is rebuilt
 * around the new centre.
 */
package com.main.lib.progressringview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top. The secondary progress is the track drawn behind it;
 * both are fractions of the full ring (0..1). The progress arc takes the given gradient colours.
 */
class ProgressRingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var progress = 0f
    /**
     * Defaults to 1, so the full track shows until it is set.
     */
    private var secondaryProgress = 1f
    private var gradient: IntArray? = null
    private val bounds = RectF()
    private val trackPaint = ring(Color.LTGRAY)
    private val progressPaint = ring(Color.DKGRAY)

    private fun ring(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        this.color = color
    }

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    fun setSecondaryProgress(progress: Float) {
        secondaryProgress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    fun setGradientProgress(colors: IntArray) {
        gradient = colors
        progressPaint.shader = null
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        progressPaint.shader = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is a twelfth of the shorter side, and the bounds are inset by a whole stroke;
        // e.g. a 120 px view gives a 10 px stroke and arc bounds from 10 to 110.
        val stroke = minOf(width, height) / 12f
        trackPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        bounds.set(stroke, stroke, width - stroke, height - stroke)
        val colors = gradient
        if (progressPaint.shader == null && colors != null && colors.size > 1) {
            progressPaint.shader = SweepGradient(bounds.centerX(), bounds.centerY(), colors, null).apply {
                // A SweepGradient starts at three o'clock; rotating it by -90° lines its first
                // colour up with the arcs' start at the top.
                setLocalMatrix(Matrix().apply { setRotate(-90f, bounds.centerX(), bounds.centerY()) })
            }
        } else if (colors?.size == 1) {
            // One colour is set as the plain paint colour, since a sweep needs at least two.
            progressPaint.color = colors[0]
        }
        canvas.drawArc(bounds, -90f, 360f * secondaryProgress, false, trackPaint)
        if (progress > 0f) canvas.drawArc(bounds, -90f, 360f * progress, false, progressPaint)
    }
}
