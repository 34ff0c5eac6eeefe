/*
 * Drives the menu tab of a logged-in start through MenuTab: one test finds the support row and
 * opens settings from the settings row, the other sets the member's boosts on the backend and
 * waits for the widget to show them.
 */
package com.main.pages.account.manage

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.pages.settings.SettingsFragment
import com.main.testing.RunningApp
import com.main.testing.shownTexts
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
class ManageFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun menuTabShowsTheMemberAndItsRowsOpenTheirPages() {
        val menu = MenuTab(run)
        assertTrue(menu.page is ManageFragment)
        menu.textView(R.string.account___support___title)
        menu.open<SettingsFragment>(R.string.account___settings___title)
    }

    @Test
    fun boostWidgetTellsTheBoostsLeft() {
        run.backend.callAs("amira", "PATCH", "/test", mapOf("boost_left" to "3"))
        val menu = MenuTab(run)
        run.waitUntil(10_000) {
            // Moving the looper's clock 20ms per check lets the widget redraw with the patched
            // count.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            menu.page!!.requireView().shownTexts().contains("3 boosts left")
        }
    }
}
