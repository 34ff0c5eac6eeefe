package com.main.pages.debugmenu

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.pages.account.manage.views.ManageHeaderItem
import com.main.pages.debugmenu.controllers.DebugFlags
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.settle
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
        main.requireViewById<View>(R.id.menu).performClick()
        run.settle(200)
        val menu = main.requireViewById<RecyclerView>(R.id.menuRecyclerView)
        layOut(menu)
        menu.allViews().first { it is ManageHeaderItem }.performLongClick()
        run.settle(200)

        val list = main.requireViewById<RecyclerView>(R.id.menuDevRecyclerView)
        row(list, "Debug").requireViewById<View>(R.id.debugMenuHeaderFrame).performClick()
        DebugFlags.showApiErrors = false
        row(list, "Show API errors").requireViewById<CompoundButton>(R.id.devToggleSwitch).performClick()
        assertTrue(DebugFlags.showApiErrors)
    }

    /** Scrolls [list] down until a row shows [text] and returns that row. */
    private fun row(list: RecyclerView, text: String): View {
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            run.settle(200)
            layOut(list)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> row.allViews().any { it is TextView && it.text.toString() == text } }?.let { return it }
        }
        error("no row shows $text")
    }

    /** The pager's pages are not measured under Robolectric: gives [list] a phone screen's size. */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 640)
    }
}
