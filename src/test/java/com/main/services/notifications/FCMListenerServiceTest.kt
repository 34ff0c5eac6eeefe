package com.main.services.notifications

import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.FirebaseMessagingService
import com.main.devutilities.cache.Cache
import com.main.pages.feature.conversation.like
import com.main.testing.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** A new registration token, delivered as the messaging host delivers it, is registered with the backend. */
@RunWith(AndroidJUnit4::class)
class FCMListenerServiceTest {

    @get:Rule
    val run = RunningApp()

    private fun deliver(intent: Intent) {
        Robolectric.buildService(FCMListenerService::class.java, intent).create().startCommand(0, 1)
        run.idle()
    }

    @Test
    fun aNewTokenIsRegisteredAndPushesGoToIt() {
        run.startLoggedIn("amira")
        deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "fcm-renewed"))
        run.waitUntil { Cache.lastSentDeviceToken() == "fcm-renewed" }

        run.backend.like("yusuf", "amira")
        assertEquals("interest", run.backend.takePushes("fcm-renewed").single()["type"])
    }
}
