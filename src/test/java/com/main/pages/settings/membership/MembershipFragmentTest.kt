/*
 * Tests the membership page against the test backend and the purchases held by PlayStoreStandIn.
 * It covers cancelling through the feedback steps, restoring a store purchase from the page, and
 * calling BillingController.restoreMembership directly. store() clears the store's purchases
 * before each test, and storePurchase adds a one-month subscription tied to the logged-in user's
 * id, so it must run after login. The member's is_limited flag in UserStore tells whether the
 * backend booked a purchase.
 */
package com.main.pages.settings.membership

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStoreStandIn
import com.android.billingclient.api.Purchase
import com.main.R
import com.main.activities.main.MainActivity
import com.main.controllers.BillingController
import com.main.pages.account.manage.MenuTab
import com.main.pages.debugmenu.controllers.DebugFlags
import com.main.pages.settings.membership.cancel.CancelFeedbackMessageFragment
import com.main.pages.settings.membership.cancel.CancelFeedbackReasonFragment
import com.main.pages.settings.membership.cancel.CancelTypeFragment
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.testing.RunningApp
import com.main.testing.focus
import com.main.testing.settleUntil
import com.main.testing.shownTexts
import com.main.testing.tap
import com.main.testing.touch
import com.main.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The membership page: restoring a store purchase, and cancelling with feedback. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
class MembershipFragmentTest {

    @get:Rule
    val run = RunningApp()


    /**
     * Cleared before each test, so that no test sees purchases that another one added.
     */
    @Before
    fun store() = PlayStoreStandIn.reset()

    /** A membership the user bought in the store and the backend has not booked yet. */
    private fun storePurchase(main: MainActivity, minutesAgo: Long = 0): Purchase =
        PlayStoreStandIn.addPurchase("membership_1m", BillingClient.ProductType.SUBS, UserAuthStore.instance.userId.toString(),
            main.packageName, System.currentTimeMillis() - minutesAgo * 60_000)

    @Test
    fun memberCancelsWithFeedbackFromTheSettings() {
        run.backend.subscribe("amira")
        val menu = MenuTab(run)
        // Opens settings first and then membership: one title per step.
        menu.open<MembershipFragment>(R.string.account___settings___title, R.string.settings___membership___title)
        // the page lists the cancel row once the history has loaded
        run.touch(run.waitFor("Cancel membership", menu.main))
        val reasons = menu.open<CancelFeedbackReasonFragment>()
        run.touch(run.waitFor("Too expensive", menu.main))
        run.tap(reasons.binding.reasonCommitButton)
        val message = menu.open<CancelFeedbackMessageFragment>()
        message.binding.messageInputView.superInputView!!.setText("Too dear for me")
        run.tap(message.binding.messageCommitButton)
        run.tap(menu.open<CancelTypeFragment>().binding.confirmCancelButton)

        // back on the page, whose reloaded list tells the days left and offers the checkout in place of the cancel
        run.waitFor(menu.main.resources.getQuantityString(R.plurals.settings___membership___info___status__days_left, 29, 29), menu.main)
        run.waitFor("Checkout", menu.main)
        // The backend records the chosen reason and the typed message joined as "reason: message".
        assertEquals("too_expensive: Too dear for me", run.backend.cancelOf("amira"))
    }

    @Test
    fun restoreTellsWhetherTheBackendBookedThePurchase() {
        val menu = MenuTab(run)
        menu.open<MembershipFragment>(R.string.account___settings___title, R.string.settings___membership___title)
        run.waitFor(menu.main.getString(R.string.checkout___benefit__membership___image___content), menu.main)
        run.focus(menu.main)
        // the store holds a subscription the backend does not sell: it refuses to book it
        PlayStoreStandIn.addPurchase("membership_12m", BillingClient.ProductType.SUBS, UserAuthStore.instance.userId.toString(),
            menu.main.packageName, System.currentTimeMillis())
        // Touches Restore, waits until the given message shows, then closes the dialog and waits
        // for its close view to disappear, so that the next call starts with no dialog open.
        fun restoreSays(res: Int) {
            run.touch(run.waitFor("Restore", menu.main))
            run.settleUntil { menu.main.getString(res) in menu.main.shownTexts() }
            run.tap(menu.main.requireViewById(R.id.closeActionView))
            run.settleUntil { menu.main.findViewById<View>(R.id.closeActionView) == null }
        }
        restoreSays(R.string.settings___membership___error___content__restore)
        // A refused restore leaves the membership limited.
        assertTrue(UserStore.instance.user!!.membership!!.is_limited)

        // Clearing the store first means that only the bookable one-month purchase is restored
        // next.
        PlayStoreStandIn.reset()
        storePurchase(menu.main)
        restoreSays(R.string.settings___membership___success__restore__headline)
        assertFalse(UserStore.instance.user!!.membership!!.is_limited)
    }

    @Test
    fun backgroundRestoreKeepsToItsWindowAndAllRestoresToTheDebugFlag() {
        // Restores directly from a logged-in activity, bypassing the page.
        val main = run.startLoggedIn()
        storePurchase(main, minutesAgo = 10)
        fun restore(action: String): Boolean {
            var done = false
            // done is set on either error or completion, so a failed restore also ends the wait.
            // The result is read from UserStore afterwards.
            BillingController.restoreMembership(main, action).subscribe({}, { done = true }, { done = true })
            run.waitUntil { done }
            return UserStore.instance.user!!.membership!!.is_limited
        }

        // The purchase is ten minutes old, outside the five-minute window the comment names, so a
        // background restore must not book it.
        assertTrue(restore("background")) // older than a test build's five minutes
        // With purchaseRecovery off, even an explicit restore does not book. The finally turns the
        // flag back on whether or not the assertion holds.
        DebugFlags.purchaseRecovery = false
        try {
            assertTrue(restore("restore"))
        } finally {
            DebugFlags.purchaseRecovery = true
        }
        // With the flag back on, the same purchase is booked and the limit is lifted.
        assertFalse(restore("restore"))
    }
}
