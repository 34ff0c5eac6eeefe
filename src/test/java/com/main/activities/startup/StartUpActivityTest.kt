/*
 * Checks what the start screen shows on launch: the intro when logged out, the main pager when a
 * session is stored, and an error panel when the backend cannot be reached. The last test stops
 * the backend before launch, then starts it again on the same port so that retry reaches the
 * address the app already uses.
 */
package com.main.activities.startup

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.activities.login.LoginActivity
import com.main.pages.mainpager.MainPagerFragment
import com.main.testing.RunningApp
import com.main.testing.tap
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The start, launched as the launcher launches it, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class StartUpActivityTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun loggedOutStartShowsIntroWhoseLogInOpensLogIn() {
        val activity = run.launch()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.introContentView).visibility)

        run.tap(activity.requireViewById(R.id.loginButton))
        // nextStartedActivity takes the started intent, and its component class name must be the
        // log-in activity.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun storedSessionStartsIntoMainPager() {
        val main = run.startLoggedIn()
        assertTrue(main.supportFragmentManager.fragments.any { it is MainPagerFragment })
    }

    @Test
    fun backendDownShowsErrorPanelAndRetryStartsAgain() {
        // The port is read before the backend stops, so start can bring it back at the same
        // address.
        val port = URI(run.backendUrl).port
        run.backend.stop()
        val activity = run.launch()
        val errors = activity.requireViewById<View>(R.id.errorPanel)
        assertEquals(View.VISIBLE, errors.visibility)

        run.backend.start(port)
        run.tap(activity.requireViewById(R.id.retryBtn))
        val intro = activity.requireViewById<View>(R.id.introContentView)
        // Retry runs asynchronously, so the intro is polled before the error panel is checked as
        // gone.
        run.waitUntil { intro.visibility == View.VISIBLE }
        assertEquals(View.GONE, errors.visibility)
    }
}
