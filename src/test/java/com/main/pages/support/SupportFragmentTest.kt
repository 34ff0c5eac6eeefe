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
    fun safetyPageShowsTheBackendsText() {
        val menu = support()
        menu.open<HtmlViewFragment>(R.string.support___safety___title)
        run.waitUntil { menu.shown("Never send money") != null }
        assertTrue(menu.page is HtmlViewFragment)
    }
}
