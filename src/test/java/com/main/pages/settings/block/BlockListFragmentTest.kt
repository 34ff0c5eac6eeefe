/*
 * Checks the block list page against the test backend. Two block relations are set up as the
 * member. The page must then show both rows fully on screen with their portraits loaded, and
 * tapping one row's block control must remove that member from both the page and the backend.
 */
package com.main.pages.settings.block

import android.graphics.Rect
import android.view.View
import android.widget.ProgressBar
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.pages.account.manage.MenuTab
import com.main.pages.settings.SettingsFragment
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.findText
import com.main.testing.settleUntil
import com.main.testing.tap
import com.main.testing.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The block list in settings: the members one blocked, each on the page, and unblocking one. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
class BlockListFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun blockedMembersAreListedAndOneUnblocked() {
        run.backend.relate("Amira", "Yusuf", "block")
        run.backend.relate("Amira", "Omar", "block")
        val menu = MenuTab(run, "amira").apply { open<SettingsFragment>(R.string.account___settings___title) }
        menu.open<BlockListFragment>(R.string.settings___block___title)
        // the page is as tall as the window: both rows show without scrolling, their portraits loaded
        run.waitFor("Omar", menu.main)
        run.waitFor("Yusuf", menu.main)
        val list = menu.main.requireViewById<View>(R.id.relationsRecyclerView)
        // No ProgressBar left showing in the list means that every row's portrait has finished
        // loading.
        run.settleUntil { list.allViews().none { it is ProgressBar && it.isShown } }
        for (name in listOf("Yusuf", "Omar")) {
            // A row counts as on screen only when its visible rectangle is as tall as the view
            // itself, so a row clipped by the window fails.
            assertTrue("$name on screen", menu.main.findText(name)?.let { val r = Rect(); it.getGlobalVisibleRect(r) && r.height() == it.height } == true)
        }
        run.tap((run.waitFor("Yusuf", menu.main).parent as View).requireViewById(R.id.block))
        // Unblocking must both drop the row and clear the relation on the backend.
        run.settleUntil { menu.main.findText("Yusuf") == null && run.backend.listOf("Amira", "Yusuf") == null }
    }
}
