/*
 * Lets Android views keep their own padding or margins while adding system bar, display cutout or
 * keyboard insets on top. Each apply function first captures the view's current padding or
 * margins, then registers a listener through doOnApplyWindowInsets. On every inset dispatch, the
 * listener adds the inset to the captured value rather than to the current one, so repeated
 * dispatches do not pile up. doOnApplyWindowInsets then asks for an inset pass, waiting for the
 * view to attach if needed. ViewCompat keeps one inset listener per view, so calling two apply
 * functions on the same view leaves only the later one active.
 */
package com.main.extensions.androidx.core.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Replaces any earlier inset listener on this view with one that forwards to block, then requests
 * a dispatch so block gets the current insets.
 */
fun View.doOnApplyWindowInsets(
    block: (view: View, windowInsets: WindowInsetsCompat) -> WindowInsetsCompat
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v: View, xx: WindowInsetsCompat ->
        block(v, xx)
    }
    requestApplyInsetsWhenAttached()
}

fun View.applySystemBarsPadding(
    top: Boolean = false,
    bottom: Boolean = false,
    left: Boolean = false,
    right: Boolean = false,
    includeDisplayCutoutTop: Boolean = true,
    consumeInsets: Boolean = false
) {
    // Captured once, before any insets arrive, so each dispatch starts from the layout's own
    // padding; reading the current padding inside the listener would add the insets again on every
    // pass.
    val initialPadding = recordInitialPadding()
    doOnApplyWindowInsets { view: View, xx: WindowInsetsCompat ->
        val systemBarsInsets = xx.systemBars
        // The combined type covers both the status bar and the display cutout, so the top stays
        // clear of a cutout that is taller than the bar.
        val topPadding = if (includeDisplayCutoutTop) {
            val combined = xx.combined
            combined.top
        } else {
            systemBarsInsets.top
        }
        // Sides that were not requested get their initial padding back; e.g. an initial top of 8
        // with a top inset of 24 and top = true gives 32, and a later dispatch with a 0 inset
        // returns it to 8.
        view.assignPadding(
            left = initialPadding.left + if (left)
                systemBarsInsets.left else 0,
            top = initialPadding.top + if (top)
                topPadding else 0,
            right = initialPadding.right + if (right)
                systemBarsInsets.right else 0,
            bottom = initialPadding.bottom + if (bottom)
                systemBarsInsets.bottom else 0
        )
        // With consumeInsets, CONSUMED is returned instead of the received insets.
        if (consumeInsets) WindowInsetsCompat.CONSUMED else xx
    }
}

/**
 * Keeps the view's bottom margin above the taller of the keyboard and the bottom system bar, so it
 * does not drop to the screen edge when the keyboard hides; the insets pass on unchanged.
 */
fun View.applyKeyboardInsets() {
    val initialMargin = recordInitialMargin()
    doOnApplyWindowInsets(
        handler@{ view: View, xx: WindowInsetsCompat ->
            // Keyboard (IME) insets
            val imeInsets = xx.getInsets(WindowInsetsCompat.Type.ime())
            val systemInsets = xx.systemBars
            // E.g. an initial margin of 16, a keyboard of 300 and a navigation bar of 48 give 316;
            // with the keyboard hidden (0) they give 64. Other sides keep their current margins
            // because they are passed as null.
            view.assignMargins(
                bottom = initialMargin.bottom + imeInsets.bottom.coerceAtLeast(systemInsets.bottom)
            )
            xx
        }
    )
}

/**
 * Same as applyKeyboardInsets but it moves bottom padding, so it still works when the layout
 * params carry no margins, where assignMargins would do nothing.
 */
fun View.applyKeyboardInsetsPadding() {
    val initialPadding = recordInitialPadding()
    doOnApplyWindowInsets(
        handler@{ view: View, xx: WindowInsetsCompat ->
            // Keyboard (IME) insets
            val imeInsets = xx.getInsets(WindowInsetsCompat.Type.ime())
            val systemInsets = xx.systemBars
            view.assignPadding(
                bottom = initialPadding.bottom + imeInsets.bottom.coerceAtLeast(systemInsets.bottom)
            )
            xx
        }
    )
}

/**
 * A detached view has no window to dispatch insets from, so the request waits until the view is
 * attached.
 */
fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        // We're already attached, just request as normal
        requestInsetsFromRoot()
    } else {
        // We're not attached to the hierarchy, add a listener to
        // request when we are
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed first so the request fires only on the first attach, not on every later
                // re-attach.
                v.removeOnAttachStateChangeListener(this)
                v.requestInsetsFromRoot()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // No-op
            }
        })
    }
}

private fun View.requestInsetsFromRoot() {
    (rootView ?: this).requestApplyInsets()
}

/**
 * Layout params without margins report all zeros, which fits with assignMargins leaving such views
 * untouched.
 */
fun View.recordInitialMargin(): InitialMargin {
    val layoutParams = layoutParams
    val marginParams = layoutParams as? ViewGroup.MarginLayoutParams
    return if (marginParams == null) {
        InitialMargin(0, 0, 0, 0)
    } else {
        InitialMargin(
            left = marginParams.leftMargin,
            top = marginParams.topMargin,
            right = marginParams.rightMargin,
            bottom = marginParams.bottomMargin
        )
    }
}

fun View.assignMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // Without margin params there is nothing to set, so the call returns silently.
    val marginParams = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    left?.let { marginParams.leftMargin = it }
    top?.let { marginParams.topMargin = it }
    right?.let { marginParams.rightMargin = it }
    bottom?.let { marginParams.bottomMargin = it }
    // Assigning layoutParams again makes the view lay itself out anew; changing the fields alone
    // would not.
    layoutParams = marginParams
}

fun View.recordInitialPadding(): InitialPadding {
    return InitialPadding(
        left = paddingLeft,
        top = paddingTop,
        right = paddingRight,
        bottom = paddingBottom
    )
}

/**
 * Null keeps that side's current padding, which lets callers change one side, as the keyboard
 * helpers do with bottom.
 */
fun View.assignPadding(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    setPadding(
        left ?: paddingLeft,
        top ?: paddingTop,
        right ?: paddingRight,
        bottom ?: paddingBottom,
    )
}
