package com.main.pages.feature.conversation.helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.view.ViewLayoutChangeEvent
import io.reactivex.rxjava3.core.Observable

/** Keeps the newest message in view while the chat list's height changes, as when the keyboard opens. */
object ViewChangeScrollHelper {
    /**
     * The newest message sits at position 0: a list showing it stays on it after each change of
     * height. A layout that keeps the height (the scroll's own) scrolls nothing, so none loops.
     */
    fun Observable<ViewLayoutChangeEvent>.doOnNextWithScroll(recyclerView: RecyclerView, layoutManager: LinearLayoutManager?): Observable<ViewLayoutChangeEvent> =
        doOnNext {
            val resized = it.bottom - it.top != it.oldBottom - it.oldTop
            if (resized && layoutManager?.findFirstVisibleItemPosition() == 0) recyclerView.post { recyclerView.scrollToPosition(0) }
        }
}
