package com.main.outbox

import android.net.ConnectivityManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.di.AppModule
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.pages.feature.conversation.openChatWith
import com.main.pages.feature.conversation.shows
import com.main.pages.feature.conversation.thread
import com.main.pages.feature.conversation.type
import com.main.stores.conversation.MessageState
import com.main.testing.RunningApp
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** What a member writes offline waits in the outbox and goes out when the network comes back. */
@RunWith(AndroidJUnit4::class)
class MessageOutboxTest {

    @get:Rule
    val run = RunningApp()

    private val network get() = shadowOf(run.app.getSystemService(ConnectivityManager::class.java))

    private fun networkReturns() {
        network.setDefaultNetworkActive(true)
        val cm = run.app.getSystemService(ConnectivityManager::class.java)!!
        network.networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
    }

    @Test
    fun aMessageWrittenOfflineIsSentWhenTheNetworkReturns() {
        val main = run.openChatWith("yusuf")
        network.setDefaultNetworkActive(false)

        run.type(main, "Written on the train")
        run.waitUntil { main.shows("Written on the train") }
        assertEquals(listOf("Hello Amira"), run.backend.thread("yusuf", "amira"))

        networkReturns()
        run.waitUntil { run.backend.thread("yusuf", "amira").contains("Written on the train") }
    }

    @Test
    fun aSendTheBackendCouldNotTakeIsRetried() {
        val main = run.openChatWith("yusuf")
        val port = URI(run.backendUrl).port
        run.backend.stop()

        run.type(main, "Second try")
        run.waitUntil { main.shows("Second try") }
        run.backend.start(port)
        run.waitUntil(45_000) { run.backend.thread("yusuf", "amira").contains("Second try") }
    }

    @Test
    fun aQueuedMessageTheBackendRefusesIsMarkedFailed() {
        val main = run.openChatWith("yusuf")
        network.setDefaultNetworkActive(false)
        run.type(main, "Written on the train")
        run.backend.callAs("yusuf", "PATCH", "/accounts/{yusuf}/relations/{amira}", mapOf("tx_block" to true))

        networkReturns()
        val thread = AppModule.instance.conversationStore.thread((main.currentFragment as ConversationFragment2).accountId).thread
        run.waitUntil { thread.value.messages.any { it.content == "Written on the train" && it.state == MessageState.Outgoing.Failed } }
        assertEquals(listOf("Hello Amira"), run.backend.thread("yusuf", "amira"))
    }
}
