package com.main.devutilities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View

/** The press feedback of tappable cards: shrink a little on touch, spring back on release. */
object MyAnimator {
    private const val PRESSED_SCALE = 0.95f

    /** [scalePercent] of the pressed size that is kept (100 = the full press), over [duration] ms. */
    fun toolbarAnimateButtonDown(view: View, scalePercent: Int = 100, duration: Long = 100L) {
        val scale = 1f - (1f - PRESSED_SCALE) * scalePercent / 100f
        view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
    }

    /**
     * Springs [view] back after the touch [event] on [touchedView] ended; with [immediate] it
     * jumps back without animating. The caller decides whether the release was a click.
     */
    fun toolbarAnimateButtonUp(view: View, touchedView: View?, event: MotionEvent, immediate: Boolean, duration: Long = 100L) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(if (immediate) 0L else duration).start()
    }

    /** The press of an image button; a remove action (close, delete) presses twice as deep. */
    fun animateButtonDown(view: View, isActionRemove: Boolean) {
        toolbarAnimateButtonDown(view, if (isActionRemove) 200 else 100)
    }

    /**
     * Springs [view] back after the touch [event]. A release inside [touchedView] clicks it, at
     * once with [fireOnUpEvent], else when the returned animation ends.
     */
    fun animateButtonUp(view: View, touchedView: View?, event: MotionEvent, isActionRemove: Boolean, fireOnUpEvent: Boolean): AnimatorSet? {
        val clicked = touchedView != null && event.action == MotionEvent.ACTION_UP &&
                event.x in 0f..touchedView.width.toFloat() && event.y in 0f..touchedView.height.toFloat()
        if (clicked && fireOnUpEvent) touchedView?.performClick()
        return AnimatorSet().apply {
            playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f), ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f))
            duration = 100L
            if (clicked && !fireOnUpEvent) addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    touchedView?.performClick()
                }
            })
            start()
        }
    }
}
