package com.main.pages.feature.conversation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.main.R
import com.main.activities.main.MainActivity
import com.main.controllers.Router
import com.main.pages.feature.messages.MessagesFragment
import com.main.testing.RunningApp
import stubs.backend.BackendServer

/** What the messages tests do as a member would: the other side's moves, taps on rows, typing. */
internal fun BackendServer.like(from: String, to: String) =
    callAs(from, "PATCH", "/accounts/{$from}/relations/{$to}", mapOf("tx_relation_type" to "interest"))

internal fun BackendServer.write(from: String, to: String, text: String) =
    callAs(from, "POST", "/accounts/{$from}/messages/{$to}", mapOf("content" to text))

/** The texts of the thread as the other side reads it. */
@Suppress("UNCHECKED_CAST")
internal fun BackendServer.thread(reader: String, with: String): List<String> =
    ((callAs(reader, "GET", "/accounts/{$reader}/messages/{$with}", null) as Map<String, Any?>)["messages"] as List<Map<String, Any?>>)
        .map { it["content"] as String }

internal fun View.findText(text: String): TextView? = when {
    this is TextView && this !is EditText && this.text?.toString() == text && isShown -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}

internal fun Activity.shows(text: String) = window.decorView.findText(text) != null

/** [name] and Amira like each other and [name] wrote first; Amira opens the chat as its row in the chat tab opens it. */
internal fun RunningApp.openChatWith(name: String, hello: String = "Hello Amira"): MainActivity {
    backend.like(name, "amira")
    backend.like("amira", name)
    backend.write(name, "amira", hello)
    val main = startLoggedIn("amira")
    main.requireViewById<View>(R.id.chat).performClick()
    idle()
    Router.navigateToConversationWithId(main, backend.idOf(name), MessagesFragment::class.java)
    waitUntil { main.currentFragment is ConversationFragment2 && main.shows(hello) }
    return main
}

@Suppress("UNCHECKED_CAST")
internal fun BackendServer.idOf(name: String) =
    ((callAs(name, "GET", "/users/{$name}", null) as Map<String, Any?>)["user"] as Map<String, Any?>)["id"] as Long

/** Taps the row that shows [text] (its nearest clickable parent). */
internal fun RunningApp.tapRow(activity: Activity, text: String) {
    waitUntil { activity.shows(text) }
    var view: View = activity.window.decorView.findText(text)!!
    while (!view.isClickable) view = view.parent as? View ?: error("nothing to tap around \"$text\"")
    view.performClick()
    idle()
}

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
