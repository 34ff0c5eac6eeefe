/*
 * Tests the feed page, reached through the account menu's feed row. Before each test, openFeed
 * gives Amira a message relation from Yusuf and opens the feed, keeping its activity in main for
 * every test. Each test finds one kind of tile in the feed's RecyclerView, either by scrolling
 * position by position or through scrollTo. It then taps the tile as a finger would and waits with
 * settleUntil for the screen the tile leads to. Finally it checks that screen's state: the
 * filtered search's accounts, the edit page, the checkout's benefit, the modal's profile id or the
 * all-relations list.
 */
package com.main.pages.feature.feed

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.activities.main.MainActivity
import com.main.activities.modal.ModalActivity
import com.main.components.profile.gesture.GestureProfileCardWrapper
import com.main.enums.BenefitType
import com.main.pages.account.manage.MenuTab
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.editprofile.EditProfileFragment
import com.main.pages.feature.feed.views.ads.AdsView
import com.main.pages.feature.feed.views.match.MatchView
import com.main.pages.feature.feed.views.relation.MessageView
import com.main.pages.feature.feed.views.search.SearchView
import com.main.pages.feature.search.FilteredSearchFragment
import com.main.pages.feature.search.FilteredSearchViewModel
import com.main.pages.feature.relationsall.RelationsAllFragment
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.scrollTo
import com.main.testing.settle
import com.main.testing.settleUntil
import com.main.testing.shownTexts
import com.main.testing.tap
import com.main.testing.touch
import com.main.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The feed: its tiles lead on to their screens. */
@RunWith(AndroidJUnit4::class)
class FeedFragmentTest {

    @get:Rule
    val run = RunningApp()

    /**
     * Set by openFeed before each test; lateinit because the activity exists only once the menu
     * has started it.
     */
    private lateinit var main: MainActivity

    @Before
    fun openFeed() {
        // Yusuf wrote to Amira: the feed shows a tile of his message
        run.backend.relate("Yusuf", "Amira", "message")
        // the menu's feed row opens it
        val menu = MenuTab(run)
        main = menu.main
        // The type argument and the row's title string are both handed to MenuTab.open, which
        // opens the feed from the menu.
        menu.open<FeedFragment>(R.string.feature___feed___title)
    }

    @Test
    fun searchTileListsTheMembersInsideItsAgeFilter() {
        val list = main.requireViewById<RecyclerView>(R.id.feedRecyclerView)
        // More than one item means the feed has loaded past its first tile; the search tile's
        // position is not fixed, so the next lines look for it.
        run.settleUntil { list.adapter!!.itemCount > 1 }
        // firstNotNullOf stops at the first position whose laid-out views include a SearchView,
        // and throws if no position has one; the 100 ms settle lets the scrolled-in row be bound
        // before it is checked.
        val tile = (0 until list.adapter!!.itemCount).firstNotNullOf { i ->
            list.scrollToPosition(i)
            run.settle(100)
            list.allViews().firstOrNull { it is SearchView }
        }
        // a finger on the tile's heading (its cards open their profiles)
        run.tap(tile.requireViewById<View>(R.id.headerView))
        run.settleUntil { (main.currentFragment as? FilteredSearchFragment)?.view != null }
        // Asking the provider with the fragment as owner returns the view model that fragment
        // already holds, so its state is the one the page shows.
        val model = ViewModelProvider(main.currentFragment as FilteredSearchFragment)[FilteredSearchViewModel::class.java]
        // Both conditions are needed: a non-empty list read while a load is still running could be
        // stale.
        run.settleUntil { model.state.value.accounts.isNotEmpty() && !model.state.value.isLoading }
        // Amira is 27: the tile asks for men of 22 to 32, which leaves out Karim, 35
        assertEquals(listOf("Yusuf", "Omar", "Adam"), model.state.value.accounts.map { it.name })
    }

    @Test
    fun progressTileLeadsToTheEditPage() {
        run.touch(run.waitFor(main.getString(R.string.edit___portrait___status__incomplete), main))
        run.settleUntil { main.currentFragment is EditProfileFragment }
    }

    @Test
    fun adTileWithoutAnAdOffersTheMembershipThatRemovesAds() {
        val list = main.requireViewById<RecyclerView>(R.id.feedRecyclerView)
        run.settleUntil { list.adapter!!.itemCount > 1 }
        // The ad tile is looked for at the end of the list; settleUntil waits until it has been
        // bound and laid out.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        run.settleUntil { list.allViews().any { it is AdsView } }
        val ad = list.allViews().first { it is AdsView }
        run.tap(ad.requireViewById<View>(R.id.ctaView))
        run.settleUntil { main.currentFragment is CheckoutFragment }
        // The checkout must have been opened for the ad benefit, not just any checkout.
        assertEquals(BenefitType.Ad, (main.currentFragment as CheckoutFragment).benefitType)
    }

    @Test
    fun matchTileOffersTheDecksNextMemberWhoseCardOpensTheProfile() {
        val tile = run.scrollTo(main.requireViewById(R.id.feedRecyclerView), MatchView::class.java)
        val card = tile.allViews().first { it is GestureProfileCardWrapper } as GestureProfileCardWrapper
        val yusuf = run.backend.accountId("Yusuf")
        // The card must belong to Yusuf, the member the seeded data puts next in the deck.
        assertEquals(yusuf, card.accountId)
        run.tap(card)
        // The pause lets the tap's start of ModalActivity go through before follow reads the
        // started activity.
        run.settle(300)
        assertEquals(yusuf, run.follow(main, ModalActivity::class.java).accountId)
    }

    @Test
    fun messageTileLeadsToAllMessages() {
        val cta = run.scrollTo(main.requireViewById(R.id.feedRecyclerView), MessageView::class.java).requireViewById<View>(R.id.ctaView)
        // The only visible text of the tile's call to action must be "See all".
        assertEquals(listOf("See all"), cta.shownTexts())
        run.tap(cta)
        run.settleUntil { main.currentFragment is RelationsAllFragment }
    }
}
