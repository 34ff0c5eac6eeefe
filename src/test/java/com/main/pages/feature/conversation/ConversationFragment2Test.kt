package com.main.pages.feature.conversation

import android.graphics.Rect
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.controllers.AppRaterController
import com.main.testing.RunningApp
import com.main.testing.findText
import com.main.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The conversation with a match: what Amira sends reaches the backend, the reply arrives by the page's polling. */
@RunWith(AndroidJUnit4::class)
class ConversationFragment2Test {

    @get:Rule
    val run = RunningApp()

    // the rater's trigger is the process's: the message the other test sent would bring the rater up over this one's start
    @Before
    fun raterNotTriggered() = AppRaterController.resetTrigger()

    @Test
    fun sendsAndPollsForTheReply() {
        val main = run.openChatWith("yusuf")

        run.type(main, "Hello Yusuf")
        run.waitUntil { run.backend.thread("yusuf", "amira").contains("Hello Yusuf") }

        run.backend.write("yusuf", "amira", "How are you?")
        // the page's clock runs on: its 5 s poll fetches the reply
        run.waitFor("How are you?", main)
    }

    @Test
    fun aPastedTwoLineMessageIsSent() {
        val main = run.openChatWith("yusuf")

        // text pasted from elsewhere carries its line break as "\r\n"
        run.type(main, "See you at 8\r\nBring a coat")
        run.waitUntil { run.backend.thread("yusuf", "amira").contains("See you at 8\r\nBring a coat") }
    }

    @Test
    fun aBlockedSenderIsToldWhy() {
        val main = run.openChatWith("yusuf")
        run.backend.callAs("yusuf", "PATCH", "/accounts/{yusuf}/relations/{amira}", mapOf("tx_block" to true))

        run.type(main, "Are you there?")
        val blocked = main.getString(R.string.feature___conversation___restricted___block__rx)
        run.waitFor(blocked, main)
        // she sees the notice under the thread, which keeps its room: both lie inside the window
        val window = Rect(0, 0, main.window.decorView.width, main.window.decorView.height)
        for (text in listOf(blocked, "Hello Amira")) {
            val rect = Rect()
            assertTrue("'$text' is not on screen", main.findText(text)?.getGlobalVisibleRect(rect) == true && window.contains(rect))
        }
        assertEquals(listOf("Hello Amira"), run.backend.thread("yusuf", "amira"))
    }
}
