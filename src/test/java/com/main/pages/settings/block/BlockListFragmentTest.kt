package com.main.pages.settings.block

import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.di.AppModule
import com.main.pages.account.manage.MenuTab
import com.main.pages.settings.SettingsFragment
import com.main.testing.RunningApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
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

    /** The app's module outlives one test's Application: no relation patch left queued, no list left marked as loaded. */
    @Before
    fun clearUserData() {
        runCatching { runBlocking { AppModule.instance.clearData() } }
    }

    @Test
    fun blockedMembersAreListedAndUnblockRemovesOne() {
        run.backend.relate("Amira", "Yusuf", "block")
        run.backend.relate("Amira", "Omar", "block")
        val menu = MenuTab(run, "amira").apply { open<SettingsFragment>(R.string.account___settings___title) }
        val page = menu.open<BlockListFragment>(R.string.settings___block___title)
        fun row(name: String) = MenuTab.find(page.requireView()) { it is TextView && it.text == name && it.isShown }?.parent as View?
        run.waitUntil { row("Yusuf") != null && row("Omar") != null }
        menu.click(row("Yusuf")!!.requireViewById(R.id.block))
        run.waitUntil { row("Yusuf") == null && run.backend.listOf("Amira", "Yusuf") == null }
        assertEquals("block_tx", run.backend.listOf("Amira", "Omar"))
        assertNotNull(row("Omar"))
    }
}
