package com.main.pages.feature.match

import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStoreStandIn
import com.main.activities.main.MainActivity
import com.main.controllers.PaymentController
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.feature.match.overlays.MutualOverLay
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.pages.feature.conversation.thread
import com.main.pages.feature.conversation.type
import com.main.pages.feature.message.TxMessageFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.pages.feature.prefer.PreferFragment
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.fingerAt
import com.main.testing.focus
import com.main.testing.settle
import com.main.testing.settleUntil
import com.main.testing.tap
import com.main.testing.shownTexts
import com.main.testing.waitFor
import com.main.views.notifications.TopNotificationRelation
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.main.R
import com.main.pages.feature.match.guide.MatchGuideCardFragment
import com.main.pages.feature.match.guide.MatchGuideSwipeFragment
import org.junit.Before
import org.junit.Rule
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowViewRootImpl
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The match deck of the first tab, driven through the action bar's buttons as a finger taps them,
 * against the backend stand-in's members.
 */
@RunWith(AndroidJUnit4::class)
class MatchFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Before
    fun composeRunsItsQueuedWork() = run.composeRunsItsQueuedWork()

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

    /** The action bar's buttons under the deck, left to right: undo, reject, message, like, boost. */
    private fun bar(main: MainActivity): List<SemanticsNode> {
        val pager = main.supportFragmentManager.fragments.first { it is MainPagerFragment } as MainPagerFragment
        val root = pager.getCurrentFragmentAtPos(0)!!.requireView().allViews().first { it is ViewRootForTest } as ViewRootForTest
        val buttons = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            if (SemanticsActions.OnClick in node.config) buttons += node
            node.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        val row = buttons.maxOfOrNull { it.boundsInWindow.center.y } ?: return emptyList()
        return buttons.filter { kotlin.math.abs(it.boundsInWindow.center.y - row) < 1 }.sortedBy { it.boundsInWindow.left }
    }

    /** A finger's tap on the middle of a Compose button, through the activity's window, half a second after the last tap. */
    private fun press(main: MainActivity, button: SemanticsNode) {
        run.settle(600)
        val at = button.boundsInWindow.center
        run.fingerAt(main.window.decorView, at.x, at.y)
    }

    /** The deck in front, its action bar laid out: the swipe guide that a full load brings a second later is dismissed by its button. */
    private fun deckInFront(main: MainActivity, buttons: Int = 4): MatchViewModel {
        val model = deck(main)
        run.settle(1500)
        (main.currentFragment as? MatchGuideSwipeFragment)?.let { run.tap(it.requireView().requireViewById(R.id.guideActionButton)) }
        run.settleUntil { main.currentFragment is MainPagerFragment && bar(main).size == buttons }
        return model
    }

    @Test
    fun likeAndRejectReachTheBackendAndALimitedUndoOpensCheckout() {
        val main = start()
        val model = deckInFront(main)
        val liked = email(model, 0)
        val likedId = model.state.value.accounts[0].id
        press(main, bar(main)[3])
        run.settleUntil { run.backend.relation(amira, liked) == "interest" && model.state.value.accounts.none { it.id == likedId } }

        val rejected = email(model, 0)
        press(main, bar(main)[1])
        run.settleUntil { run.backend.relation(amira, rejected) == "reject" }

        press(main, bar(main)[0])
        run.settleUntil { main.currentFragment is CheckoutFragment }
    }

    @Test
    fun aFirstMessageFromTheDeckMessageButtonReachesTheTopCardsMember() {
        val main = start()
        val top = deckInFront(main).state.value.accounts[0]
        press(main, bar(main)[2])
        // the first-message page asks for a first message to the top card's member
        run.settleUntil { main.currentFragment is TxMessageFragment && main.shownTexts().any { top.name!! in it } }

        run.type(main, "Hello, nice to meet you")
        run.settleUntil { main.currentFragment !is TxMessageFragment }
        assertEquals(listOf("Hello, nice to meet you"), run.backend.thread(top.name!!.lowercase(), "amira"))
    }

    @Test
    fun aFirstMessageToAMemberSheBlockedClosesThePageOnceTheRefusalIsAccepted() {
        val main = start()
        val top = deckInFront(main).state.value.accounts[0]
        press(main, bar(main)[2])
        run.settleUntil { main.currentFragment is TxMessageFragment }
        run.backend.relate("amira", top.name!!, "block")
        // the window has the focus that the refusal's dialog waits for
        run.focus(main)

        run.type(main, "Hello, nice to meet you")
        run.tap(run.waitFor(main.getString(R.string.component___dialog___action__accept), main))
        run.settleUntil { main.currentFragment !is TxMessageFragment }
    }

    @Test
    fun aMemberUndoPutsTheRejectedCardBackOnTop() {
        val main = start()
        becomeMember(main)
        val model = deckInFront(main)
        val first = model.state.value.accounts[0]
        press(main, bar(main)[1])
        run.settleUntil { model.state.value.accounts.none { it.id == first.id } && model.state.value.undoAction != null }

        press(main, bar(main)[0])
        // the card is back on top once its entrance from the side it left has ended
        run.settleUntil { model.state.value.accounts.firstOrNull()?.id == first.id && model.state.value.restoredCard == null }
        assertNull(model.state.value.undoAction)
    }

    @Test
    fun thePreferButtonAboveTheDeckOpensThePreferences() {
        val main = start()
        deckInFront(main)
        val pager = main.supportFragmentManager.fragments.first { it is MainPagerFragment } as MainPagerFragment
        run.tap(pager.getCurrentFragmentAtPos(0)!!.requireView().requireViewById(R.id.preferButton))
        run.settleUntil { main.currentFragment is PreferFragment }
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
        val model = deckInFront(main)
        // those who like her come first
        assertEquals("Yusuf", model.state.value.accounts[0].name)
        press(main, bar(main)[3])
        run.waitUntil { banner(main.window.decorView) != null }
        assertTrue(main.currentFragment is MainPagerFragment)
    }

    @Test
    fun likingSomeoneWhoLikesYouShowsTheMutualOverlay() {
        run.backend.like("yusuf@members.example", amira)
        val main = start()
        becomeMember(main)
        val model = deckInFront(main)
        // those who like you come first
        assertEquals("Yusuf", model.state.value.accounts[0].name)
        press(main, bar(main)[3])
        run.settleUntil { main.currentFragment is MutualOverLay }
        // its "Chat now" opens the conversation with him
        run.tap(main.currentFragment!!.requireView().requireViewById(R.id.chatNowButton))
        run.settleUntil { (main.currentFragment as? ConversationFragment2)?.accountId == run.backend.accountId("Yusuf") }
    }

    @Test
    fun aLimitedMemberOutOfLikesIsOfferedTheMembershipToLikeTheTopCard() {
        run.backend.restrict("Amira", "interest_restrict_state", "membership_limit")
        run.backend.restrict("Amira", "interest_left", 0)
        val main = start()
        val top = deckInFront(main).state.value.accounts[0]
        press(main, bar(main)[3])
        // the checkout is headed with the member she wanted to like, who has not liked her
        run.settleUntil { main.currentFragment is CheckoutFragment }
        run.waitFor("Like ${top.name}", main)
    }

    @Test
    fun aLimitedMemberIsAskedForAnAdOnTheThirdLikeAndNoFillLeavesTheDeckAsItWas() {
        val main = start()
        val model = deckInFront(main)
        val events = mutableListOf<MatchEvent>()
        main.lifecycleScope.launch { model.events.collect { events += it } }
        repeat(3) { n ->
            assertTrue(events.none { it == MatchEvent.ShowAd })
            press(main, bar(main)[3])
            run.settleUntil { model.state.value.accounts.size == 3 - n }
        }
        run.waitUntil { events.any { it == MatchEvent.ShowAd } }
        assertTrue(main.currentFragment is MainPagerFragment)
        assertEquals(1, model.state.value.accounts.size)
    }

    @Test
    fun theSwipeGuideShowsAfterAFullReloadAndItsButtonDismissesItForGood() {
        val main = start()
        // the guide follows the first start's full load of the deck after a second
        deck(main)
        run.settleUntil { main.currentFragment is MatchGuideSwipeFragment }
        run.tap((main.currentFragment as MatchGuideSwipeFragment).requireView().requireViewById(R.id.guideActionButton))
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
    // the bar's five buttons need 380dp; a 320dp screen squeezes the boost button to nothing
    @Config(qualifiers = "w411dp")
    fun aBoughtBoostIsUsedFromTheDeckDialog() {
        val main = start()
        buy(main, "boost_1", BillingClient.ProductType.INAPP)
        val model = deckInFront(main, buttons = 5)
        run.waitUntil { model.state.value.boost?.boost_left == 1 }
        // the deck's dialogs wait for the window focus a device gives the activity in front
        Shadow.extract<ShadowViewRootImpl>(main.window.decorView.parent).callWindowFocusChanged(true)
        // the boost button's spinner runs for good while its dialog is up; frames come as the
        // clock runs on, as on a device: the host's own vsync runs the next frame at once, so its
        // looper would never go idle (see the README)
        ShadowChoreographer.setPaused(true)
        press(main, bar(main)[4])
        var use: View? = null
        run.settleUntil {
            use = main.window.decorView.findViewById(R.id.action0View)
            use != null
        }
        // the dialog offers the boost she owns, for its length
        assertTrue(main.shownTexts().toString(), "Use a boost to show your profile to more people for 1 hour." in main.shownTexts())
        run.tap(use!!)
        run.settleUntil { UserStore.instance.user?.boost?.hasBoostActive() == true }
        assertEquals(0, model.state.value.boost?.boost_left)
    }

    @Test
    fun aPayingMemberIsNeverAskedForAnAd() {
        val main = start()
        becomeMember(main)
        val model = deckInFront(main)
        val events = mutableListOf<MatchEvent>()
        main.lifecycleScope.launch { model.events.collect { events += it } }
        repeat(3) { n ->
            press(main, bar(main)[3])
            run.settleUntil { model.state.value.accounts.size == 3 - n }
        }
        run.idle()
        assertTrue(events.none { it == MatchEvent.ShowAd })
    }
}
