package com.main.pages.settings.block

import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.pages.account.manage.MenuTab
import com.main.pages.settings.SettingsFragment
import com.main.testing.RunningApp
import com.main.testing.findText
import com.main.testing.settleUntil
import com.main.testing.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The block list in settings: the members one blocked, and unblocking one of them. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
class BlockListFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun blockedMembersAreListedAndUnblockRemovesOne() {
        run.backend.relate("Amira", "Yusuf", "block")
        run.backend.relate("Amira", "Omar", "block")
        val menu = MenuTab(run, "amira").apply { open<SettingsFragment>(R.string.account___settings___title) }
        menu.open<BlockListFragment>(R.string.settings___block___title)
        run.settleUntil { menu.main.findText("Yusuf") != null && menu.main.findText("Omar") != null }
        run.tap((menu.main.findText("Yusuf")!!.parent as View).requireViewById(R.id.block))
        run.settleUntil { menu.main.findText("Yusuf") == null && run.backend.listOf("Amira", "Yusuf") == null }
        assertEquals("block_tx", run.backend.listOf("Amira", "Omar"))
        assertNotNull(menu.main.findText("Omar"))
    }
}
