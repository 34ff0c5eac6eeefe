package com.main.pages.feature.prefer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.activities.main.MainActivity
import com.main.pages.feature.prefer.views.PreferChoiceMultipleItemView
import com.main.pages.feature.search.SearchFragment
import com.main.pages.feature.search.SearchViewModel
import com.main.pages.mainpager.MainPagerFragment
import com.main.testing.RunningApp
import org.junit.Assert.assertEquals
import com.main.di.AppModule
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The partner filters: a changed filter is saved on the backend and narrows the search tab. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h4000dp")
class PreferFragmentTest {

    @get:Rule
    val run = RunningApp()

    private var main: MainActivity? = null

    private fun start(name: String = "amira") = run.startLoggedIn(name).also { main = it }

    /** The pager's Compose pages keep asking for frames until their views are gone: close them after each test. */
    @After
    fun closeMainScreen() {
        val fm = main?.supportFragmentManager ?: return
        fm.beginTransaction().apply { fm.fragments.forEach { remove(it) } }.commitNowAllowingStateLoss()
    }

    /** The app's account stores outlive a test's Application: start each test from empty ones. */
    @Before
    fun emptyAccountStores() {
        try {
            runBlocking { AppModule.instance.accountStore.clearAllStores() }
        } catch (e: UninitializedPropertyAccessException) {
        }
    }

    private fun <T : View> find(root: View, type: Class<T>, match: (T) -> Boolean): T? {
        if (type.isInstance(root) && match(type.cast(root)!!)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type, match)?.let { return it }
        return null
    }

    @Test
    fun aChosenFilterIsSavedAndNarrowsTheSearch() {
        val main = start()
        val pager = main.supportFragmentManager.fragments.first { it is MainPagerFragment } as MainPagerFragment
        pager.bottomMenu!!.getBottomMenuItem(R.id.search)!!.performClick()
        run.idle()
        val search = pager.current as SearchFragment
        val model = ViewModelProvider(search)[SearchViewModel::class.java]
        run.waitUntil { model.state.value.accounts.size == 4 }

        search.requireView().requireViewById<View>(R.id.preferButton).performClick()
        run.waitUntil { main.currentFragment is PreferFragment }
        val prefer = main.currentFragment as PreferFragment
        var row: PreferChoiceMultipleItemView? = null
        run.waitUntil {
            row = find(prefer.requireView(), PreferChoiceMultipleItemView::class.java) {
                it.requireViewById<TextView>(R.id.detailsTitleView).text == "Have kids"
            }
            row != null
        }
        // the choice dialog answers with the picked option's index: "yes_living_with_me"
        row!!.onResult(arrayListOf(1))
        run.waitUntil { run.backend.prefer("amira@members.example", "have_kids") != null }
        assertEquals(listOf("yes_living_with_me"), run.backend.prefer("amira@members.example", "have_kids"))

        main.onBackPressed()
        run.waitUntil { main.currentFragment is MainPagerFragment }
        // the search tab, back in front, asks again and gets only the members inside the filter
        run.waitUntil {
            val page = (main.currentFragment as MainPagerFragment).current as? SearchFragment
            val state = page?.let { ViewModelProvider(it)[SearchViewModel::class.java].state.value }
            state != null && !state.isLoading && state.accounts.map { it.name } == listOf("Yusuf")
        }
    }
}
