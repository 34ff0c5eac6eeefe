package com.main.controllers

import android.os.Looper
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.pages.account.manage.MenuTab
import com.main.stores.UserStore
import com.main.testing.RunningApp
import com.main.testing.shownTexts
import com.main.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.shadows.ShadowDialog

/** The app rater: once triggered, the next page asks for a rating, and the answer reaches the backend. */
@RunWith(AndroidJUnit4::class)
class AppRaterControllerTest {

    @get:Rule
    val run = RunningApp()


    @Test
    fun triggeredRaterAsksOnTheNextPageAndTheRatingReachesTheBackend() {
        val menu = MenuTab(run)
        assertEquals("internal", UserStore.instance.user!!.rating_ask)

        AppRaterController.setTrigger() // as a sent message or a fuller profile sets it
        menu.tap(R.string.account___settings___title)
        run.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a pause before the tap
        assertTrue(dialog.window!!.decorView.shownTexts().contains(run.app.getString(R.string.app_rater___internal___content)))
        run.tap(dialog.requireViewById<View>(R.id.ratingIcon4))
        assertFalse(dialog.isShowing)
        assertNull(UserStore.instance.user!!.rating_ask)

        // the backend asks no more once it holds the rating
        run.waitUntil { run.logIn(); UserStore.instance.user!!.rating_ask == null }
    }
}
