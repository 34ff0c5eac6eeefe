package com.main.pages.support

import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.pages.account.manage.MenuTab
import com.main.pages.support.bug.BugFragment
import com.main.pages.support.contactus.ContactUsFragment
import com.main.pages.support.faq.FaqCategoryFragment
import com.main.pages.support.faq.FaqFragment
import com.main.testing.RunningApp
import com.main.views.htmlview.HtmlViewFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The support pages, reached from the menu tab. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
class SupportFragmentTest {

    @get:Rule
    val run = RunningApp()

    private fun support() = MenuTab(run).apply { open<SupportFragment>(R.string.account___support___title) }

    private fun MenuTab.shown(text: String): View? =
        MenuTab.find(main.window.decorView) { it is TextView && it.isShown && it.text.contains(text) }

    @Test
    fun faqCategoryOpensItsQuestions() {
        val menu = support()
        val faq = menu.open<FaqFragment>(R.string.support___faq___title)
        run.waitUntil { (faq.binding.list.adapter?.count ?: 0) > 0 }
        faq.binding.list.performItemClick(null, 0, 0)
        menu.open<FaqCategoryFragment>()
        run.waitUntil { menu.shown("?") != null }
    }

    @Test
    fun contactFormWithoutMessageIsStoppedAndWithOneIsSent() {
        val menu = support()
        val page = menu.open<ContactUsFragment>(R.string.support___contact___title)
        run.waitUntil { page.binding.subjectInput.isShown }
        page.binding.subjectInput.onResult("Account")
        menu.tap(R.string.component___dialog___action__send)
        assertNotNull(menu.shown("required"))
        assertNull(menu.shown(run.app.getString(R.string.support___contact___success__headline)))

        page.binding.messageInputView.setText("My matches do not load since yesterday.")
        menu.tap(R.string.component___dialog___action__send)
        run.waitUntil { menu.shown(run.app.getString(R.string.support___contact___success__headline)) != null }
    }

    @Test
    fun bugReportIsSent() {
        val menu = support()
        val page = menu.open<BugFragment>(R.string.support___bug___title)
        run.waitUntil { page.binding.pageInput.isShown }
        page.binding.pageInput.onResult("Search")
        page.binding.bugMessageInputView.setText("The search page stays empty after a filter change.")
        menu.tap(R.string.component___dialog___action__send)
        run.waitUntil { menu.shown(run.app.getString(R.string.support___contact___success__headline)) != null }
    }

    @Test
    fun safetyPageShowsTheBackendsText() {
        val menu = support()
        menu.open<HtmlViewFragment>(R.string.support___safety___title)
        run.waitUntil { menu.shown("Never send money") != null }
        assertTrue(menu.page is HtmlViewFragment)
    }
}
