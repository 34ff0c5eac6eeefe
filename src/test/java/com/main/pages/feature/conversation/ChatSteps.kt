package com.main.pages.feature.conversation

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.main.R
import com.main.activities.main.MainActivity
import com.main.pages.feature.match.guide.MatchGuideSwipeFragment
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.findText
import com.main.testing.settleUntil
import com.main.testing.tap
import com.main.testing.touch
import com.main.testing.waitFor
import stubs.backend.BackendServer

/** What the messages tests do: the other side's moves through the backend's routes, typing into the page. */
internal fun BackendServer.likes(from: String, to: String) =
    callAs(from, "PATCH", "/accounts/{$from}/relations/{$to}", mapOf("tx_relation_type" to "interest"))

internal fun BackendServer.write(from: String, to: String, text: String) =
    callAs(from, "POST", "/accounts/{$from}/messages/{$to}", mapOf("content" to text))

/** The texts of the thread as the other side reads it. */
@Suppress("UNCHECKED_CAST")
internal fun BackendServer.thread(reader: String, with: String): List<String> =
    ((callAs(reader, "GET", "/accounts/{$reader}/messages/{$with}", null) as Map<String, Any?>)["messages"] as List<Map<String, Any?>>)
        .map { it["content"] as String }

/** [name] and Amira like each other and [name] wrote first; Amira opens the chat from its row on the chat tab. */
internal fun RunningApp.openChatWith(name: String, hello: String = "Hello Amira"): MainActivity {
    backend.like(name, "amira")
    backend.like("amira", name)
    backend.write(name, "amira", hello)
    val main = startLoggedIn("amira")
    // a first start brings the deck's swipe guide over the tabs; she passes it
    if (!MatchGuideSwipeFragment.haveShown()) {
        settleUntil { main.currentFragment is MatchGuideSwipeFragment }
        tap(main.currentFragment!!.requireView().requireViewById(R.id.guideActionButton))
        settleUntil { main.window.decorView.findViewById<View>(R.id.guideFrame) == null }
    }
    tap(main.requireViewById(R.id.chat))
    touch(waitFor(name.replaceFirstChar { it.uppercase() }, main))
    waitUntil { main.currentFragment is ConversationFragment2 && main.findText(hello) != null }
    return main
}

/** Types into the page's message field and taps send. */
internal fun RunningApp.type(activity: Activity, text: String) {
    fun shown(id: Int) = activity.window.decorView.allViews().last { it.id == id && it.isShown }
    (shown(R.id.messageField) as EditText).setText(text)
    idle()
    tap(shown(R.id.sendButton))
}
