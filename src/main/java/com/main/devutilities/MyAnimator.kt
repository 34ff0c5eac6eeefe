package com.main.devutilities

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
}
