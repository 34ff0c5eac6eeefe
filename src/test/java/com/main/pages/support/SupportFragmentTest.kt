/*
 * Tests the support pages reached from the menu tab. It checks the safety and privacy pages built
 * from backend markdown and their fallbacks when the backend stops, the FAQ categories and answers
 * (also after the activity is rebuilt), and the contact and bug forms with their validation.
 * shown() searches the main window for a visible TextView that contains a text. pick() opens a
 * choice input and touches an option, and send() taps Send and moves focus back to the main
 * window.
 */
package com.main.pages.support

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.widget.doBeforeTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.components.inputs.CInputTextArea
import com.main.pages.account.manage.MenuTab
import com.main.pages.support.bug.BugFragment
import com.main.pages.support.contactus.ContactUsFragment
import com.main.pages.support.faq.FaqCategoryFragment
import com.main.pages.support.faq.FaqFragment
import com.main.testing.RunningApp
import com.main.testing.focus
import com.main.testing.settleUntil
import com.main.testing.shownTexts
import com.main.testing.tap
import com.main.testing.touch
import com.main.testing.waitFor
import com.main.views.htmlview.HtmlViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The support pages, reached from the menu tab. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
class SupportFragmentTest {

    @get:Rule
    val run = RunningApp()

    /**
     * Opens SupportFragment from the menu tab and returns the tab for further pages.
     */
    private fun support() = MenuTab(run).apply { open<SupportFragment>(R.string.account___support___title) }

    /**
     * Matches on containment, so a fragment of a longer text is enough. The search covers only the
     * main window's views.
     */
    private fun MenuTab.shown(text: String): View? =
        MenuTab.find(main.window.decorView) { it is TextView && it.isShown && it.text.contains(text) }

    @Test
    fun safetyPageShowsTheBackendsMarkdownAndWithTheBackendDownItsLastCopyOrThatItIsOffline() {
        val menu = support()
        // a device lets only the main thread touch the page's views
        var setOn: Thread? = null
        menu.main.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is HtmlViewFragment) v.requireViewById<TextView>(R.id.markDownView).doBeforeTextChanged { _, _, _, _ -> setOn = Thread.currentThread() }
            }
        }, true)
        menu.open<HtmlViewFragment>(R.string.support___safety___title)
        run.waitUntil { menu.shown("Never send money") != null }
        // the page's "# Safety" shows as its heading, without the mark
        assertEquals("Safety", (menu.shown("Never send money") as TextView).text.lines().first())
        // The last text change must have happened on the main looper's thread.
        assertEquals(Looper.getMainLooper().thread, setOn)

        menu.main.onBackPressed()
        // Once the backend stops, the safety page already loaded still shows its text, while the
        // privacy page, never loaded before, shows the offline headline.
        run.backend.stop()
        menu.open<HtmlViewFragment>(R.string.support___safety___title)
        run.waitUntil { menu.shown("Never send money") != null }
        menu.main.onBackPressed()
        menu.open<HtmlViewFragment>(R.string.support___privacy___title)
        run.waitFor(run.app.getString(R.string.component___empty_view___headline__offline), menu.main)
    }

    @Test
    fun faqShowsTheBackendsCategoriesAndAnswers() {
        val menu = support()
        val faq = menu.open<FaqFragment>(R.string.support___faq___title)
        // All four categories must show before one is tapped.
        run.settleUntil { faq.requireView().shownTexts().containsAll(listOf("Account", "Profile", "Membership", "Safety")) }
        run.touch(run.waitFor("Membership", menu.main))
        run.settleUntil { menu.page is FaqCategoryFragment }
        run.touch(run.waitFor("How do I cancel?", menu.main))
        // An answer opens in HtmlViewFragment with the answer's text.
        run.settleUntil { menu.page is HtmlViewFragment && menu.shown("Open Settings, then Membership.") != null }
    }

    @Test
    fun aFaqCategoryTheSystemRebuildsStillListsItsQuestions() {
        val menu = support()
        menu.open<FaqFragment>(R.string.support___faq___title)
        run.touch(run.waitFor("Membership", menu.main))
        run.settleUntil { menu.page is FaqCategoryFragment }
        // the system rebuilds the screen, as after a turn of the device
        val main = ReflectionHelpers.getField<ActivityController<*>>(shadowOf(menu.main), "controller").recreate().get()
        run.waitFor("How do I cancel?", main)
    }

    private fun MenuTab.pick(choice: View, option: String) {
        // The choice input may appear later than the page, so the wait comes before the tap.
        run.waitUntil { choice.isShown }
        run.tap(choice)
        // The options show after the tap, and focus moves to the main window before one is looked
        // for.
        run.focus(main)
        run.touch(run.waitFor(option, main))
    }

    private fun MenuTab.send() {
        run.tap(textView(R.string.component___dialog___action__send))
        run.focus(main)
    }

    @Test
    fun contactFormIsSent() {
        val menu = support()
        val page = menu.open<ContactUsFragment>(R.string.support___contact___title)
        menu.pick(page.binding.subjectInput, "Payment")
        page.binding.messageInputView.setText("My matches do not load since yesterday.")
        menu.send()
        run.waitFor(run.app.getString(R.string.support___contact___success__headline), menu.main)
    }

    /** The message is checked each time the focus leaves it, on the main thread: its error shows at once, while the app's worker is busy. */
    private fun leavingTheMessageShowsItsError(message: CInputTextArea) {
        // The range error is filled with the field "message" and the bounds 10 and 2000. For
        // example, "Hi" has 2 characters, which is below 10 and gives the range error, while ""
        // gives the required error.
        val range = run.app.getString(R.string.api___input___error___range_length, "message", 10, 2000)
        val required = run.app.getString(R.string.api___input___error___required, "message")
        run.whileAppWorkerBusy {
            for ((text, error) in listOf("Hi" to range, "" to required)) {
                message.superInputView!!.requestFocus()
                message.setText(text)
                message.clearFocus()
                run.idle()
                // The error must show inside the input itself.
                assertTrue(message.shownTexts().contains(error))
            }
        }
    }

    @Test
    fun formsWithAnEmptyRequiredFieldAreStopped() {
        val menu = support()
        val contact = menu.open<ContactUsFragment>(R.string.support___contact___title)
        menu.pick(contact.binding.subjectInput, "Payment")
        leavingTheMessageShowsItsError(contact.binding.messageInputView)
        // The loop left the message empty, so Send must show the required error.
        menu.send()
        run.waitFor(run.app.getString(R.string.api___input___error___required, "message"), menu.main)

        menu.main.onBackPressed()
        val bug = menu.open<BugFragment>(R.string.support___bug___title)
        run.waitUntil { bug.bindingOrNull?.pageInput?.isShown == true }
        leavingTheMessageShowsItsError(bug.binding.bugMessageInputView)
        // The message is now valid, but the bug form's page input is still empty.
        bug.binding.bugMessageInputView.setText("The search page stays empty after a filter change.")
        // without a page, Send stays dimmed and a finger on it sends nothing
        menu.send()
        assertFalse(menu.textView(R.string.component___dialog___action__send).isEnabled)
        // No success headline appears, so nothing was sent.
        assertNull(menu.shown(run.app.getString(R.string.support___contact___success__headline)))
    }
}
