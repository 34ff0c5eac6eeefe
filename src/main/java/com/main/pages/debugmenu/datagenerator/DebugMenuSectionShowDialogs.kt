/*
 * Adds a debug menu section with a single "Show app rater" row whose two options open
 * AppRaterDialog in internal or external mode, using the context captured when the section was
 * generated.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context

import com.main.components.dialogs.DialogActionItem
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.devutilities.extensions.asActivity
import com.main.devutilities.extensions.asBaseFragment
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.pages.apprater.AppRaterDialog
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRowBuilder

object DebugMenuSectionShowDialogs {

    /**
     * Internal mode needs the current fragment of the hosting BaseFragmentActivity; if either
     * lookup yields null, nothing is shown.
     */
    private fun launchInternalAppRater(context: Context) {
        val fragment = context.asBaseFragmentActivity()?.currentFragment?.asBaseFragment()
        fragment?.let { AppRaterDialog(context).showInternal(it) }
    }

    /**
     * External mode passes context.asActivity() straight to showExternal, with no null check here.
     */
    private fun launchExternalAppRater(context: Context) {
        AppRaterDialog(context).showExternal(context.asActivity())
    }

    internal fun generate(
        label: String,
        sectionKey: String,
        context: Context,
    ): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> = DebugMenuGenerator.generateSection(
        sectionKey,
        label,
        arrayListOf<DebugMenuRowBuilder>(
            // Show review app overlays
            DebugMenuGenerator.generateOptionsRow(
                sectionKey,
                context,
                key = "Show app rater",
                options =
                    *arrayOf(
                        DialogActionItem("Internal") { launchInternalAppRater(context) },
                        DialogActionItem("External") { launchExternalAppRater(context) },
                    )),
        )
    )
}
