package com.main.components.buttons.enums

import android.view.MotionEvent
import android.view.View

/**
 * Shrinks a view while it is touched and springs it back on release. Never consumes the touch.
 */
class CButtonBounceBehaviour {
    fun bounce(view: View, event: MotionEvent?, major: Boolean = false): Boolean {
        val scale = if (major) 0.9f else 0.95f
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(scale).scaleY(scale).setDuration(100).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }
        return false
    }
}
