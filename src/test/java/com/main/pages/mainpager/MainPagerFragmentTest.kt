package com.main.pages.mainpager

import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.activities.main.MainActivity
import com.main.pages.feature.search.SearchFragment
import com.main.testing.RunningApp
import com.main.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The main screen: five bottom tabs over the pager, with badge counts from the backend. */
@RunWith(AndroidJUnit4::class)
class MainPagerFragmentTest {

    @get:Rule
    val run = RunningApp()

    private fun start(name: String = "amira") = run.startLoggedIn(name)

    private fun pager(main: MainActivity) = main.supportFragmentManager.fragments.first { it is MainPagerFragment } as MainPagerFragment

    private fun badge(main: MainActivity, tab: Int): TextView =
        pager(main).bottomMenu!!.getBottomMenuItem(tab)!!.requireViewById<TextView>(R.id.badge)

    @Test
    fun tabsSwitchPagesAndBadgesShowTheCounts() {
        // someone likes amira before she starts: the likes tab counts it
        run.backend.like("yusuf@members.example", "amira@members.example")
        val main = start()
        run.waitUntil { badge(main, R.id.likes).visibility == View.VISIBLE }
        assertEquals("1", badge(main, R.id.likes).text.toString())
        assertEquals(View.GONE, badge(main, R.id.chat).visibility)

        // another like arrives: the user loop's refresh counts it, on a badge's own background and size
        run.backend.like("omar@members.example", "amira@members.example")
        run.waitUntil { badge(main, R.id.likes).text.toString() == "2" }
        badge(main, R.id.likes).let { assertTrue(it.background != null && it.minHeight > 0 && it.height >= it.minHeight) }

        val pager = pager(main)
        assertEquals(0, pager.pageIndex)
        run.tap(pager.bottomMenu!!.getBottomMenuItem(R.id.search)!!)
        assertEquals(1, pager.pageIndex)
        assertTrue(pager.current is SearchFragment)
    }
}
