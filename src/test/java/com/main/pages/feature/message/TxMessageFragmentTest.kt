package com.main.pages.feature.message

import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.di.AppModule
import com.main.pages.feature.conversation.thread
import com.main.pages.feature.conversation.type
import com.main.pages.feature.match.MatchFragment
import com.main.pages.feature.match.MatchViewModel
import com.main.pages.mainpager.MainPagerFragment
import com.main.testing.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** A first message, written from the deck's chat button to the member on top of the deck. */
@RunWith(AndroidJUnit4::class)
class TxMessageFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun aFirstMessageFromTheDeckReachesTheMember() {
        val main = run.startLoggedIn("amira")
        val pager = main.currentFragment as MainPagerFragment
        run.waitUntil { pager.getCurrentFragmentAtPos(0) is MatchFragment }
        // the deck's chat button hands the top card to its view model
        val deck = ViewModelProvider(pager.getCurrentFragmentAtPos(0)!!, AppModule.instance.matchViewModel)[MatchViewModel::class.java]
        run.waitUntil { deck.state.value.accounts.isNotEmpty() }
        val top = deck.state.value.accounts.first()
        deck.onChatClicked(top.id)
        run.waitUntil { main.currentFragment is TxMessageFragment }

        run.type(main, "Hello, nice to meet you")
        run.waitUntil { main.currentFragment !is TxMessageFragment }
        assertEquals(listOf("Hello, nice to meet you"), run.backend.thread(top.name!!.lowercase(), "amira"))
    }
}
