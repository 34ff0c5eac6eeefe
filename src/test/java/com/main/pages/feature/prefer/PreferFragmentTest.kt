package com.main.pages.feature.prefer

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.appyvet.materialrangebar.RangeBar
import com.main.R
import com.main.activities.main.MainActivity
import com.main.controllers.meta.ProfileMetaController
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.feature.search.SearchFragment
import com.main.pages.feature.search.SearchViewModel
import com.main.pages.mainpager.MainPagerFragment
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.focus
import com.main.testing.settleUntil
import com.main.testing.slide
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
import org.robolectric.shadows.ShadowToast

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
        val choice = run.waitFor("Yes living with me", main)
        run.touch(choice)
        // a list row takes its tap once its pressed state has shown
        run.settleUntil { (choice.parent as View).isSelected }
        run.tap(main.fullScreenContentView!!.requireViewById<View>(R.id.saveButtonView))
        run.settleUntil { run.backend.prefer("amira@members.example", "have_kids") == listOf("yes_living_with_me") }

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

    @Test
    fun aLimitedMembersGenderAndAgeRangeAreSavedAndNarrowTheSearch() {
        val search = searchTab()
        val main = search.requireActivity() as MainActivity
        run.settleUntil { ViewModelProvider(search)[SearchViewModel::class.java].state.value.accounts.size == 4 }
        run.tap(search.requireView().requireViewById(R.id.preferButton))
        run.settleUntil { main.currentFragment is PreferFragment }

        // the gender sought: women in place of men
        run.touch(run.waitFor("Gender", main))
        run.touch(run.waitFor("Woman", main))
        run.settleUntil { run.backend.prefer("amira@members.example", "gender") == "female" }
        run.waitFor("Woman", main) // the page, built anew for the gender sought

        // the age range: a tap on the row (not on its clearing cross) and the pins from 18 and 99 to 25 and 35
        run.tap(run.waitFor("Age", main).parent as View)
        run.settleUntil { main.fullScreenContentView?.allViews()?.any { it is RangeBar && it.width > 0 } == true }
        val bar = main.fullScreenContentView!!.allViews().first { it is RangeBar } as RangeBar
        bar.drag(0, 25 - 18)
        bar.drag(99 - 18, 35 - 18)
        run.tap(main.fullScreenContentView!!.requireViewById<View>(R.id.saveButtonView))
        run.waitFor("25 - 35 years", main)
        assertEquals("25", run.backend.prefer("amira@members.example", "age_min"))
        assertEquals("35", run.backend.prefer("amira@members.example", "age_max"))

        main.onBackPressed()
        // Leila (24) is too young; Amira herself is never listed
        run.settleUntil {
            val state = ((main.currentFragment as? MainPagerFragment)?.current as? SearchFragment)
                ?.let { ViewModelProvider(it)[SearchViewModel::class.java].state.value }
            state != null && !state.isLoading && state.accounts.map { it.name }.toSet() == setOf("Noor", "Sara")
        }
    }

    @Test
    fun filtersThatCannotLoadOfflineSaySo() {
        val search = searchTab()
        val main = search.requireActivity() as MainActivity
        ProfileMetaController.clear(main)
        run.backend.stop()
        run.tap(search.requireView().requireViewById(R.id.preferButton))
        run.settleUntil { main.currentFragment is PreferFragment }
        run.settleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.error___offline___content) }
    }

    /** A finger's drag of the bar's pin from one tick to another, through the window. */
    private fun RangeBar.drag(from: Int, to: Int) {
        val r = maxOf(8f, height / 4f)
        fun x(tick: Int) = paddingLeft + r + (width - paddingLeft - paddingRight - 2 * r) * tick / (tickEnd - tickStart)
        val left = IntArray(2).also(::getLocationInWindow)[0]
        run.slide(this, (x(to) - x(from)).toInt(), left + x(from))
    }

    /** Logs in and opens the search tab. */
    private fun searchTab(): SearchFragment {
        val main = run.startLoggedIn()
        run.focus(main)
        val pager = main.currentFragment as MainPagerFragment
        run.tap(pager.bottomMenu!!.getBottomMenuItem(R.id.search)!!)
        // the tab's first visit shows the guide to the cards' gestures; a tap on it dismisses it
        run.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        run.tap(ShadowDialog.getLatestDialog().window!!.decorView)
        run.settleUntil { !ShadowDialog.getLatestDialog().isShowing }
        return pager.current as SearchFragment
    }

    /** Opens the preferences from the search tab and touches the "have kids" row, a member's filter. */
    private fun touchHaveKids(search: SearchFragment): MainActivity {
        val main = search.requireActivity() as MainActivity
        run.tap(search.requireView().requireViewById(R.id.preferButton))
        run.settleUntil { main.currentFragment is PreferFragment }
        // the required rows, the gender sought and the age range, are every member's
        run.waitFor("Gender", main)
        run.waitFor("Age", main)
        run.touch(run.waitFor("Have kids", main))
        return main
    }
}
