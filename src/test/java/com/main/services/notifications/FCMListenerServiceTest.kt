/*
 * Delivers pushes to FCMListenerService as the messaging host would, by starting the service with
 * a receive intent that carries the push's pairs as string extras, and checks what the running app
 * shows or sends. The test backend queues pushes per device token; takePushes takes them, and
 * deliverPushesFor delivers each one. WorkManager is initialised with a synchronous executor
 * before each test, so work the service enqueues runs at once. The tests cover the in-app banner
 * and its tap, the location error banner, a like push that leads to checkout, launcher badge
 * broadcasts, and token renewal.
 */
package com.main.services.notifications

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.app.Activity
import android.os.Bundle
import android.text.Layout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.main.R
import com.main.controllers.location.LocationPrompts
import com.main.devutilities.cache.Cache
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.pages.feature.conversation.likes
import com.main.pages.feature.conversation.write
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.pages.settings.location.LocationSettingsFragment
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.settle
import com.main.testing.settleUntil
import com.main.testing.tap
import com.main.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Pushes reach the app as the messaging host delivers them; the app shows them and a tap opens the chat. */
@RunWith(AndroidJUnit4::class)
class FCMListenerServiceTest {

    @get:Rule
    val run = RunningApp()

    @Before
    fun startWorkManager() = WorkManagerTestInitHelper.initializeTestWorkManager(
        run.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

    /**
     * Creates the service with the intent, calls startCommand with flags 0 and start id 1, then
     * idles the app so the result is on screen.
     */
    private fun deliver(intent: Intent) {
        Robolectric.buildService(FCMListenerService::class.java, intent).create().startCommand(0, 1)
        run.idle()
    }

    /**
     * Each entry of the push becomes a string extra.
     */
    private fun deliver(push: Map<String, String>) =
        deliver(Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtras(Bundle().apply { push.forEach(::putString) }))

    private fun deliverPushesFor(token: String) = run.backend.takePushes(token).forEach(::deliver)

    @Test
    fun aMessagePushShowsABannerWhoseTapOpensTheChat() {
        run.backend.like("yusuf", "amira")
        run.backend.like("amira", "yusuf")
        val main = run.startLoggedIn("amira")
        val token = FirebaseMessaging.getInstance().token.result
        // Pushes already queued for the token, such as those from the mutual likes, are taken and
        // dropped, so only the message push is delivered next.
        run.backend.takePushes(token)

        run.backend.write("yusuf", "amira", "Are you free on Friday?")
        deliverPushesFor(token)
        run.waitFor("Are you free on Friday?", main)
        // a banner at the top, not a page: its picture loaded, it covers less than half the window
        val picture = main.requireViewById<ImageView>(R.id.overridePictureView)
        run.settleUntil { picture.drawable != null }
        // The banner's container must cover less than half of the window's height.
        assertTrue((picture.parent as View).height < main.window.decorView.height / 2)
        // The picture must sit inside the banner's frame, and both texts must fit on it.
        assertTrue(picture in banner(main, "Yusuf", "Are you free on Friday?"))
        run.tap(main.requireViewById(R.id.notificationFrame))

        run.waitUntil { main.currentFragment is ConversationFragment2 }
        run.waitFor("Are you free on Friday?", main)
    }

    @Test
    fun theLocationErrorBannerOpensTheLocationPage() {
        val main = run.startLoggedIn("amira")
        LocationPrompts.showLocationErrorNotification(main)
        run.waitFor(main.getString(R.string.settings___location___error__app___not_found__headline), main)
        banner(main, main.getString(R.string.settings___location___error__app___not_found__headline),
            main.getString(R.string.settings___location___error__app___not_found__content))
        run.tap(main.requireViewById(R.id.notificationFrame))

        run.waitUntil { main.currentFragment is LocationSettingsFragment }
    }

    /** The top banner's frame, which takes the tap, shows [texts] whole on one line each; its views. */
    private fun banner(main: Activity, vararg texts: String): List<View> {
        // All views under the frame that takes the tap.
        val frame = main.requireViewById<View>(R.id.notificationFrame).allViews()
        for (text in texts) {
            // Each text must show in a TextView whose content area is at least as wide as the
            // text's single-line width, so it fits on one line without wrapping or truncation.
            val view = frame.firstOrNull { it is TextView && it.isShown && it.text.toString() == text } as TextView?
            assertTrue("'$text' whole in the banner", view != null &&
                Layout.getDesiredWidth(text, view.paint) <= view.width - view.totalPaddingLeft - view.totalPaddingRight)
        }
        return frame
    }

    @Test
    fun aRestrictedLikePushOpensTheChatTabAndThenTheCheckout() {
        val main = run.startLoggedIn("amira")
        val token = FirebaseMessaging.getInstance().token.result
        // A like, not a mutual one, arrives as a restricted like push.
        run.backend.likes("yusuf", "amira")
        deliverPushesFor(token)
        run.waitFor("Yusuf likes you", main)
        run.tap(main.requireViewById(R.id.notificationFrame))

        // The tap first selects the chat tab.
        assertEquals(R.id.chat, (main.currentFragment as MainPagerFragment).selectedItem)
        // After the settle, the checkout is shown on top.
        run.settle(600)
        assertTrue(main.currentFragment is CheckoutFragment)
    }

    @Test
    fun aPushTellsTheLauncherItsBadgeCountAndAPushWithoutOneClearsIt() {
        val launcher = ComponentName("fr.neamar.kiss", "fr.neamar.kiss.MainActivity")
        val badges = ComponentName("fr.neamar.kiss", "fr.neamar.kiss.BadgeReceiver")
        // Registers a home activity and a receiver for the badge action in the shadow package
        // manager, so the app finds a launcher to tell.
        shadowOf(run.app.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT) })
            addReceiverIfNotPresent(badges)
            addIntentFilterForReceiver(badges, IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"))
        }
        // The broadcasts the app has sent with the badge action, oldest first.
        fun told() = shadowOf(run.app).broadcastIntents.filter { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
        // logged in, the app closed: only the push tells the launcher
        run.launch().finish()
        run.logIn("amira")
        // Counts the badge broadcasts already sent before the push, so that only later ones are
        // checked.
        val atStart = told().size
        val token = FirebaseMessaging.getInstance().token.result
        run.backend.likes("yusuf", "amira")
        // The like queues exactly one push for the token.
        val push = run.backend.takePushes(token).single()
        deliver(push)
        run.waitUntil { told().size > atStart }
        // The broadcast's badge_count must equal the push's "badge" value; -1 marks a missing
        // extra.
        assertEquals(push.getValue("badge").toInt(), told().last().getIntExtra("badge_count", -1))

        // The same push without "badge" must make a new broadcast with a count of 0.
        deliver(push - "badge")
        run.waitUntil { told().size > atStart + 1 }
        assertEquals(0, told().last().getIntExtra("badge_count", -1))
    }

    @Test
    fun aNewTokenIsRegisteredAndPushesGoToIt() {
        run.startLoggedIn("amira")
        // A new-token intent carries the renewed token; the service must send it on and store it
        // as the last sent token.
        deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "fcm-renewed"))
        run.waitUntil { Cache.lastSentDeviceToken() == "fcm-renewed" }

        run.backend.likes("yusuf", "amira")
        // The backend now queues the like's push for the renewed token, with the type "interest".
        assertEquals("interest", run.backend.takePushes("fcm-renewed").single()["type"])
    }
}
