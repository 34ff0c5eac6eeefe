package com.main.pages.feature.conversation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.main.R
import com.main.testing.RunningApp
import stubs.backend.BackendServer

/** What the messages tests do: the other side's moves through the backend, typing into the page. */
internal fun BackendServer.like(from: String, to: String) =
    callAs(from, "PATCH", "/accounts/{$from}/relations/{$to}", mapOf("tx_relation_type" to "interest"))

/** The texts of the thread as the other side reads it. */
@Suppress("UNCHECKED_CAST")
internal fun BackendServer.thread(reader: String, with: String): List<String> =
    ((callAs(reader, "GET", "/accounts/{$reader}/messages/{$with}", null) as Map<String, Any?>)["messages"] as List<Map<String, Any?>>)
        .map { it["content"] as String }

/** Types into the page's message field and taps send. */
internal fun RunningApp.type(activity: Activity, text: String) {
    val field = activity.window.decorView.findViewsById(R.id.messageField).last() as EditText
    field.setText(text)
    idle()
    activity.window.decorView.findViewsById(R.id.sendButton).last().performClick()
    idle()
}

private fun View.findViewsById(id: Int): List<View> =
    (if (this.id == id && isShown) listOf(this) else emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).findViewsById(id) } } ?: emptyList())
