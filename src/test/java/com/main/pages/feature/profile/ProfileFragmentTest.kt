/*
 * Drives the profile screen end to end. Each test seeds members' relations, answers or images
 * through run.backend, opens Yusuf's profile as Amira with openProfile, then acts on the modal it
 * returns. row and moreSheet read views of that ModalActivity, so openProfile must run first. row
 * walks the profile list position by position, scrolling and settling so each holder exists before
 * it is tested. Results are checked by polling backend records or the modal's current fragment
 * with settleUntil, never read once and asserted at once.
 */
package com.main.pages.feature.profile

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.main.R
import com.main.activities.modal.ModalActivity
import com.main.controllers.Router
import com.main.di.AppModule
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.feature.profile.match.matchProgress
import com.main.pages.feature.profile.pages.matchdetails.MatchDetailsFragment
import com.main.pages.feature.profile.pages.matchdetails.MatchDetailsViewModel
import com.main.pages.feature.profile.views.ProfileAlbumView
import com.main.pages.feature.profile.views.ProfileDetailView
import com.main.pages.feature.profile.views.ProfileMatchScoreView
import com.main.pages.feature.profile.views.ProfileRelationView
import com.main.pages.gallery.GalleryFragment
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.focus
import com.main.testing.settle
import com.main.testing.settleUntil
import com.main.testing.shownTexts
import com.main.testing.tap
import com.main.testing.touch
import com.main.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** A member's profile as Router opens it in the modal, and what its action bar and "more" sheet lead to. */
@RunWith(AndroidJUnit4::class)
class ProfileFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun profileShowsTheMemberAndRecordsTheVisit() {
        val modal = openProfile("Yusuf")
        // A profile opened through Router lands in the modal, so the check is on the modal's
        // current fragment and not on the main activity.
        assertEquals(true, modal.currentFragment is ProfileFragment)
        // The visit reaches the backend after the screen shows, so the test polls until the record
        // between the two members reads "visit".
        run.settleUntil { run.backend.listOf("Yusuf", "Amira") == "visit" }
    }

    @Test
    fun matchScoreOfAMemberWhoFitsOpensFilledMatchDetails() {
        // Both members' preferences and answers are set before the profile opens, so the score
        // loaded with it reflects them.
        run.backend.callAs("amira", "PATCH", "/accounts/{amira}/prefer", mapOf("have_kids" to "yes_living_with_me"))
        run.backend.callAs("amira", "PATCH", "/accounts/{amira}/profile", mapOf("education" to "college"))
        run.backend.callAs("yusuf", "PATCH", "/accounts/{yusuf}/prefer", mapOf("relationship" to "single"))
        val modal = openProfile("Yusuf")
        // The predicate accepts any view, so this is the first ProfileMatchScoreView among the
        // rows.
        val score = row<ProfileMatchScoreView>(modal) { true }
        // he fits her wish, she fits his, and one of her seven answers is his too: 3 of 9
        assertEquals(33, score.account!!.matchProgress)
        // The score is drawn in a Compose content view, and the tap goes to that view, which moves
        // the modal on to MatchDetailsFragment.
        run.tap(score.binding.composeContentView)
        run.settleUntil { modal.currentFragment is MatchDetailsFragment }
        val id = run.backend.accountId("Yusuf")
        // ViewModelProvider keyed on the fragment returns the instance already in its
        // ViewModelStore for this class, so the state read here is the screen's own; the AppModule
        // factory only builds one if none exists yet.
        val model = ViewModelProvider(modal.currentFragment as MatchDetailsFragment, AppModule.instance.getMatchDetailsViewModel(id))[MatchDetailsViewModel::class.java]
        run.settleUntil { model.state.value.mutualSection != null }
        // The state is read once, after mutualSection is set; each list holds the display text of
        // one seeded answer, e.g. "yes_living_with_me" shows as "Yes living with me".
        val state = model.state.value
        assertEquals(listOf("Yes living with me"), state.txSection!!.items.map { it.text })
        assertEquals(listOf("Single"), state.rxSection!!.items.map { it.text })
        assertEquals(listOf("College"), state.mutualSection!!.items.map { it.text })
    }

    @Test
    fun sectionsListTheMembersSavedDetails() {
        // Movies holds two values; the Interests row is expected to show them joined as "Comedy &
        // Drama" beside the "Movies" label.
        run.backend.callAs("yusuf", "PATCH", "/accounts/{yusuf}/profile", mapOf("smoking" to "sometimes", "movies" to listOf("comedy", "drama")))
        val modal = openProfile("Yusuf")
        // Rows are picked by their title text, and the chosen row's shown texts must include the
        // saved answer as its label.
        assertEquals(true, row<ProfileDetailView>(modal) { it.binding.title.text == "Lifestyle" }.shownTexts().contains("Sometimes"))
        assertEquals(true, row<ProfileDetailView>(modal) { it.binding.title.text == "Interests" }.shownTexts().containsAll(listOf("Movies", "Comedy & Drama")))
    }

    @Test
    fun relationRowTellsWhereTheMatchStands() {
        // Interest sent both ways makes the pair a mutual match before the profile opens.
        run.backend.relate("Yusuf", "Amira", "interest")
        run.backend.relate("Amira", "Yusuf", "interest")
        val modal = openProfile("Yusuf")
        // the name stands isolated in the status text, as names do in the app's texts
        run.settleUntil { row<ProfileRelationView>(modal) { true }.shownTexts().firstOrNull() == "\u2068Yusuf\u2069 likes you, and you like him." }
    }

    @Test
    fun albumImageOpensGalleryWhichSendsLimitedMembersToCheckoutPastTheirLimit() {
        // Four images give gallery pages 0 to 3, which matches the adapter count of 4 asserted
        // below.
        run.backend.addImages("Yusuf", 4)
        val modal = openProfile("Yusuf")
        // The album view whose row value is 0 is tapped on its shadowView, which opens
        // GalleryFragment in the same modal.
        run.tap(row<ProfileAlbumView>(modal) { it.row?.value == 0 }.binding.shadowView)
        run.settleUntil { modal.currentFragment is GalleryFragment }
        val pager = modal.requireViewById<ViewPager2>(R.id.galleryViewPager)
        assertEquals(4, pager.adapter?.itemCount)
        // No checkout may stand yet: only moving to a later page brings it up.
        assertEquals(false, modal.supportFragmentManager.fragments.any { it is CheckoutFragment })

        // Index 3 is the fourth and last image; false jumps there without a smooth scroll, so the
        // page changes at once.
        pager.setCurrentItem(3, false) // images_restrict_from is 3 for a limited member
        run.settleUntil { modal.supportFragmentManager.fragments.any { it is CheckoutFragment } }
        // Twenty rounds of a 100 ms settle plus a 50 ms sleep keep the test alive for about a
        // second of real time after the checkout appears.
        repeat(20) { run.settle(100); Thread.sleep(50) } // the checkout's images land while it still stands
    }

    @Test
    fun likeButtonSendsTheLikeAndClosesTheProfile() {
        // Only Yusuf's interest is seeded, so Amira's like completes the pair.
        run.backend.relate("Yusuf", "Amira", "interest")
        val modal = openProfile("Yusuf")
        run.tap(modal.requireViewById(R.id.interestButton))
        // Both conditions must hold in one poll: the like is recorded as mutual and the modal is
        // closing.
        run.settleUntil { run.backend.listOf("Amira", "Yusuf") == "interest_mutual" && modal.isFinishing }
    }

    @Test
    fun moreSheetBlocksTheMember() {
        val modal = openProfile("Yusuf")
        moreSheet(modal, R.string.feature___profile___block___action__block)
        run.touch(run.waitFor(modal.getString(R.string.component___dialog___action__confirm), modal))
        // block_tx is the record expected on Amira's side once she has confirmed the block.
        run.settleUntil { run.backend.listOf("Amira", "Yusuf") == "block_tx" }
    }

    @Test
    fun moreSheetUnmatchesAMatch() {
        run.backend.relate("Yusuf", "Amira", "interest")
        run.backend.relate("Amira", "Yusuf", "interest")
        val modal = openProfile("Yusuf")
        moreSheet(modal, R.string.feature___profile___unmatch___action)
        run.touch(run.waitFor(modal.getString(R.string.component___dialog___action__confirm), modal))
        // After the unmatch, listOf returns null, meaning no record is left from Amira to Yusuf.
        run.settleUntil { run.backend.listOf("Amira", "Yusuf") == null }
    }

    @Test
    fun moreSheetReportsTheMemberWithAReasonAndAMessage() {
        val modal = openProfile("Yusuf")
        moreSheet(modal, R.string.feature___profile___report___action)
        run.touch(run.waitFor("Fake profile", modal))
        // Picking a reason files the report at once, before any message is written.
        run.settleUntil { run.backend.reportOf("Amira", "Yusuf") == "fake_profile" }
        // the confirm offers to tell more, which goes as a contact form with the report's reason
        run.touch(run.waitFor(modal.getString(R.string.support___report___confirm___action__contact), modal))
        run.waitFor(modal.getString(R.string.support___report___input___headline), modal)
        // The last EditText in the window is taken as the message field of the form that has just
        // opened.
        modal.window.decorView.allViews().filterIsInstance<EditText>().last().setText("He asked me for money.")
        // The last view with saveButtonView's id, in the window's view order, is the one tapped.
        run.tap(modal.window.decorView.allViews().last { it.id == R.id.saveButtonView })
        // The report then reads reason, colon and message: the message joins the same report.
        run.settleUntil { run.backend.reportOf("Amira", "Yusuf") == "fake_profile: He asked me for money." }
    }

    private fun moreSheet(modal: ModalActivity, item: Int) {
        run.tap(modal.requireViewById(R.id.moreClickArea))
        // The sheet appears only after the tap, so the item is awaited by its resolved string
        // before it is touched.
        run.touch(run.waitFor(modal.getString(item), modal))
    }

    private fun openProfile(name: String): ModalActivity {
        // Every profile is viewed from Amira's account, and the returned main activity is what
        // Router opens the modal from.
        val main = run.startLoggedIn("amira")
        Router.navigateToProfile(main, run.backend.accountId(name), null)
        val modal = run.follow(main, ModalActivity::class.java)
        // A short setText-free wait follows: the member's name must show before the test acts on
        // the profile.
        run.focus(modal) // dialogs attach once the window has focus, as a device's front window has
        run.waitFor(name, modal)
        return modal
    }

    /** The first profile row view of type T that [pick] accepts, scrolling the rows into view. */
    private inline fun <reified T : View> row(activity: Activity, pick: (T) -> Boolean): T {
        val list = activity.requireViewById<RecyclerView>(R.id.profileRecyclerView)
        // RecyclerView only binds holders near the screen, so each position is scrolled to and
        // settled before findViewHolderForAdapterPosition can return it.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            run.settle(100)
            (list.findViewHolderForAdapterPosition(i)?.itemView as? T)?.takeIf(pick)?.let { return it }
        }
        // Reached only when no position yields a T that pick accepts; the test then fails with the
        // type's name.
        error("no ${T::class.simpleName} row")
    }
}
