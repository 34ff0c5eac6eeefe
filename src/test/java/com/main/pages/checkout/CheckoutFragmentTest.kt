/*
 * Buys memberships through the running app. Before each test the store is reset and given three
 * subscription products; openCheckout routes to CheckoutFragment and waits until its first product
 * row is filled; backendMembership reads the member's state back from the backend. The tests check
 * that a canceled purchase leaves the member unpaid and an approved one makes them a member, that
 * EUR prices are formatted, and that a member whose purchase is booked is not sent to checkout.
 */
package com.main.pages.checkout

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStoreStandIn
import com.main.R
import com.main.activities.main.MainActivity
import com.main.controllers.PaymentController
import com.main.controllers.Router
import com.main.devutilities.Converter
import com.main.enums.BenefitType
import com.main.pages.checkout.views.ProductItemView
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.testing.RunningApp
import com.main.testing.tap
import com.main.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog

/** Buying a membership from the running app, through Play Billing's stand-in and the backend's check. */
@RunWith(AndroidJUnit4::class)
class CheckoutFragmentTest {

    @get:Rule
    val run = RunningApp()


    @Before
    fun store() {
        PlayStoreStandIn.reset()
        for (id in listOf("membership_1m", "membership_3m", "membership_6m")) {
            // Prices are in micros, so 19_990_000 is 19.99 EUR, the same for all three durations.
            PlayStoreStandIn.addProduct(id, BillingClient.ProductType.SUBS, id, 19_990_000, "EUR")
        }
    }

    private fun openCheckout(main: MainActivity): CheckoutFragment {
        Router.navigateToCheckout(main, null, BenefitType.Message, javaClass)
        // Waiting on the first row's product means the store's product details have reached the
        // page before the test taps.
        run.waitUntil { (main.currentFragment as? CheckoutFragment)?.view?.findViewById<ProductItemView>(R.id.product0)?.getProduct() != null }
        return main.currentFragment as CheckoutFragment
    }

    /** The member's membership as the backend holds it: none, renew, expire or expired. */
    private fun backendMembership() =
        ((run.backend.callAs("amira", "GET", "/users/{amira}", null) as Map<*, *>)["user"] as Map<*, *>).let { (it["membership"] as Map<*, *>)["membership_state"] }

    @Test
    fun unpaidStaysOnCheckoutAndAPurchaseTheStoreConfirmsMakesAMember() {
        val main = run.startLoggedIn()
        val pay = openCheckout(main).requireView().requireViewById<View>(R.id.actionButton)
        // six months at 71.99 against one at 19.99 a month
        run.waitFor("Save 40%", main)

        run.tap(pay)
        // With no approval queued, the store answers this purchase as canceled, and the test waits
        // for the activity's log line saying so.
        run.waitUntil { ShadowLog.getLogsForTag("BaseFragmentActivity").any { it.msg == "onPurchasesUpdated USER_CANCELED" } }
        assertTrue(main.currentFragment is CheckoutFragment)
        assertEquals("none", backendMembership())

        // Only the next purchase is approved, so the second tap succeeds; the backend then reports
        // renew and the stored user is no longer limited.
        PlayStoreStandIn.approveNextPurchase()
        run.tap(pay)
        run.waitFor(main.getString(R.string.checkout___success___content), main)
        assertTrue(main.currentFragment is ProcessingFragment)
        assertEquals("renew", backendMembership())
        assertFalse(UserStore.instance.user!!.membership!!.is_limited)
    }

    @Test
    fun euroPricesAreShownWithTheEuroSign() {
        // the backend prices its products in euros; EUR is formatted in the en_GB locale
        assertEquals("\u2066€71.99\u2069", Converter.getLocalizedPrice(71.99f, "EUR"))
    }

    @Test
    fun aPaidMemberIsOfferedNoMembershipCheckout() {
        val main = run.startLoggedIn()
        val purchase = PlayStoreStandIn.addPurchase("membership_1m", BillingClient.ProductType.SUBS,
            UserAuthStore.instance.userId.toString(), main.packageName, System.currentTimeMillis())
        // The purchase is posted to the backend directly, and the test waits until the backend has
        // booked it as a success.
        var booked = false
        PaymentController().postProduct("checkout", purchase.originalJson, main).subscribe { booked = it.isSuccess }
        run.waitUntil { booked }

        val before = main.currentFragment
        Router.navigateToCheckout(main, null, BenefitType.Message, javaClass)
        run.idle()
        // No checkout opens for a paid member, so the fragment in front is still the same
        // instance.
        assertSame(before, main.currentFragment)
    }
}
