package com.main.pages.feature.conversation.helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable

/** Keeps the newest message in view while the chat list's layout changes, as when the keyboard opens. */
object ViewChangeScrollHelper {
    /** The newest message sits at position 0: a list showing it stays on it after each change. */
    fun <T : Any> Observable<T>.doOnNextWithScroll(recyclerView: RecyclerView, layoutManager: LinearLayoutManager?): Observable<T> =
        doOnNext {
            if (layoutManager?.findFirstVisibleItemPosition() == 0) recyclerView.post { recyclerView.scrollToPosition(0) }
        }
}
