/*
 * Attaches scroll listeners to a RecyclerView. One shows or hides a view by alpha depending on
 * whether the list sits at its top. The other reports START, END or CENTER positions to a
 * callback. Each call registers a separate listener and returns no handle to it. Each listener
 * keeps its own state in its closure.
 */
package com.main.devutilities.extensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.main.enums.ScrollEvent

/**
 * Fades the view in once the list is scrolled down and hides it again at the top.
 */
fun RecyclerView.bindViewToScroll(view: View?) {
    val onRecyclerViewScrool = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            val scrollOffset = rv.computeVerticalScrollOffset()
            // Fades in only when alpha is exactly 0. While the animation runs, alpha is between 0
            // and 1, so neither branch fires and it is not restarted.
            if (scrollOffset > 0 && view?.alpha == 0f) {
                view?.animate()
                        ?.setDuration(100)
                        ?.alpha(1f)
                        ?.start()
            } else if (scrollOffset < 1 && view?.alpha == 1f) {
                // Hiding is instant rather than animated. An offset below 1 means the list is back
                // at offset 0.
                view?.alpha = 0f
            }
        }
    }
    this.addOnScrollListener(onRecyclerViewScrool)
}

/**
 * Calls the parameter function when there is a scroll event on this RecyclerView.
 */
fun RecyclerView.onScrollEventListener(onScrollEvent: (event: ScrollEvent) -> Unit) {
    // The last event reported, so the callback fires only when the position changes, not on every
    // scrolled pixel.
    var currentScrollEvent: ScrollEvent? = null

    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Called on the receiver list, which is the list this listener is attached to.
            // Direction 1 is down and -1 is up.
            val canScrollDown = canScrollVertically(1)
            val canScrollUp = canScrollVertically(-1)

            // A list too short to scroll either way matches no branch and reports nothing.
            when {
                currentScrollEvent != ScrollEvent.START && !canScrollUp && canScrollDown -> {
                    currentScrollEvent = ScrollEvent.START
                    onScrollEvent(ScrollEvent.START)
                }
                currentScrollEvent != ScrollEvent.END && canScrollUp && !canScrollDown -> {
                    currentScrollEvent = ScrollEvent.END
                    onScrollEvent(ScrollEvent.END)
                }
                currentScrollEvent != ScrollEvent.CENTER && canScrollUp && canScrollDown -> {
                    currentScrollEvent = ScrollEvent.CENTER
                    onScrollEvent(ScrollEvent.CENTER)
                }
            }
        }
    })
}
