package com.main.devutilities.extensions

import android.graphics.Rect
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

/** The view's bounds in screen coordinates (compare with MotionEvent.rawX / rawY). */
val View.hitBox: Rect
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + width, location[1] + height)
    }

fun ImageView.setImageDrawable(@DrawableRes drawableRes: Int) = setImageResource(drawableRes)

/** Shows the text, or hides the view when there is none. */
fun TextView.setTextOrGone(text: CharSequence?) {
    this.text = text
    visibility = if (text == null) View.GONE else View.VISIBLE
}

/** Like [setTextOrGone], treating blank text as none. */
fun TextView.setTextNoneBlankOrGone(text: CharSequence?) = setTextOrGone(text?.takeIf { it.isNotBlank() })

/** Sets the text only when there is one. */
fun TextView.setTextOrIgnore(text: CharSequence?) {
    if (text != null) this.text = text
}

fun TextView.setHintOrIgnore(hint: CharSequence?) {
    if (hint != null) this.hint = hint
}

fun View.performEndHaptic() = performHapticFeedback(
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.GESTURE_END else HapticFeedbackConstants.CONTEXT_CLICK
)

fun View.performNextHaptic() = performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)

fun View.performHapticFeedbackHeavy() = performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

fun View.performHapticFeedbackMedium() = performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
