package com.main.pages.debugmenu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.pages.account.manage.views.ManageHeaderItem
import com.main.pages.debugmenu.controllers.DebugFlags
import com.main.testing.RunningApp
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The debug menu of a test build, opened as a tester opens it. */
@RunWith(AndroidJUnit4::class)
class DebugMenuFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun longPressOnMenuHeaderOpensDebugMenuWhoseToggleSetsItsFlag() {
        val main = run.startLoggedIn()
        main.requireViewById<View>(R.id.menu).performClick()
        settle()
        val menu = main.requireViewById<RecyclerView>(R.id.menuRecyclerView)
        layOut(menu)
        find(menu) { it is ManageHeaderItem }!!.performLongClick()
        settle()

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
            settle()
            layOut(list)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> find(row) { it is TextView && it.text.toString() == text } != null }?.let { return it }
        }
        error("no row shows $text")
    }

    /** Lets the main looper's clock run on, so that layout passes and posted work happen. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** The pager's pages are not measured under Robolectric: gives [list] a phone screen's size. */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 640)
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }
}
