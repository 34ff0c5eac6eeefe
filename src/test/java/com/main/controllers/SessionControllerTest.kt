/*
 * Logs out from the settings list and checks that the app goes back to the intro. It opens
 * settings from the menu tab and scrolls the RecyclerView until the log-out row shows. It taps the
 * row and confirms with the dialog's positive action. Once an activity start is queued, it checks
 * that UserStore has no user and that the started activity is the start screen showing its intro.
 */
package com.main.controllers

import android.view.View
import com.main.testing.settleUntil
import androidx.core.view.descendants
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.testing.focus
import com.main.testing.shownTexts
import com.main.testing.tap
import com.main.activities.startup.StartUpActivity
import com.main.pages.account.manage.MenuTab
import com.main.pages.account.manage.views.ManageRowItem
import com.main.pages.settings.SettingsFragment
import com.main.stores.UserStore
import com.main.testing.RunningApp
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Log-out from the settings, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class SessionControllerTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun logOutRowEndsTheSessionAndShowsTheIntro() {
        val menu = MenuTab(run)
        val main = menu.main
        run.focus(main)
        val settings = menu.open<SettingsFragment>(R.string.account___settings___title)
        val list = settings.requireView().requireViewById<RecyclerView>(R.id.menuRecyclerView)
        val title = main.getString(R.string.auth___logout___title)
        // scrolls the list down, as a finger does, until the row shows
        var row: ManageRowItem? = null
        run.settleUntil {
            // Only rows that are shown and carry the log-out title count, so a recycled or
            // off-screen row is skipped.
            row = list.descendants.filterIsInstance<ManageRowItem>().firstOrNull { it.isShown && title in it.shownTexts() }
            // When no row is found, false.also scrolls half the list height and still yields
            // false, so settleUntil tries again after the scroll.
            row != null || false.also { list.scrollBy(0, list.height / 2) }
        }
        run.tap(row!!)
        run.waitUntil { main.findViewById<View>(R.id.positiveActionView) != null }
        run.tap(main.requireViewById(R.id.positiveActionView))
        run.waitUntil { shadowOf(main).peekNextStartedActivity() != null }

        // The user is checked once the start intent is queued, so log-out must have cleared the
        // store by then.
        assertFalse(UserStore.instance.hasUser)
        val intro = run.follow(main, StartUpActivity::class.java)
        run.waitUntil { intro.requireViewById<View>(R.id.introContentView).visibility == View.VISIBLE }
    }
}
