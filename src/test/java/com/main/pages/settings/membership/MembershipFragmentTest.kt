package com.main.pages.settings.membership

import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStoreStandIn
import com.android.billingclient.api.Purchase
import com.main.R
import com.main.activities.main.MainActivity
import com.main.controllers.BillingController
import com.main.controllers.PaymentController
import com.main.controllers.Router
import com.main.enums.DeepLinkType
import com.main.models.DeepLink
import com.main.models.account.MembershipState
import com.main.pages.debugmenu.controllers.DebugFlags
import com.main.pages.settings.membership.cancel.CancelFeedbackMessageFragment
import com.main.pages.settings.membership.cancel.CancelFeedbackReasonFragment
import com.main.pages.settings.membership.cancel.CancelTypeFragment
import com.main.pages.settings.membership.views.MembershipActionCancelView
import com.main.pages.settings.membership.views.MembershipActionCheckoutView
import com.main.pages.settings.membership.views.MembershipActionRestoreView
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.testing.RunningApp
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The membership page: restoring a store purchase, and cancelling with feedback. */
@RunWith(AndroidJUnit4::class)
class MembershipFragmentTest {

    @get:Rule
    val run = RunningApp()


    @Before
    fun store() = PlayStoreStandIn.reset()

    /** A membership the user bought in the store and the backend has not booked yet. */
    private fun storePurchase(main: MainActivity, minutesAgo: Long = 0): Purchase =
        PlayStoreStandIn.addPurchase("membership_1m", BillingClient.ProductType.SUBS, UserAuthStore.instance.userId.toString(),
            main.packageName, System.currentTimeMillis() - minutesAgo * 60_000)

    private fun openMembership(main: MainActivity): MembershipFragment {
        Router.handleDeepLink(main, DeepLink(DeepLinkType.Membership))
        run.waitUntil { (main.currentFragment as? MembershipFragment)?.let { rows<MembershipActionRestoreView>(it).isNotEmpty() } == true }
        return main.currentFragment as MembershipFragment
    }

    /** The rows the list shows, as its adapter builds them. */
    private fun rowsOf(list: ListView): List<View> =
        list.adapter?.let { adapter -> (0 until adapter.count).map { adapter.getView(it, null, list) } }.orEmpty()

    private inline fun <reified T : View> rows(page: MembershipFragment): List<T> =
        rowsOf(page.requireView().requireViewById(R.id.membershipInfoListView)).filterIsInstance<T>()

    /** A tap after a pause, as a user taps (the app drops taps within 500 ms of the last one it took). */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    @Test
    fun backgroundRestoreKeepsToItsWindowAndAllRestoresToTheDebugFlag() {
        val main = run.startLoggedIn()
        storePurchase(main, minutesAgo = 10)
        fun restore(action: String): Boolean {
            var done = false
            BillingController.restoreMembership(main, action).subscribe({}, { done = true }, { done = true })
            run.waitUntil { done }
            return UserStore.instance.user!!.membership!!.is_limited
        }

        assertTrue(restore("background")) // older than a test build's five minutes
        DebugFlags.purchaseRecovery = false
        try {
            assertTrue(restore("restore"))
        } finally {
            DebugFlags.purchaseRecovery = true
        }
        assertFalse(restore("restore"))
    }
}
