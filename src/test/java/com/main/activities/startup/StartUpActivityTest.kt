package com.main.activities.startup

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.activities.login.LoginActivity
import com.main.devutilities.cache.Cache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The start, launched as the launcher launches it, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class StartUpActivityTest {

    private val server = BackendServer()

    @Before
    fun pointAppAtBackend() {
        // a device has an ANDROID_ID; Robolectric's has none until set
        val resolver = ApplicationProvider.getApplicationContext<Application>().contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        Cache.sharedPreferences.edit().putString("app_backend", server.start()).commit()
    }

    @After
    fun stopBackend() = server.stop()

    @Test
    fun loggedOutStartShowsIntroWhoseLogInOpensLogIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(StartUpActivity::class.java, launch).setup().get()
        val intro = activity.requireViewById<View>(R.id.introContentView)
        val errors = activity.requireViewById<View>(R.id.errorPanel)
        waitUntil { intro.visibility == View.VISIBLE || errors.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, intro.visibility)

        activity.requireViewById<View>(R.id.loginButton).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    private fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "the start did not finish" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
