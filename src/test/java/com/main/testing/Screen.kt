package com.main.testing

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** A member's eyes and hands on the running app: the texts a screen shows, taps, the window's focus. */

/** Lets the app's clock run on, so frames lay out and animations move. */
fun RunningApp.settle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Waits for [done] while the app's clock runs on. */
fun RunningApp.settleUntil(done: () -> Boolean) = waitUntil { settle(); done() }

/**
 * A user's tap on a view that takes it. InputCoordinator takes a tap only 500 ms after the last
 * one, on Robolectric's clock, which starts again with each test: the last tap is forgotten first.
 */
fun RunningApp.tap(view: View) {
    resetTapGuard()
    view.performClick()
    idle()
}

/** Taps [view] as a finger would, half a second after the last tap: the list row, or the clickable view that holds it or lies under it. */
fun RunningApp.touch(view: View) {
    settle(600)
    var v = view
    while (true) {
        val parent = v.parent as? ViewGroup ?: throw AssertionError("nothing to tap at $view")
        if (parent is AdapterView<*> && !v.hasOnClickListeners()) {
            parent.performItemClick(v, parent.getPositionForView(v), 0); break
        }
        if (v.hasOnClickListeners()) { v.performClick(); break }
        // rows draw their clickable card under the text, beside it in the same parent
        val beside = (0 until parent.childCount).map(parent::getChildAt).filter { it.isShown && it.hasOnClickListeners() }
        val under = beside.lastOrNull { (v.left + v.right) / 2 in it.left..it.right && (v.top + v.bottom) / 2 in it.top..it.bottom }
            ?: beside.firstOrNull()
        if (under != null) { under.performClick(); break }
        v = parent
    }
    idle()
}

/** The window of the activity on top gets the focus, as on a device; dialogs wait for it. */
fun RunningApp.focus(activity: Activity) {
    ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "windowFocusChanged",
        ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
    idle()
}

/** The view and all views under it. */
fun View.allViews(): List<View> =
    if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).allViews() } else listOf(this)

/** The shown text view of the activity's window that reads [text]. */
fun Activity.findText(text: String): TextView? =
    window.decorView.allViews().lastOrNull { it is TextView && it.isShown && it.text.toString() == text } as TextView?

/** Waits until [a] shows [text]; the texts it shows are named if it never does. */
fun RunningApp.waitFor(text: String, a: Activity): TextView {
    try {
        settleUntil { a.findText(text) != null }
    } catch (e: IllegalStateException) {
        throw AssertionError("no '$text' among " + a.shownTexts())
    }
    return a.findText(text)!!
}

/** The texts the view shows, with plain spaces for the no-break ones that keep last words together. */
fun View.shownTexts(): List<String> {
    if (visibility != View.VISIBLE) return emptyList()
    if (this is TextView) return listOf(text.toString().replace('\u00A0', ' '))
    return if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).shownTexts() } else emptyList()
}

/** The texts the activity's window shows, dialogs included. */
fun Activity.shownTexts(): List<String> = window.decorView.shownTexts()

/**
 * A finger's tap by its touch events at ([x], [y]) in the view, for views that read gestures rather
 * than clicks (the profile cards, Compose's buttons through the window).
 */
fun View.dispatchTap(x: Float = 5f, y: Float = 5f) {
    val t = SystemClock.uptimeMillis()
    dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
}

/** Scrolls [list] down as a finger would, half its height at a time, until a [type] row shows. */
fun <T : View> RunningApp.scrollTo(list: RecyclerView, type: Class<T>): T {
    settleUntil { list.allViews().any(type::isInstance) || false.also { list.scrollBy(0, list.height / 2) } }
    return type.cast(list.allViews().first(type::isInstance))
}
