package com.main.pages.feature.conversation

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.testing.RunningApp
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** The conversation, opened from the messages tab as a member opens it. */
@RunWith(AndroidJUnit4::class)
class ConversationFragment2Test {

    @get:Rule
    val run = RunningApp()

    @Test
    fun readsSendsAndPollsForTheReply() {
        val main = run.openChatWith("yusuf")

        run.type(main, "Hello Yusuf")
        run.waitUntil { run.backend.thread("yusuf", "amira").contains("Hello Yusuf") }
        assertTrue(main.shows("Hello Yusuf"))

        run.backend.write("yusuf", "amira", "How are you?")
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        run.waitUntil { main.shows("How are you?") }
    }

    @Test
    fun aBlockedSenderIsToldWhy() {
        val main = run.openChatWith("yusuf")
        run.backend.callAs("yusuf", "PATCH", "/accounts/{yusuf}/relations/{amira}", mapOf("tx_block" to true))

        run.type(main, "Are you there?")
        val why = main.getString(R.string.feature___conversation___restricted___block__rx)
        run.waitUntil { main.shows(why) }
        assertEquals(listOf("Hello Amira"), run.backend.thread("yusuf", "amira"))
    }
}
