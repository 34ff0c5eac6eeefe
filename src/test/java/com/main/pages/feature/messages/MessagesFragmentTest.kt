/*
 * Tests the chat tab's list and the tabs that filter it. Amira and Yusuf like each other, as do
 * Amira and Omar, but only Omar has written, so Yusuf counts as a new match and Omar as a chat.
 * The test reads the page's own MessagesViewModel and compares its rows with the RecyclerView's
 * item count. It checks that both names are fully on screen once the portraits' spinners are gone.
 * Tapping the "matches" pill should leave only Yusuf, and tapping the "chats" pill only Omar. The
 * h1600dp screen is tall enough for both rows.
 */
package com.main.pages.feature.messages

import android.graphics.Rect
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.compose.components.tabs.ScrollingTabBarView
import com.main.di.AppModule
import com.main.pages.feature.conversation.write
import com.main.pages.mainpager.MainPagerFragment
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.findText
import com.main.testing.settleUntil
import com.main.testing.tap
import com.main.testing.tapComposeText
import com.main.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The chat tab lists matches and chats; its tabs show all, only new matches, only chats. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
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
        run.tap(main.requireViewById(R.id.chat))
        // Pager position 3 holds the chat page; the cast fails if any other page is there.
        val page = (main.currentFragment as MainPagerFragment).getCurrentFragmentAtPos(3) as MessagesFragment
        // Passing the same factory the page uses makes the provider return the page's existing
        // instance rather than a new one.
        val shown = ViewModelProvider(page, AppModule.instance.messagesViewModel)[MessagesViewModel::class.java].state
        val list = main.requireViewById<RecyclerView>(R.id.messageListRecyclerView)
        // the list's rows follow the link to the likes list
        fun names() = shown.value.rows.map { it.name }.also { assertEquals(it.size + 1, list.adapter!!.itemCount) }
        run.waitUntil { shown.value.rows.size == 2 }
        assertEquals(setOf("Yusuf", "Omar"), names().toSet())
        // both chats on one screen once their portraits have loaded
        run.waitFor("Yusuf", main)
        run.waitFor("Omar", main)
        run.settleUntil { list.allViews().none { it is ProgressBar && it.isShown } }
        for (name in listOf("Yusuf", "Omar")) {
            // A row counts as fully shown only if its visible rectangle's height equals the view's
            // own height, so a clipped name fails.
            assertTrue("$name on screen", main.findText(name)?.let { val r = Rect(); it.getGlobalVisibleRect(r) && r.height() == it.height } == true)
        }

        val tabs = main.requireViewById<ScrollingTabBarView>(R.id.messagesTabBar)
        // a finger on the tab's pill, through the window
        fun tapTab(key: String) = run.tapComposeText(tabs, tabs.items.first { it.key == key }.title)
        tapTab("matches")
        run.waitUntil { shown.value.rows.map { it.name } == listOf("Yusuf") }
        // After the filter, the adapter must still hold one more item than the filtered rows.
        names()

        tapTab("chats")
        run.waitUntil { shown.value.rows.map { it.name } == listOf("Omar") }
        names()
    }
}
