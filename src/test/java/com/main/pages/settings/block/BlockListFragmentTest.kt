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
import com.main.testing.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The block list in settings: a member one blocked, and unblocking them. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h1600dp")
class BlockListFragmentTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun blockedMemberIsListedAndUnblocked() {
        run.backend.relate("Amira", "Yusuf", "block")
        val menu = MenuTab(run, "amira").apply { open<SettingsFragment>(R.string.account___settings___title) }
        menu.open<BlockListFragment>(R.string.settings___block___title)
        run.tap((run.waitFor("Yusuf", menu.main).parent as View).requireViewById(R.id.block))
        run.settleUntil { menu.main.findText("Yusuf") == null && run.backend.listOf("Amira", "Yusuf") == null }
    }
}
