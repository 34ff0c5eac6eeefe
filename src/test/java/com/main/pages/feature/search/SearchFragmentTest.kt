package com.main.pages.feature.search

import android.app.Dialog
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.activities.main.MainActivity
import com.main.common.collection.LoadStatus
import com.main.compose.components.tabs.ScrollingTabBarView
import com.main.di.AppModule
import com.main.pages.feature.search.enums.SearchSort
import com.main.pages.feature.search.guide.SearchTabGuideFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.stores.account.AccountCollectionType
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.settle
import com.main.testing.settleUntil
import com.main.testing.slide
import com.main.testing.tap
import com.main.testing.tapComposeText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The search tab and the filtered search, against the backend stand-in's members. */
@RunWith(AndroidJUnit4::class)
class SearchFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Before
    fun composeRunsItsQueuedWork() = run.composeRunsItsQueuedWork()

    private fun start(name: String = "amira") = run.startLoggedIn(name)

    /** Opens the search tab from the bottom menu and returns its page. */
    private fun openSearch(main: MainActivity): SearchFragment {
        val pager = main.supportFragmentManager.fragments.first { it is MainPagerFragment } as MainPagerFragment
        run.tap(pager.bottomMenu!!.getBottomMenuItem(R.id.search)!!)
        return pager.current as SearchFragment
    }

    /** The guide to the cards' gestures, while it shows over the tab. */
    private fun guide(search: SearchFragment): Dialog? =
        search.childFragmentManager.fragments.filterIsInstance<SearchTabGuideFragment>().firstOrNull()?.dialog?.takeIf { it.isShowing }

    /** A tap anywhere on the guide dismisses it. */
    private fun dismissGuide(search: SearchFragment) {
        run.settleUntil { guide(search) != null }
        run.tap(guide(search)!!.window!!.decorView)
        run.settleUntil { guide(search) == null }
    }

    /** A finger on the sort tab that reads [text], through the window (the tab bar is Compose). */
    private fun tapSort(search: SearchFragment, text: String) =
        run.tapComposeText(search.requireView().requireViewById<ScrollingTabBarView>(R.id.sortTabBar), text)

    @Test
    fun theGuideShowsOnTheTabsFirstVisitUntilItIsDismissed() {
        val main = start()
        val search = openSearch(main)
        dismissGuide(search)

        // the next visit, from another tab (the deck's tab shows its own guide once the deck has loaded)
        run.tap((main.currentFragment as MainPagerFragment).bottomMenu!!.getBottomMenuItem(R.id.likes)!!)
        val again = openSearch(main)
        run.settle(1000)
        assertNull(guide(again))
    }

    private fun names(model: SearchViewModel): List<String?> {
        run.waitUntil { model.state.value.accounts.isNotEmpty() && !model.state.value.isLoading }
        return model.state.value.accounts.map { it.name }
    }

    @Test
    fun searchTabListsMembersAndTheNearbySortOrdersThemByDistance() {
        val search = openSearch(start())
        val model = ViewModelProvider(search)[SearchViewModel::class.java]
        // newest account first
        assertEquals(listOf("Yusuf", "Omar", "Karim", "Adam"), names(model))

        // "Nearby", the last sort, lies beyond the bar's right edge: a finger slides the bar to it
        dismissGuide(search)
        val tabs = search.requireView().requireViewById<ScrollingTabBarView>(R.id.sortTabBar)
        repeat(3) { run.slide(tabs, -250) }
        run.tapComposeText(tabs, "Nearby")
        run.waitUntil { model.state.value.currentSort.apiName == "nearby" }
        // from Stockholm: Stockholm, Berlin, London, Paris
        assertEquals(listOf("Yusuf", "Adam", "Omar", "Karim"), names(model))
    }

    /** The sort's load ends while the main thread is busy: the tab shows its list once the thread runs. */
    @Test
    fun aSortChosenFromItsTabShowsItsList() {
        val main = start()
        val search = openSearch(main)
        val model = ViewModelProvider(search)[SearchViewModel::class.java]
        names(model)
        dismissGuide(search)
        tapSort(search, "With profile photo")
        assertEquals(SearchSort.WithPortrait, model.state.value.currentSort)

        // the main looper stands still until the backend has answered and the load has ended
        val repo = AppModule.instance.accountCollectionRepository
        val end = System.currentTimeMillis() + 10_000
        while (repo.snapshot(AccountCollectionType.Search(SearchSort.WithPortrait)).loadStatus is LoadStatus.Loading &&
            System.currentTimeMillis() < end) Thread.sleep(20)
        run.settle(1000)
        val list = search.requireView().requireViewById<RecyclerView>(R.id.searchRecyclerView)
        val shown = list.allViews().filter { it.id == R.id.upperTextEllipseView && it.isShown }.map { (it as TextView).text.toString() }
        assertTrue(list.isShown)
        assertEquals(listOf("Yusuf", "Omar"), shown.take(2))
    }
}
