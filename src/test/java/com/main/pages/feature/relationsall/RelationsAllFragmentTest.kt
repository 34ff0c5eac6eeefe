package com.main.pages.feature.relationsall

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.activities.main.MainActivity
import com.main.activities.modal.ModalActivity
import com.main.common.collection.LoadStatus
import com.main.components.profile.gesture.GestureProfileCardWrapper
import com.main.controllers.Router
import com.main.di.AppModule
import com.main.enums.relation.RelationListType
import com.main.pages.account.manage.MenuTab
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.feature.feed.views.relation.RelationView
import com.main.pages.mainpager.MainPagerFragment
import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.pages.feature.relationrx.enums.RelationRxTab
import com.main.pages.feature.relationrx.views.MessageProfileItem
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.finger
import com.main.testing.focus
import com.main.testing.scrollTo
import com.main.testing.settle
import com.main.testing.settleUntil
import com.main.testing.slide
import com.main.testing.tap
import com.main.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Likes received and mutual matches: the "see all" lists and the likes tab, and a like sent from them. */
@RunWith(AndroidJUnit4::class)
class RelationsAllFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun likingBackFromSeeAllMakesAMatch() {
        run.backend.relate("Yusuf", "Amira", "interest")
        doubleTap(card(openList(RelationListType.RelationRx), "Yusuf")!!)
        run.settleUntil { run.backend.listOf("Amira", "Yusuf") == "interest_mutual" }
    }

    @Test
    fun mutualMatchesListOpensTheProfile() {
        run.backend.relate("Yusuf", "Amira", "interest")
        run.backend.relate("Amira", "Yusuf", "interest")
        val main = openList(RelationListType.InterestMutual)
        run.tap(card(main, "Yusuf")!!)
        run.settle(300)
        assertEquals(ModalActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun aSlideAcrossAMatchCardOpensNoProfile() {
        run.backend.relate("Yusuf", "Amira", "interest")
        run.backend.relate("Amira", "Yusuf", "interest")
        val main = openList(RelationListType.InterestMutual)
        run.slide(card(main, "Yusuf")!!, -100)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun likesTabListsReceivedLikes() {
        run.backend.restrict("Amira", "relation_rx_restrict", false)
        run.backend.relate("Yusuf", "Amira", "interest")
        val main = run.startLoggedIn("amira")
        val list = likesTab(main).requireViewById<RecyclerView>(R.id.interactionAllRecyclerView)
        run.settleUntil {
            list.scrollToPosition(1) // under the sort header
            (list.findViewHolderForAdapterPosition(1)?.itemView as? MessageProfileItem)?.accountId == run.backend.accountId("Yusuf")
        }
    }

    /** A sort's load ends while the main thread is busy: the likes tab shows its list once the thread runs. */
    @Test
    fun aSortChosenOnTheLikesTabShowsItsList() {
        run.backend.restrict("Noor", "relation_rx_restrict", false)
        run.backend.relate("Adam", "Noor", "interest")
        run.backend.relate("Omar", "Noor", "interest")
        val main = run.startLoggedIn("noor")
        run.tap(main.requireViewById(R.id.likes))
        val likes = (main.currentFragment as MainPagerFragment).getCurrentFragmentAtPos(2)!!.requireView()
        val list = likes.requireViewById<RecyclerView>(R.id.interactionAllRecyclerView)
        fun rows() = list.allViews().filter { it is MessageProfileItem && it.isShown }
        run.settleUntil { rows().size == 2 }
        run.focus(main)
        run.tap(likes.requireViewById(R.id.sortButton))
        val nearby = run.waitFor(main.getString(RelationRxSort.Nearby.getTextResId()), main)
        run.tap(nearby)

        // the main looper stands still until the backend has answered and the load has ended
        val type = RelationRxTab.ALL.getModelType(RelationRxSort.Nearby).storeType
        val end = System.currentTimeMillis() + 10_000
        while (AppModule.instance.accountCollectionRepository.snapshot(type).loadStatus is LoadStatus.Loading &&
            System.currentTimeMillis() < end) Thread.sleep(20)
        run.settle(1500)
        assertTrue(list.isShown)
        assertEquals(2, rows().size)
    }

    @Test
    fun likesTabIsEmptyUnderRelationRxRestriction() {
        run.backend.relate("Yusuf", "Amira", "interest")
        val main = run.startLoggedIn("amira")
        val likes = likesTab(main)
        run.settleUntil { likes.requireViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertNull(likes.allViews().firstOrNull { it is TextView && it.text.toString() == "Yusuf" && it.isShown })
    }

    @Test
    fun interestLimitOpensCheckoutAndSendsNothing() {
        run.backend.restrict("Amira", "interest_restrict_state", "membership_limit")
        run.backend.restrict("Amira", "interest_left", 0)
        run.backend.relate("Yusuf", "Amira", "interest")
        val main = openList(RelationListType.RelationRx)
        doubleTap(card(main, "Yusuf")!!)
        run.settleUntil { main.supportFragmentManager.fragments.any { it is CheckoutFragment } }
        assertEquals("interest", run.backend.listOf("Amira", "Yusuf"))
    }

    @Test
    fun likeRejectedAsBlockedDropsTheCard() {
        run.backend.relate("Yusuf", "Amira", "interest")
        val main = openList(RelationListType.RelationRx)
        run.backend.relate("Yusuf", "Amira", "block")
        doubleTap(card(main, "Yusuf")!!)
        run.settleUntil { card(main, "Yusuf") == null }
    }

    @Test
    fun likeTheBackendCouldNotTakeIsSentAgainAfterTheBackOff() {
        run.backend.relate("Yusuf", "Amira", "interest")
        val main = openList(RelationListType.RelationRx)
        run.backend.relationsDown(1)
        doubleTap(card(main, "Yusuf")!!)
        // refused once (503): the outbox sends it again after its back-off of 5 s and a jitter
        run.settleUntil { run.backend.listOf("Amira", "Yusuf") == "interest_mutual" }
    }

    private fun likesTab(main: MainActivity): View {
        run.tap(main.requireViewById(R.id.likes))
        run.settle(300)
        return (main.currentFragment as MainPagerFragment).getCurrentFragmentAtPos(2)!!.requireView()
    }

    /** The likes list opens from the feed's tile of the newest like ("see all"); no tile leads to the matches list. */
    private fun openList(type: RelationListType): MainActivity {
        val menu = MenuTab(run)
        val main = menu.main
        if (type == RelationListType.RelationRx) {
            menu.open<FeedFragment>(R.string.feature___feed___title)
            run.tap(run.scrollTo(main.requireViewById(R.id.feedRecyclerView), RelationView::class.java).requireViewById(R.id.ctaView))
            run.settleUntil { main.currentFragment is RelationsAllFragment }
        } else {
            Router.navigateToRelationsAll(main, type)
        }
        run.settleUntil { card(main, "Yusuf") != null }
        return main
    }

    private fun card(main: MainActivity, name: String): GestureProfileCardWrapper? {
        val id = run.backend.accountId(name)
        // the list's own card: the feed under it shows the same member on its tiles
        val list = main.supportFragmentManager.fragments.firstOrNull { it is RelationsAllFragment }?.view ?: return null
        return list.allViews().firstOrNull { it is GestureProfileCardWrapper && it.accountId == id && it.isShown } as GestureProfileCardWrapper?
    }

    /**
     * A finger's double tap through the window: the second tap 100 ms after the first, inside the
     * card's 200 ms wait for one. The host's Choreographer runs a frame as soon as one is asked for
     * and moves its clock on 15 ms, so the idle after the first tap plays the release's 200 ms scale
     * out at once, the clock passes that wait and the first tap counts as a single one (it opens the
     * profile): the Choreographer is paused, and frames come as the clock runs on, as on a device.
     */
    private fun doubleTap(view: View) {
        ShadowChoreographer.setPaused(true)
        run.tap(view)
        run.settle(100)
        run.finger(view)
    }
}
