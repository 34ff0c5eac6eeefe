package com.main.pages.feature.messages

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.compose.components.tabs.ScrollingTabBarView
import com.main.pages.feature.conversation.like
import com.main.pages.feature.conversation.findText
import com.main.pages.feature.conversation.write
import com.main.testing.RunningApp
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The chat tab lists matches and chats; its tabs show all, only new matches, only chats. */
@RunWith(AndroidJUnit4::class)
class MessagesFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun tabsShowAllMatchesAndChats() {
        for (other in listOf("yusuf", "omar")) {
            run.backend.like(other, "amira")
            run.backend.like("amira", other)
        }
        run.backend.write("omar", "amira", "Salam")
        val main = run.startLoggedIn("amira")
        main.requireViewById<View>(R.id.chat).performClick()
        run.waitUntil { main.findViewById<View>(R.id.messageListRecyclerView) != null }
        val list = main.requireViewById<View>(R.id.messageListRecyclerView)
        fun shows(name: String) = list.findText(name) != null
        run.waitUntil { shows("Yusuf") && shows("Omar") }

        val tabs = main.requireViewById<ScrollingTabBarView>(R.id.messagesTabBar)
        tabs.onItemSelected!!(tabs.items.first { it.key == "matches" })
        run.waitUntil { shows("Yusuf") && !shows("Omar") }

        tabs.onItemSelected!!(tabs.items.first { it.key == "chats" })
        run.waitUntil { shows("Omar") }
        assertFalse(shows("Yusuf"))
    }
}
