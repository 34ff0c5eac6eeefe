package com.main.pages.checkout.controller.boost

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStoreStandIn
import com.main.R
import com.main.apis.client.BackendException
import com.main.controllers.PaymentController
import com.main.controllers.Router
import com.main.controllers.SessionController
import com.main.enums.BenefitType
import com.main.models.account.BoostState
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.checkout.views.ProductItemView
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.testing.RunningApp
import com.main.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Buying a boost in the boost checkout and using it; with none left, the app's request is refused. */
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
    fun aBoughtBoostRunsAndWithNoneLeftTheBoostIsRefused() {
        val main = run.startLoggedIn()
        // boosts are for members: a membership the store sold, booked by the backend
        val membership = PlayStoreStandIn.addPurchase("membership_1m", BillingClient.ProductType.SUBS,
            UserAuthStore.instance.userId.toString(), main.packageName, System.currentTimeMillis())
        var booked = false
        PaymentController().postProduct("checkout", membership.originalJson, main).subscribe { booked = it.isSuccess }
        run.waitUntil { booked }

        Router.navigateToBoost(main, null, BenefitType.BoostGeneral, javaClass, true)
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

        var refused: Throwable? = null
        SessionController.getInstance().useBoost().subscribe({}, { refused = it })
        run.waitUntil { refused != null }
        assertEquals("user_boost_left_none", (refused as BackendException).toApiError().errorName)
    }
}
