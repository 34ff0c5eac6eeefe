package com.main.pages.feature.relationsall

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.activities.main.MainActivity
import com.main.activities.modal.ModalActivity
import com.main.components.profile.gesture.GestureProfileCardWrapper
import com.main.controllers.Router
import com.main.enums.relation.RelationListType
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.pages.feature.relationrx.enums.RelationRxTab
import com.main.pages.feature.relationrx.views.MessageProfileItem
import com.main.testing.RunningApp
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Likes received and mutual matches: the "see all" lists and the likes tab, and a like sent from them. */
@RunWith(AndroidJUnit4::class)
class RelationsAllFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun likingBackFromSeeAllMakesAMatch() {
        run.backend.relate("Yusuf", "Amira", "interest")
        doubleTap(card(openList(RelationListType.RelationRx), "Yusuf")!!)
        wait { run.backend.listOf("Amira", "Yusuf") == "interest_mutual" }
    }

    @Test
    fun mutualMatchesListOpensTheProfile() {
        run.backend.relate("Yusuf", "Amira", "interest")
        run.backend.relate("Amira", "Yusuf", "interest")
        val main = openList(RelationListType.InterestMutual)
        card(main, "Yusuf")!!.dispatchTap()
        tick()
        assertEquals(ModalActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun likesTabListsReceivedLikes() {
        run.backend.restrict("Amira", "relation_rx_restrict", false)
        run.backend.relate("Yusuf", "Amira", "interest")
        val main = run.startLoggedIn("amira")
        val list = likesTab(main).requireViewById<RecyclerView>(R.id.interactionAllRecyclerView)
        wait {
            list.scrollToPosition(1) // under the sort header
            (list.findViewHolderForAdapterPosition(1)?.itemView as? MessageProfileItem)?.accountId == run.backend.accountId("Yusuf")
        }
    }

    @Test
    fun likesTabIsEmptyUnderRelationRxRestriction() {
        run.backend.relate("Yusuf", "Amira", "interest")
        val main = run.startLoggedIn("amira")
        val likes = likesTab(main)
        wait { likes.requireViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertNull(likes.find { it is TextView && it.text.toString() == "Yusuf" && it.isShown })
    }

    @Test
    fun interestLimitOpensCheckoutAndSendsNothing() {
        run.backend.restrict("Amira", "interest_restrict_state", "membership_limit")
        run.backend.restrict("Amira", "interest_left", 0)
        run.backend.relate("Yusuf", "Amira", "interest")
        val main = openList(RelationListType.RelationRx)
        doubleTap(card(main, "Yusuf")!!)
        wait { main.supportFragmentManager.fragments.any { it is CheckoutFragment } }
        assertEquals("interest", run.backend.listOf("Amira", "Yusuf"))
    }

    @Test
    fun likeRejectedAsBlockedDropsTheCard() {
        run.backend.relate("Yusuf", "Amira", "interest")
        val main = openList(RelationListType.RelationRx)
        run.backend.relate("Yusuf", "Amira", "block")
        doubleTap(card(main, "Yusuf")!!)
        wait { card(main, "Yusuf") == null }
    }

    private fun likesTab(main: MainActivity): View {
        Router.navigateToLikesTab(main, RelationRxTab.ALL)
        tick()
        return (main.currentFragment as MainPagerFragment).getCurrentFragmentAtPos(2)!!.requireView()
    }

    private fun openList(type: RelationListType): MainActivity {
        val main = run.startLoggedIn("amira")
        Router.navigateToRelationsAll(main, type)
        wait { card(main, "Yusuf") != null }
        return main
    }

    private fun card(main: MainActivity, name: String): GestureProfileCardWrapper? {
        val id = run.backend.accountId(name)
        return main.window.decorView.find { it is GestureProfileCardWrapper && it.accountId == id && it.isShown } as GestureProfileCardWrapper?
    }

    private fun View.dispatchTap() {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    private fun doubleTap(view: View) {
        view.dispatchTap()
        view.dispatchTap()
    }

    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun wait(done: () -> Boolean) = run.waitUntil { tick(); done() }

    private fun View.find(pred: (View) -> Boolean): View? =
        if (pred(this)) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(pred) }
}
