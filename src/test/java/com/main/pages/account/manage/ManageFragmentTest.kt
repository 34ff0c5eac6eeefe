package com.main.pages.account.manage

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.pages.settings.SettingsFragment
import com.main.testing.RunningApp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
class ManageFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun menuTabShowsTheMemberAndItsRowsOpenTheirPages() {
        val menu = MenuTab(run)
        assertTrue(menu.page is ManageFragment)
        menu.textView(R.string.account___support___title)
        assertTrue(MenuTab.find(menu.page!!.requireView()) { (it as? android.widget.TextView)?.text?.toString() == "Amira" } != null)
        menu.open<SettingsFragment>(R.string.account___settings___title)
    }
}
