/*
 * Extends the AppCompat image button with a press animation, an optional full spin after a
 * successful release, and theme-aware tinting with RTL mirroring. On ACTION_DOWN, MyAnimator plays
 * the press animation. On ACTION_UP or ACTION_CANCEL it returns an AnimatorSet, which is stored in
 * animator; that set's listener clears the field, resets the pressed state and may call rotate.
 * The animator field is shared state that blocks a second release animation while one is running.
 * With touch animation turned off, the view skips MyAnimator and clicks directly on an up inside
 * its bounds.
 */
package com.main.deprecated.views.buttons

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.main.devutilities.ImageLoader
import com.main.devutilities.MyAnimator
import com.main.devutilities.RTLHelper
import com.main.R
import androidx.appcompat.widget.AppCompatImageButton
import androidx.annotation.Keep

@Keep
class CustomImageButton : AppCompatImageButton {

    private var animator: AnimatorSet? = null
    private var fireOnUpEvent: Boolean = false
    private var shouldAnimateTouch = true
    private var isActionRemove: Boolean = false
    private var rotate = false
    private var colours: ColorStateList? = null

    @Keep
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, R.attr.imageButtonStyle) {

        isActivated = true
        isEnabled = false
    }

    @Keep
    constructor(context: Context) : super(context, null, R.attr.imageButtonStyle) {

        isActivated = true
        isEnabled = false
    }

    private fun rotate() {
        if (!rotate) return
        val valueRotation = if (RTLHelper.isRTL()) {
            360f * -1
        } else {
            360f
        }
        // The button spins one full turn from its current rotation. In LTR the target is the
        // rotation minus 360, so 0 goes to -360, a counterclockwise turn; in RTL the target is the
        // rotation plus 360, so the direction mirrors with the layout.
        val rotationToBe = rotation - valueRotation

        animate().rotation(rotationToBe).setDuration(350).setStartDelay(50)
                .setInterpolator(AccelerateDecelerateInterpolator())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // While the button is deactivated, every touch event triggers a click. Returning false on
        // ACTION_DOWN means the rest of that gesture is not delivered here.
        if (!isActivated) { // If this button is not able to be interacted with
            performClick()
            return false
        }

        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> if (shouldAnimateTouch) {
                // isPressed stops the press animation from starting twice within one gesture.
                if (!isPressed) {
                    MyAnimator.animateButtonDown(this, isActionRemove)
                    isPressed = true
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> if (shouldAnimateTouch) {
                // If a release animation is still running, this up or cancel is ignored but still
                // consumed.
                if (animator != null) return true
                // The coordinates are copied now because the listener runs after the animation,
                // when this MotionEvent may already have been recycled.
                val upX = event.x.toInt()
                val upY = event.y.toInt()
                val animationFinished = object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        animator = null
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        animator = null
                        isPressed = false

                        // If the actual up event happened inside of the button
                        val rect = Rect(0, 0, width, height)
                        val rectContains = rect.contains(upX, upY)
                        // The spin follows only a real ACTION_UP that ended inside the view's
                        // bounds; a cancel or a release outside the bounds only unpresses.
                        if (rectContains && action == MotionEvent.ACTION_UP) {
                            rotate()
                        }
                    }
                }
                animator = MyAnimator.animateButtonUp(this, this, event,
                        isActionRemove, fireOnUpEvent)
                // If MyAnimator returns no animator, no listener is added and the field stays
                // null.
                if (animator != null) animator!!.addListener(animationFinished)
            } else {
                // Without touch animation, a click fires on up when the point
                // lies inside the view.
                val rect = Rect(0, 0, width, height)
                if (action == MotionEvent.ACTION_UP &&
                        rect.contains(event.x.toInt(), event.y.toInt())) performClick()
            }
        }
        // Once the button is activated, every event is consumed.
        return true
    }

    @Keep
    fun setRotate(rotate: Boolean) {
        this.rotate = rotate
    }

    /**
     * If this button should apply a touch response
     */
    @Keep
    fun setShouldAnimateTouch(shouldAnimateTouch: Boolean) {
        this.shouldAnimateTouch = shouldAnimateTouch
    }

    @Keep
    @JvmOverloads
    fun setIconColorState(resource: Int, drawable: Drawable = getDrawable()) {
        colours = resources.getColorStateList(resource, context.theme)

        drawable.setTintList(colours)

        // Mirror whitelisted drawables in RTL layouts; skip when the activity is already destroyed
        val ctx = context
        if ((ctx !is Activity || !ctx.isDestroyed) && ctx != null) {
            // A scaleX of -1 flips the image horizontally. The check compares the drawable object
            // itself against ImageLoader.rtlWhitelist; any other drawable, or an LTR layout,
            // resets scaleX to 1.
            scaleX = if (drawable in ImageLoader.rtlWhitelist &&
                    resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
            setImageDrawable(drawable)
        }
    }
}
