package com.main.pages.feature.profile

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.main.R
import com.main.activities.modal.ModalActivity
import com.main.controllers.Router
import com.main.di.AppModule
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.feature.profile.pages.matchdetails.MatchDetailsFragment
import com.main.pages.feature.profile.views.ProfileAlbumView
import com.main.pages.feature.profile.views.ProfileMatchScoreView
import com.main.pages.gallery.GalleryFragment
import com.main.testing.RunningApp
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A member's profile as Router opens it in the modal, and what its rows and "more" sheet lead to. */
@RunWith(AndroidJUnit4::class)
class ProfileFragmentTest {

    @get:Rule
    val run = RunningApp()

    /** The app's module outlives one test's Application: start each test as after a log-out. */
    @Before
    fun clearUserData() {
        runCatching { runBlocking { AppModule.instance.clearData() } }
    }

    @Test
    fun profileShowsTheMemberAndRecordsTheVisit() {
        val modal = openProfile("Yusuf")
        assertEquals(true, modal.currentFragment is ProfileFragment)
        wait { run.backend.listOf("Yusuf", "Amira") == "visit" }
    }

    @Test
    fun albumImageOpensGalleryWhichSendsLimitedMembersToCheckoutPastTheirLimit() {
        run.backend.addImages("Yusuf", 4)
        val modal = openProfile("Yusuf")
        row<ProfileAlbumView>(modal) { it.row?.value == 0 }.binding.shadowView.performClick()
        wait { modal.currentFragment is GalleryFragment }
        val pager = modal.requireViewById<ViewPager2>(R.id.galleryViewPager)
        assertEquals(4, pager.adapter?.itemCount)
        assertEquals(false, modal.supportFragmentManager.fragments.any { it is CheckoutFragment })

        pager.setCurrentItem(3, false) // images_restrict_from is 3 for a limited member
        wait { modal.supportFragmentManager.fragments.any { it is CheckoutFragment } }
        repeat(20) { tick(); Thread.sleep(50) } // the checkout's images land while it still stands
    }

    @Test
    fun moreSheetBlocksTheMember() {
        val modal = openProfile("Yusuf")
        modal.requireViewById<View>(R.id.moreClickArea).performClick()
        run.idle()
        clickText(modal.window.decorView, modal.getString(R.string.feature___profile___block___action__block))
        tick()
        clickText(modal.window.decorView, modal.getString(R.string.component___dialog___action__confirm))
        wait { run.backend.listOf("Amira", "Yusuf") == "block_tx" }
    }

    @Test
    fun likeButtonSendsTheLikeAndClosesTheProfile() {
        run.backend.relate("Yusuf", "Amira", "interest")
        val modal = openProfile("Yusuf")
        modal.requireViewById<View>(R.id.interestButton).performClick()
        wait { run.backend.listOf("Amira", "Yusuf") == "interest_mutual" && modal.isFinishing }
    }

    @Test
    fun moreSheetUnmatchesAMatch() {
        run.backend.relate("Yusuf", "Amira", "interest")
        run.backend.relate("Amira", "Yusuf", "interest")
        val modal = openProfile("Yusuf")
        moreSheet(modal, R.string.feature___profile___unmatch___action)
        clickText(modal.window.decorView, modal.getString(R.string.component___dialog___action__confirm))
        wait { run.backend.listOf("Amira", "Yusuf") == null }
    }

    @Test
    fun moreSheetReportsTheMemberWithAReason() {
        val modal = openProfile("Yusuf")
        moreSheet(modal, R.string.feature___profile___report___action)
        wait { modal.window.decorView.find { it is TextView && it.text.toString() == "Fake profile" && it.isShown } != null }
        clickText(modal.window.decorView, "Fake profile")
        wait { run.backend.reportOf("Amira", "Yusuf") == "fake_profile" }
    }

    private fun moreSheet(modal: ModalActivity, item: Int) {
        modal.requireViewById<View>(R.id.moreClickArea).performClick()
        run.idle()
        clickText(modal.window.decorView, modal.getString(item))
        tick()
    }

    private fun openProfile(name: String): ModalActivity {
        val main = run.startLoggedIn("amira")
        Router.navigateToProfile(main, run.backend.accountId(name), null)
        val intent = shadowOf(main).nextStartedActivity
        // a dialog attaches once its window has focus, as a device's front window has
        val modal = Robolectric.buildActivity(ModalActivity::class.java, intent).setup().windowFocusChanged(true).get()
        wait { modal.window.decorView.find { it is TextView && it.text.toString() == name && it.isShown } != null }
        return modal
    }

    /** The first profile row view of type T that [pick] accepts, scrolling the rows into view. */
    private inline fun <reified T : View> row(activity: Activity, pick: (T) -> Boolean): T {
        val list = activity.requireViewById<RecyclerView>(R.id.profileRecyclerView)
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            tick()
            (list.findViewHolderForAdapterPosition(i)?.itemView as? T)?.takeIf(pick)?.let { return it }
        }
        error("no ${T::class.simpleName} row")
    }

    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun wait(done: () -> Boolean) = run.waitUntil { tick(); done() }

    private fun View.find(pred: (View) -> Boolean): View? =
        if (pred(this)) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(pred) }

    private fun clickText(root: View, text: String) {
        var view: View? = root.find { it is TextView && it.text.toString() == text && it.isShown } ?: error("no \"$text\"")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }
}
