package com.main.pages.feature.prefer

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.activities.main.MainActivity
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.feature.search.SearchFragment
import com.main.pages.feature.search.SearchViewModel
import com.main.pages.mainpager.MainPagerFragment
import com.main.testing.RunningApp
import com.main.testing.dispatchTap
import com.main.testing.focus
import com.main.testing.settleUntil
import com.main.testing.tap
import com.main.testing.touch
import com.main.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The partner filters: a changed filter is saved on the backend and narrows the search tab. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h4000dp")
class PreferFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun aChosenFilterIsSavedAndNarrowsTheSearch() {
        // "have kids" is a member's filter
        run.backend.subscribe("amira")
        val search = searchTab()
        val main = search.requireActivity() as MainActivity
        val model = ViewModelProvider(search)[SearchViewModel::class.java]
        run.settleUntil { model.state.value.accounts.size == 4 }

        touchHaveKids(search)
        run.touch(run.waitFor("Yes living with me", main))
        run.tap(main.fullScreenContentView!!.requireViewById<View>(R.id.saveButtonView))
        run.settleUntil { run.backend.prefer("amira@members.example", "have_kids") != null }
        assertEquals(listOf("yes_living_with_me"), run.backend.prefer("amira@members.example", "have_kids"))

        main.onBackPressed()
        // the search tab, back in front, asks again and gets only the members inside the filter
        run.settleUntil {
            val state = ((main.currentFragment as? MainPagerFragment)?.current as? SearchFragment)
                ?.let { ViewModelProvider(it)[SearchViewModel::class.java].state.value }
            state != null && !state.isLoading && state.accounts.map { it.name } == listOf("Yusuf")
        }
    }

    @Test
    fun aLimitedMemberTappingAMembersFilterIsSentToCheckoutAndNothingIsSaved() {
        val main = touchHaveKids(searchTab())
        run.settleUntil { main.currentFragment is CheckoutFragment }
        assertNull(run.backend.prefer("amira@members.example", "have_kids"))
    }

    /** Logs in and opens the search tab. */
    private fun searchTab(): SearchFragment {
        val main = run.startLoggedIn()
        run.focus(main)
        val pager = main.currentFragment as MainPagerFragment
        run.tap(pager.bottomMenu!!.getBottomMenuItem(R.id.search)!!)
        // the tab's first visit shows the guide to the cards' gestures; a tap on it dismisses it
        run.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().window!!.decorView.dispatchTap()
        run.settleUntil { !ShadowDialog.getLatestDialog().isShowing }
        return pager.current as SearchFragment
    }

    /** Opens the preferences from the search tab and touches the "have kids" row, a member's filter. */
    private fun touchHaveKids(search: SearchFragment): MainActivity {
        val main = search.requireActivity() as MainActivity
        run.tap(search.requireView().requireViewById(R.id.preferButton))
        run.settleUntil { main.currentFragment is PreferFragment }
        run.touch(run.waitFor("Have kids", main))
        return main
    }
}
