package com.main.outbox

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.di.AppModule
import com.main.pages.feature.conversation.openChatWith
import com.main.pages.feature.conversation.thread
import com.main.pages.feature.conversation.type
import com.main.testing.RunningApp
import java.net.URI
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** A message the backend could not take waits in the outbox, and its own retry sends it once the backend is back. */
@RunWith(AndroidJUnit4::class)
class MessageOutboxTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun aMessageWrittenWhileTheBackendIsDownIsSentOnceItIsBack() {
        val main = run.openChatWith("yusuf")
        val port = URI(run.backendUrl).port
        run.backend.stop()

        run.type(main, "Second try")
        // the direct send failed: the message waits in the outbox
        run.waitUntil { AppModule.instance.messageOutbox.pendingParticipantIds().isNotEmpty() }
        run.backend.start(port)
        run.waitUntil(45_000) { run.backend.thread("yusuf", "amira").contains("Second try") }
    }
}
