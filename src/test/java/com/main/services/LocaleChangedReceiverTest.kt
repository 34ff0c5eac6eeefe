/*
 * Checks how the running app reacts to a device language change between starts, and to losing and
 * regaining the network. The first test seeds the shared preferences with a different last-seen
 * language and a user marker, launches, and expects the marker gone and the stored language
 * replaced by the app's current language string. The second test drives the shadow
 * ConnectivityManager through a loss and a return while the block list is open.
 */
package com.main.services

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.devutilities.cache.Cache
import com.main.di.AppModule
import com.main.pages.account.manage.MenuTab
import com.main.pages.settings.SettingsFragment
import com.main.pages.settings.block.BlockListFragment
import com.main.testing.RunningApp
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A change of the device's language, and of its network, while the app runs. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
class LocaleChangedReceiverTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun aStartInAnotherLanguageThanTheLastClearsTheUsersData() {
        // the app last ran in Arabic, and kept a user's data of that language
        Cache.sharedPreferences.edit().putString("BaseApplication.LastSeenLang", "ar").putString("user_seen", "1").commit()
        run.launch()
        run.waitUntil { !Cache.sharedPreferences.contains("user_seen") }
        // The stored language now equals the app's R.string.language.
        assertEquals(run.app.getString(R.string.language), Cache.sharedPreferences.getString("BaseApplication.LastSeenLang", null))
    }

    @Test
    fun lostNetworkShowsOfflineAndItsReturnReloads() {
        val menu = MenuTab(run)
        val page = menu.open<BlockListFragment>(R.string.account___settings___title, R.string.settings___block___title)
        val empty = run.app.getString(R.string.settings___block___empty__headline)
        val offline = run.app.getString(R.string.component___empty_view___headline__offline)
        // Matches the whole text exactly among shown TextViews under the page.
        val shows = { text: String -> MenuTab.find(page.requireView()) { it is TextView && it.isShown && it.text.toString() == text } != null }
        // The empty headline of a block list that has loaded is the starting state.
        run.waitUntil { shows(empty) }

        val manager = run.app.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        val network = manager.activeNetwork!!
        val info = manager.activeNetworkInfo
        // The network info is cleared and each registered callback is told onLost by hand, since
        // the shadow only holds the callbacks.
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        run.waitUntil { shows(offline) }

        connectivity.setActiveNetworkInfo(info)
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        // The main looper is moved on a second after onAvailable, so that any delayed reload gets
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        run.waitUntil { shows(empty) }
    }
}
