package com.main.activities.login

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.main.devutilities.InputCoordinator
import com.main.testing.RunningApp
import org.robolectric.util.ReflectionHelpers

/**
 * A user's tap. InputCoordinator takes a tap only 500 ms after the last one, on Robolectric's
 * clock, which starts again with each test while InputCoordinator keeps the last tap of the one
 * before: the last tap is forgotten first.
 */
internal fun RunningApp.tap(view: View) {
    acceptTap()
    view.performClick()
    idle()
}

internal fun acceptTap() =
    InputCoordinator::class.java.getDeclaredField("lastClickAt").apply { isAccessible = true }.setLong(null, 0L)

/** The window of the activity on top gets the focus, as on a device; dialogs wait for it. */
internal fun RunningApp.focus(activity: Activity) {
    ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "windowFocusChanged",
        ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
    idle()
}

/** The texts the view shows, with plain spaces for the no-break ones that keep last words together. */
internal fun View.shownTexts(): List<String> {
    if (visibility != View.VISIBLE) return emptyList()
    if (this is TextView) return listOf(text.toString().replace('\u00A0', ' '))
    return if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).shownTexts() } else emptyList()
}

/** The texts the activity's window shows, dialogs included. */
internal fun Activity.shownTexts(): List<String> = window.decorView.shownTexts()
