package com.main.testing

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.graphics.Rect
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUiAutomation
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
    finger(view)
}

/** Taps [view] as a finger would, half a second after the last tap: what lies at its centre takes it. */
fun RunningApp.touch(view: View) {
    settle(600)
    finger(view)
}

/**
 * A finger's touch, down and up, at the centre of what the screen shows of [view], after scrolling
 * to it, sent through the window manager to the window on top there; held [hold] ms of the app's
 * clock when given (a long press). A view that is 0 px, outside the window or covered by a view
 * that takes touches fails.
 */
fun RunningApp.finger(view: View, hold: Long = 0) {
    idle()
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    idle()
    val shown = Rect()
    if (!view.isShown || !view.getGlobalVisibleRect(shown) || shown.isEmpty) throw AssertionError("not on screen: ${view.describe()}")
    val x = shown.centerX()
    val y = shown.centerY()
    val all = view.rootView.allViews()
    val mine = view.allViews().toSet()
    val over = all.drop(all.indexOf(view) + 1).lastOrNull {
        it !in mine && it.isShown && (it.isClickable || it.isLongClickable) && Rect().let { r -> it.getGlobalVisibleRect(r) && r.contains(x, y) }
    }
    if (over != null) throw AssertionError("${view.describe()} is covered by ${over.describe()}")
    fingerAt(view.rootView, x.toFloat(), y.toFloat(), hold)
}

/**
 * A finger's touch, down and up, at ([x], [y]) of [root]'s window (a Compose node's point), sent
 * through the window manager to the window on top there; held [hold] ms when given.
 */
fun RunningApp.fingerAt(root: View, x: Float, y: Float, hold: Long = 0) {
    val onScreen = IntArray(2).also(root::getLocationOnScreen)
    val (screenX, screenY) = x + onScreen[0] to y + onScreen[1]
    val t = SystemClock.uptimeMillis()
    touchScreen(t, t, MotionEvent.ACTION_DOWN, screenX, screenY)
    if (hold > 0) settle(hold)
    touchScreen(t, maxOf(t + 50, SystemClock.uptimeMillis()), MotionEvent.ACTION_UP, screenX, screenY)
    idle()
}

/** One touch event at a point of the screen, sent through the window manager to the window on top there. */
private fun touchScreen(downTime: Long, time: Long, action: Int, x: Float, y: Float) {
    val event = MotionEvent.obtain(downTime, time, action, x, y, 0)
    event.source = InputDevice.SOURCE_TOUCHSCREEN
    ShadowUiAutomation.injectInputEvent(event)
}

/** The view's id name (or type) and text, for a failure's message. */
fun View.describe(): String {
    val name = if (id != View.NO_ID) runCatching { resources.getResourceEntryName(id) }.getOrNull() else null
    return (name ?: javaClass.simpleName) + ((this as? TextView)?.text?.let { " '$it'" } ?: "")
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

/** A finger, through the window, on the Compose node under [view] that reads [text] (a tab bar's pill). */
fun RunningApp.tapComposeText(view: View, text: String) {
    val root = view.allViews().first { it is ViewRootForTest } as ViewRootForTest
    fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)
    val node = nodes(root.semanticsOwner.rootSemanticsNode).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == text }
    if (node.boundsInWindow.isEmpty) throw AssertionError("not on screen: '$text'")
    fingerAt(view.rootView, node.boundsInWindow.center.x, node.boundsInWindow.center.y)
}

/**
 * A finger's slide through the window from the centre of what the screen shows of [view] (or from
 * [fromX] of its window at that height), [dx] px across, moving a step each frame while the app's
 * clock runs, as a hand moves (a Compose tab bar, a range bar's pin).
 */
fun RunningApp.slide(view: View, dx: Int, fromX: Float? = null) {
    idle()
    val shown = Rect().also { view.getGlobalVisibleRect(it) }
    val onScreen = IntArray(2).also(view.rootView::getLocationOnScreen)
    val x = (fromX ?: shown.centerX().toFloat()) + onScreen[0]
    val y = (shown.centerY() + onScreen[1]).toFloat()
    val t = SystemClock.uptimeMillis()
    for (step in 0..12) {
        val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 12 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        touchScreen(t, SystemClock.uptimeMillis(), action, x + dx * step / 12f, y)
        settle(16)
    }
    settle(1000)
}

/** Scrolls [list] down as a finger would, half its height at a time, until a [type] row shows. */
fun <T : View> RunningApp.scrollTo(list: RecyclerView, type: Class<T>): T {
    settleUntil { list.allViews().any(type::isInstance) || false.also { list.scrollBy(0, list.height / 2) } }
    return type.cast(list.allViews().first(type::isInstance))
}
