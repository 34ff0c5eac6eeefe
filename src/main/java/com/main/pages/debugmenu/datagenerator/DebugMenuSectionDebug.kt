/*
 * Builds the debug-flags section of the debug menu. It has three toggle rows bound to DebugFlags
 * and one options row that opens sample dialogs. Each toggle starts from the flag's current value
 * and writes the new state back through a setter below. Only the translations toggle also
 * refreshes the activity. The dialog callbacks show each dialog type once with placeholder text,
 * the dark logo icon and actions whose handlers are null, so tapping an action only dismisses or
 * does nothing further here.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context
import com.main.R
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogChoiceSingle
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.dialogs.dialog.CDialogTripleOption
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.pages.debugmenu.controllers.DebugFlags
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRowBuilder

object DebugMenuSectionDebug {

    /**
     * Returns a section whose id is sectionKey and whose title is label, holding the rows in the
     * order listed.
     */
    internal fun generate(
        label: String,
        sectionKey: String,
        context: Context
    ): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {

        // The defaultValue arguments are read from DebugFlags when generate runs, so a regenerated
        // menu reflects flags changed earlier.
        val rowsList = arrayListOf(
            DebugMenuGenerator.generateToggleRow(
                sectionKey,
                key = "Show translations tags",
                defaultValue = DebugFlags.enableTranslationsDebug,
                action = { isChecked -> setEnableTranslationsDebug(context, isChecked) }
            ),
            DebugMenuGenerator.generateToggleRow(
                sectionKey,
                key = "Show API errors",
                defaultValue = DebugFlags.showApiErrors,
                action = { isChecked -> setShowApiErrors(isChecked) }
            ),
            DebugMenuGenerator.generateToggleRow(
                sectionKey,
                key = "Show analytics events",
                defaultValue = DebugFlags.showAnalyticsToasts,
                action = { isChecked -> setShowAnalyticsToasts(isChecked) }
            ),
            DebugMenuGenerator.generateOptionsRow(
                sectionKey,
                context,
                key = "Show dialog types",
                currentValueHint = null,
                options = *arrayOf(
                    DialogActionItem("Single Choice") { showSingleChoiceDialog(context) },
                    DialogActionItem("Dual Option") { showDualOptionDialog(context) },
                    DialogActionItem("Triple Option") { showTripleOptionDialog(context) },
                    DialogActionItem("Info") { showInfoDialog(context) },
                )
            ),
        )

        return DebugMenuGenerator.generateSection(
            sectionId = sectionKey,
            title = label,
            children = rowsList
        )
    }

    // ==================================================
    // Callbacks
    // ==================================================

    private fun showSingleChoiceDialog(context: Context) {
        // Creates five items labelled "Option 0" through "Option 4", each with a null handler.
        val options = Array(5) { index -> DialogActionItem("Option $index", null) }
        CDialogChoiceSingle.showDialog(
            context = context,
            illustration = R.drawable.as_shared_logo_icon_dark,
            title = "Lorem ipsum dolor",
            content = "Duis eget feugiat sapien. Ut a justo",
            cancelAction = null,
            actions = arrayOf(*options)
        )
    }

    private fun showDualOptionDialog(context: Context) {
        // Shows a single action with a null handler, with no illustration-specific or cancel setup
        // beyond these arguments.
        CDialogDualOption.showDialog(
            context = context,
            illustration = R.drawable.as_shared_logo_icon_dark,
            title = "Lorem ipsum dolor",
            content = "Duis eget feugiat sapien. Ut a justo",
            action = DialogActionItem("Action", null),
        )
    }

    private fun showTripleOptionDialog(context: Context) {
        // This dialog names its parameters differently: the context goes in as activity, the icon
        // as iconAppRes and the body text as subtitle.
        CDialogTripleOption.showDialog(
            activity = context,
            iconAppRes = R.drawable.as_shared_logo_icon_dark,
            title = "Lorem ipsum dolor",
            subtitle = "Duis eget feugiat sapien. Ut a justo",
            listener = null,
            actionTop = DialogActionItem("Action Top", null),
            actionBottom = DialogActionItem("Action Bottom", null),
        )
    }

    private fun showInfoDialog(context: Context) {
        // Unlike the other demos, this one has no action item, only a button label.
        CDialogInfo.showDialog(
            context = context,
            illustration = R.drawable.as_shared_logo_icon_dark,
            title = "Lorem ipsum dolor",
            content = "Vestibulum a urna efficitur, venenatis ipsum non, blandit sem. Morbi lacinia, turpis",
            buttonText = "Action"
        )
    }

    // ==================================================
    // Logic
    // ==================================================

    private fun setEnableTranslationsDebug(context: Context, isEnabled: Boolean) {
        // The flag is set before the refresh so that the recreated screen reads the new value.
        DebugFlags.enableTranslationsDebug = isEnabled
        DebugMenuSectionsHelper.refreshActivity(context)
    }

    private fun setShowApiErrors(isEnabled: Boolean) {
        // No refresh here; the change applies wherever the flag is next read.
        DebugFlags.showApiErrors = isEnabled
    }

    private fun setShowAnalyticsToasts(isEnabled: Boolean) {
        DebugFlags.showAnalyticsToasts = isEnabled
    }
}
