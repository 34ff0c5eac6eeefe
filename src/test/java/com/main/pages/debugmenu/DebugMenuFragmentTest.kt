/*
 * Opens the debug menu the way a tester does: tap the menu tab, long-press the menu header, expand
 * the Debug section in the dev list, and flip the Show API errors switch, then check that
 * DebugFlags follows it. The row helper finds a row by its text by scrolling one position at a
 * time.
 */
package com.main.pages.debugmenu

import android.view.View
import android.view.ViewConfiguration
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.pages.account.manage.views.ManageHeaderItem
import com.main.pages.debugmenu.controllers.DebugFlags
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.finger
import com.main.testing.settle
import com.main.testing.tap
import com.main.testing.touch
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The debug menu of a test build, opened as a tester opens it. */
@RunWith(AndroidJUnit4::class)
class DebugMenuFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun longPressOnMenuHeaderOpensDebugMenuWhoseToggleSetsItsFlag() {
        val main = run.startLoggedIn()
        run.tap(main.requireViewById(R.id.menu))
        run.settle(200)
        val menu = main.requireViewById<RecyclerView>(R.id.menuRecyclerView)
        // Holding 100ms past the system long-press timeout makes the press count as a long press.
        run.finger(menu.allViews().first { it is ManageHeaderItem }, hold = ViewConfiguration.getLongPressTimeout() + 100L)
        run.settle(200)

        val list = main.requireViewById<RecyclerView>(R.id.menuDevRecyclerView)
        run.touch(row(list, "Debug").requireViewById(R.id.debugMenuHeaderFrame))
        // The flag is set false first, so the assertion shows that the toggle turned it on.
        DebugFlags.showApiErrors = false
        run.touch(row(list, "Show API errors").requireViewById<CompoundButton>(R.id.devToggleSwitch))
        assertTrue(DebugFlags.showApiErrors)
    }

    /** Scrolls [list] down until a row shows [text] and returns that row. */
    private fun row(list: RecyclerView, text: String): View {
        // Each position is scrolled to and settled before children are searched, since the list
        // holds views only for rows on screen.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            run.settle(200)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> row.allViews().any { it is TextView && it.text.toString() == text } }?.let { return it }
        }
        error("no row shows $text")
    }
}
