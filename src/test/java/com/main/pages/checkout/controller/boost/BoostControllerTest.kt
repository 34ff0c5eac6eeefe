package com.main.pages.checkout.controller.boost

import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStoreStandIn
import com.main.R
import com.main.activities.main.MainActivity
import com.main.apis.client.BackendException
import com.main.controllers.PaymentController
import com.main.controllers.SessionController
import com.main.models.account.BoostState
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.checkout.views.ProductItemView
import com.main.pages.feature.match.guide.MatchGuideSwipeFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.fingerAt
import com.main.testing.settle
import com.main.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Buying a boost in the boost checkout that the deck's boost button opens, and using it; with none left, the app's request is refused. */
@RunWith(AndroidJUnit4::class)
class BoostControllerTest {

    @get:Rule
    val run = RunningApp()

    @Before
    fun store() {
        PlayStoreStandIn.reset()
        PlayStoreStandIn.addProduct("boost_1", BillingClient.ProductType.INAPP, null, 3_990_000, "EUR")
        PlayStoreStandIn.addProduct("boost_5", BillingClient.ProductType.INAPP, null, 14_990_000, "EUR")
    }

    @Test
    // the bar's five buttons need 380dp; a 320dp screen squeezes the boost button to nothing
    @Config(qualifiers = "w411dp")
    fun theDeckBoostButtonLeadsToTheCheckoutAndShowsTheBoughtBoostRunningAndWithNoneLeftTheBoostIsRefused() {
        val main = run.startLoggedIn()
        // boosts are for members: a membership the store sold, booked by the backend
        val membership = PlayStoreStandIn.addPurchase("membership_1m", BillingClient.ProductType.SUBS,
            UserAuthStore.instance.userId.toString(), main.packageName, System.currentTimeMillis())
        var booked = false
        PaymentController().postProduct("checkout", membership.originalJson, main).subscribe { booked = it.isSuccess }
        run.waitUntil { booked }

        // with no boosts, the deck's boost button leads to the boost checkout; the swipe guide that a first
        // load brings is dismissed first
        run.waitUntil { deckBoostButton(main) != null }
        run.settle(1500)
        (main.currentFragment as? MatchGuideSwipeFragment)?.let { run.tap(it.requireView().requireViewById(R.id.guideActionButton)) }
        val at = deckBoostButton(main)!!.boundsInWindow.center
        run.fingerAt(main.window.decorView, at.x, at.y)
        run.waitUntil { main.currentFragment is CheckoutFragment }
        val rows = { (main.currentFragment as? CheckoutFragment)?.view?.let { v -> listOf(R.id.product0, R.id.product1).map { v.requireViewById<ProductItemView>(it) } } }
        run.waitUntil { rows()?.all { it.getProduct() != null } == true }
        run.tap(rows()!!.single { it.getProduct()!!.quantity == 1 }) // the one-boost pack
        PlayStoreStandIn.approveNextPurchase()
        run.tap((main.currentFragment as CheckoutFragment).requireView().requireViewById<View>(R.id.actionButton))
        run.waitUntil { UserStore.instance.user!!.boost!!.boostState == BoostState.Inactive }
        assertEquals(1, UserStore.instance.user!!.boost!!.boost_left)

        var used = false
        SessionController.getInstance().useBoost().subscribe { used = true }
        run.waitUntil { used }
        assertEquals(BoostState.Active, UserStore.instance.user!!.boost!!.boostState)
        // back on the deck, its boost button counts the running boost down (minutes.seconds)
        main.onBackPressedDispatcher.onBackPressed()
        run.waitUntil { main.currentFragment is MainPagerFragment }
        run.waitUntil { deckBoostButton(main)?.config?.getOrNull(SemanticsProperties.Text)?.joinToString()?.matches(Regex("\\d\\d\\.\\d\\d")) == true }

        var refused: Throwable? = null
        SessionController.getInstance().useBoost().subscribe({}, { refused = it })
        run.waitUntil { refused != null }
        assertEquals("user_boost_left_none", (refused as BackendException).toApiError().errorName)
    }

    /** The deck's boost button: the last of its action bar's buttons (undo, reject, message, like, boost), the last clickable of the deck's page. */
    private fun deckBoostButton(main: MainActivity): SemanticsNode? {
        val pager = main.supportFragmentManager.fragments.firstOrNull { it is MainPagerFragment } as MainPagerFragment?
        val deck = pager?.getCurrentFragmentAtPos(0)?.view?.allViews()?.filterIsInstance<ViewRootForTest>()?.firstOrNull() ?: return null
        return deck.semanticsOwner.rootSemanticsNode.children.lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }
}
