package com.main.pages.checkout

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStoreStandIn
import com.main.R
import com.main.activities.main.MainActivity
import com.main.controllers.PaymentController
import com.main.controllers.Router
import com.main.enums.BenefitType
import com.main.pages.checkout.views.ProductItemView
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.testing.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Buying a membership from the running app, through Play Billing's stand-in and the backend's check. */
@RunWith(AndroidJUnit4::class)
class CheckoutFragmentTest {

    @get:Rule
    val run = RunningApp()


    @Before
    fun store() {
        PlayStoreStandIn.reset()
        for (id in listOf("membership_1m", "membership_3m", "membership_6m")) {
            PlayStoreStandIn.addProduct(id, BillingClient.ProductType.SUBS, id, 19_990_000, "EUR")
        }
    }

    private fun openCheckout(main: MainActivity): CheckoutFragment {
        Router.navigateToCheckout(main, null, BenefitType.Message, javaClass)
        run.waitUntil { (main.currentFragment as? CheckoutFragment)?.view?.findViewById<ProductItemView>(R.id.product0)?.getProduct() != null }
        return main.currentFragment as CheckoutFragment
    }

    /** A tap after a pause, as a user taps (the app drops taps within 500 ms of the last one it took). */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    @Test
    fun aPaidMemberIsOfferedNoMembershipCheckout() {
        val main = run.startLoggedIn()
        val purchase = PlayStoreStandIn.addPurchase("membership_1m", BillingClient.ProductType.SUBS,
            UserAuthStore.instance.userId.toString(), main.packageName, System.currentTimeMillis())
        var booked = false
        PaymentController().postProduct("checkout", purchase.originalJson, main).subscribe { booked = it.isSuccess }
        run.waitUntil { booked }

        val before = main.currentFragment
        Router.navigateToCheckout(main, null, BenefitType.Message, javaClass)
        run.idle()
        assertSame(before, main.currentFragment)
    }
}
