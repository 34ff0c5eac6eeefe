package com.main.pages.feature.match

import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStoreStandIn
import com.main.activities.main.MainActivity
import com.main.controllers.PaymentController
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.feature.match.overlays.MutualOverLay
import com.main.pages.mainpager.MainPagerFragment
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.testing.RunningApp
import com.main.testing.settle
import com.main.testing.settleUntil
import com.main.testing.tap
import com.main.views.notifications.TopNotificationRelation
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.main.R
import com.main.pages.feature.match.guide.MatchGuideCardFragment
import com.main.pages.feature.match.guide.MatchGuideSwipeFragment
import org.junit.Rule
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The match deck of the first tab, driven through the callbacks its Compose page hands the deck
 * and action bar (the view model's), against the backend stand-in's members.
 */
@RunWith(AndroidJUnit4::class)
class MatchFragmentTest {

    @get:Rule
    val run = RunningApp()

    private fun start(name: String = "amira") = run.startLoggedIn(name)

    private val amira = "amira@members.example"

    private fun email(model: MatchViewModel, index: Int) = model.state.value.accounts[index].name!!.lowercase() + "@members.example"

    /** The deck's view model, once the first page of cards is in. */
    private fun deck(main: MainActivity): MatchViewModel {
        val pager = main.supportFragmentManager.fragments.first { it is MainPagerFragment } as MainPagerFragment
        val model = ViewModelProvider(pager.getCurrentFragmentAtPos(0)!!)[MatchViewModel::class.java]
        run.waitUntil { model.state.value.accounts.isNotEmpty() && !model.state.value.isLoading }
        return model
    }

    /** A purchase ended the way the app's checkout ends it: the store's purchase, posted to the backend. */
    private fun buy(main: MainActivity, product: String, type: String) {
        val purchase = PlayStoreStandIn.addPurchase(product, type,
            UserAuthStore.instance.userId.toString(), main.packageName, System.currentTimeMillis())
        var done = false
        PaymentController().postProduct("checkout", purchase.originalJson, main).subscribe { done = true }
        run.waitUntil { done }
    }

    private fun becomeMember(main: MainActivity) {
        buy(main, "membership_1m", BillingClient.ProductType.SUBS)
        run.waitUntil { UserStore.instance.user?.membership?.is_limited == false }
    }

    @Test
    fun likeAndRejectReachTheBackendAndALimitedUndoOpensCheckout() {
        val main = start()
        val model = deck(main)
        val liked = email(model, 0)
        val likedId = model.state.value.accounts[0].id
        assertTrue(model.onLikeClicked(likedId))
        run.waitUntil { run.backend.relation(amira, liked) == "interest" }

        val rejected = email(model, 1)
        model.onRejectClicked(model.state.value.accounts[1].id)
        run.waitUntil { run.backend.relation(amira, rejected) == "reject" }
        run.waitUntil { model.state.value.accounts.none { it.id == likedId } }

        model.onUndoClicked()
        run.waitUntil { main.currentFragment is CheckoutFragment }
    }

    @Test
    fun aMemberUndoPutsTheRejectedCardBackOnTop() {
        val main = start()
        becomeMember(main)
        val model = deck(main)
        val first = model.state.value.accounts[0]
        model.onRejectClicked(first.id)
        run.waitUntil { model.state.value.accounts.none { it.id == first.id } }

        model.onUndoClicked()
        run.waitUntil { model.state.value.accounts.firstOrNull()?.id == first.id }
        assertNull(model.state.value.undoAction)
        assertEquals(first.id, model.state.value.restoredCard?.accountId)
    }

    private fun banner(root: View): TopNotificationRelation? {
        if (root is TopNotificationRelation) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) banner(root.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun aLimitedMemberLikingSomeoneWhoLikesHerGetsTheMatchBannerNotTheOverlay() {
        run.backend.like("yusuf@members.example", amira)
        val main = start()
        val model = deck(main)
        model.onLikeClicked(model.state.value.accounts.first { it.name == "Yusuf" }.id)
        run.waitUntil { banner(main.window.decorView) != null }
        assertTrue(main.currentFragment is MainPagerFragment)
    }

    @Test
    fun likingSomeoneWhoLikesYouShowsTheMutualOverlay() {
        run.backend.like("yusuf@members.example", amira)
        val main = start()
        becomeMember(main)
        val model = deck(main)
        // those who like you come first
        assertEquals("Yusuf", model.state.value.accounts[0].name)
        model.onLikeClicked(model.state.value.accounts[0].id)
        run.waitUntil { main.currentFragment is MutualOverLay }
    }

    @Test
    fun aLimitedMemberIsAskedForAnAdOnTheThirdLikeAndNoFillLeavesTheDeckAsItWas() {
        val main = start()
        val model = deck(main)
        val events = mutableListOf<MatchEvent>()
        main.lifecycleScope.launch { model.events.collect { events += it } }
        repeat(3) { n ->
            assertTrue(events.none { it == MatchEvent.ShowAd })
            model.onLikeClicked(model.state.value.accounts[0].id)
            run.waitUntil { model.state.value.accounts.size == 3 - n }
        }
        run.waitUntil { events.any { it == MatchEvent.ShowAd } }
        assertTrue(main.currentFragment is MainPagerFragment)
        assertEquals(1, model.state.value.accounts.size)
    }

    @Test
    fun theSwipeGuideShowsAfterAFullReloadAndItsButtonDismissesItForGood() {
        val main = start()
        // the guide follows a full reload of the deck (here the deck's retry) after a second
        deck(main).onErrorStateRetryClick()
        run.waitUntil {
            run.settle(200)
            main.currentFragment is MatchGuideSwipeFragment
        }
        (main.currentFragment as MatchGuideSwipeFragment).requireView().requireViewById<View>(R.id.guideActionButton).performClick()
        run.idle()
        assertTrue(main.currentFragment is MainPagerFragment)
        assertTrue(MatchGuideSwipeFragment.haveShown())
    }

    @Test
    fun theCardGuideFollowsTheSwipeGuideOverACardWithImagesAndItsButtonDismissesItForGood() {
        listOf("Yusuf", "Omar", "Karim", "Adam").forEach { run.backend.addImages(it, 2) }
        val main = start()
        deck(main)
        // a first start shows the swipe guide; its dismissal hands on to the card guide
        run.settleUntil { main.currentFragment is MatchGuideSwipeFragment }
        run.tap((main.currentFragment as MatchGuideSwipeFragment).requireView().requireViewById(R.id.guideActionButton))
        run.settleUntil { main.currentFragment is MatchGuideCardFragment }
        run.tap((main.currentFragment as MatchGuideCardFragment).requireView().requireViewById(R.id.guideActionButton))
        assertTrue(main.currentFragment is MainPagerFragment)
        assertTrue(MatchGuideCardFragment.haveShown())
    }

    @Test
    fun aBoughtBoostIsUsedFromTheDeckDialog() {
        val main = start()
        buy(main, "boost_1", BillingClient.ProductType.INAPP)
        val model = deck(main)
        run.waitUntil { model.state.value.boost?.boost_left == 1 }
        // the deck's dialogs wait for the window focus a device gives the activity in front
        Shadow.extract<ShadowViewRootImpl>(main.window.decorView.parent).callWindowFocusChanged(true)
        model.onBoostClicked()
        var use: View? = null
        run.waitUntil {
            use = main.window.decorView.findViewById(R.id.action0View)
            use != null
        }
        use!!.performClick()
        run.waitUntil { UserStore.instance.user?.boost?.hasBoostActive() == true }
        assertEquals(0, model.state.value.boost?.boost_left)
    }

    @Test
    fun aPayingMemberIsNeverAskedForAnAd() {
        val main = start()
        becomeMember(main)
        val model = deck(main)
        val events = mutableListOf<MatchEvent>()
        main.lifecycleScope.launch { model.events.collect { events += it } }
        repeat(3) { n ->
            model.onLikeClicked(model.state.value.accounts[0].id)
            run.waitUntil { model.state.value.accounts.size == 3 - n }
        }
        run.idle()
        assertTrue(events.none { it == MatchEvent.ShowAd })
    }
}
