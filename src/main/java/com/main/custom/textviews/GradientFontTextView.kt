/*
 * Draws the text with a linear gradient shader that can be switched on and off, and can dim the
 * view while it is pressed. The colours and angle come from XML attributes or from setGradient.
 * Toggling and setGradient only mark stateChanged and request a layout. onLayout then builds the
 * gradient for the current size and attaches it to the paint or removes it. Because the gradient's
 * end points depend on width and height, a layout with changed bounds rebuilds it.
 */
package com.main.custom.textviews

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.PointF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import com.main.R

/**
 * Gradient Font Text View
 */
open class GradientFontTextView(context: Context, attrs: AttributeSet) : FontTextView(context,
        attrs) {

    /**
     * These stay null only until the init block reads the attributes; createGradient does nothing
     * while any of them is null.
     */
    private var angle: Int? = null
    private var startColor: Int? = null
    private var endColor: Int? = null
    private var textGradient: LinearGradient? = null

    private var hasTransparentTextColor = false
    private var transparentTextColor: Int? = null

    var toggleGradientOnPressed = false
    var changeAlphaOnPressed = false

    /**
     * isToggled and setGradient set this flag so the next onLayout reapplies the shader even when
     * the bounds did not change; onLayout clears it afterwards.
     */
    private var stateChanged = false

    var isToggled: Boolean = false
        set(value) {
            if (field == value) return
            field = value

            stateChanged = true

            // During init the view is not yet attached, so the layout request is posted to run
            // later.
            if (isAttachedToWindow) requestLayout()
            else post { requestLayout() }
        }

    init {
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.GradientFontTextView,
                0, 0)
                .apply {
                    angle = getInteger(R.styleable.GradientFontTextView_textGradientAngle, 225)
                    startColor = getColor(R.styleable.GradientFontTextView_textGradientStart, context.getColor(R.color.theme_gradient_theme_start))
                    endColor = getColor(R.styleable.GradientFontTextView_textGradientEnd, context.getColor(R.color.theme_gradient_theme_end))
                    changeAlphaOnPressed = changeAlphaOnPressed || getBoolean(R.styleable.GradientFontTextView_changeAlphaOnPressed, false)

                    isToggled = getBoolean(R.styleable.GradientFontTextView_showGradient, false)
                    recycle()
                }
    }

    private fun createGradient() {
        // forEach is inline, so this return leaves createGradient itself and textGradient keeps
        // its current value.
        listOf(startColor, endColor, angle).forEach { if (it == null) return }
        listOf(startColor, endColor, angle).map { it ?: 0 }.let { (start, end, degree) ->
            val w = width.toFloat()
            val h = height.toFloat()
            // Before the first real layout the size is zero, so no gradient is built and onLayout
            // attaches a null shader until a later layout with real bounds.
            if (w <= 0 || h <= 0) return

            // Only the seven listed multiples of 45 pick diagonal or vertical end points; any
            // other value, such as 0 or 30, falls through to a left-to-right line across the
            // middle. For example, the default 225 on a 200x100 view runs from (200,100) to (0,0).
            val (p0: PointF, p1: PointF) = when (degree) {
                45 -> (PointF(0f, 0f) to PointF(w, h))
                90 -> (PointF(w / 2f, 0f) to PointF(w / 2f, h))
                135 -> (PointF(w, 0f) to PointF(0f, h))
                180 -> (PointF(w, h / 2f) to PointF(0f, h / 2f))
                225 -> (PointF(w, h) to PointF(0f, 0f))
                270 -> (PointF(w / 2f, h) to PointF(w / 2f, 0f))
                315 -> (PointF(0f, h) to PointF(w, 0f))
                else -> (PointF(0f, h / 2f) to PointF(w, h / 2f))
            }
            // The colours are passed as end then start, so endColor sits at p0 and startColor at
            // p1; with 225, startColor lands at the top-left corner.
            textGradient = LinearGradient(
                    p0.x, p0.y,
                    p1.x, p1.y,
                    end, start,
                    Shader.TileMode.CLAMP
            )
        }
    }

    fun setGradient(startColor: Int, endColor: Int, angle: Int) {
        this.startColor = startColor
        this.endColor = endColor
        this.angle = angle
        textGradient = null
        stateChanged = true

        requestLayout()
    }

    fun setHasTransparentTextColor(hasTransparentTextColor: Boolean, transparentTextColor: Int) {
        this.hasTransparentTextColor = hasTransparentTextColor
        this.transparentTextColor = transparentTextColor
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!(changed || stateChanged)) return
        if (isToggled) {
            if (textGradient == null || changed) createGradient()

            // The shader uses the paint's alpha, so an opaque text colour keeps the gradient
            // visible when the normal colour is transparent.
            if (hasTransparentTextColor) setTextColor(Color.WHITE)

            paint.shader = textGradient
        } else {
            if (hasTransparentTextColor && transparentTextColor != null) setTextColor(transparentTextColor!!)
            paint.shader = null
        }
        stateChanged = false
    }

    /**
     * The fade runs only when the flag is set and the view is enabled; the event always goes on to
     * super, so click handling is unchanged.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (changeAlphaOnPressed && isEnabled)
                    animate()
                            .alpha(0.5f)
                            .setDuration(50)
                            .start()
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (changeAlphaOnPressed && isEnabled)
                    animate()
                            .alpha(1f)
                            .setDuration(50)
                            .start()
            }
        }
        return super.onTouchEvent(event)
    }
}
