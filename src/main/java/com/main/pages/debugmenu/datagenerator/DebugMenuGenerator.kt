/*
 * Builds the debug menu's data model. Small factory helpers wrap each row builder type, and
 * generateRows gathers every section generator's output into one list of header-plus-children
 * sections. Each section generator receives only the inputs it needs, such as context, user dump,
 * user id or menu data. Once all sections are built, one pass over every child row enables or
 * disables it against the login, upgrade and backend-forcing state passed in. Section generators
 * therefore only declare restrictions and never set enablement themselves.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context
import com.main.components.dialogs.DialogActionItem
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.models.test.DebugMenuData
import com.main.pages.debugmenu.views.DebugMenuActionView
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuInfoView
import com.main.pages.debugmenu.views.DebugMenuOptionsView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder
import com.main.pages.debugmenu.views.DebugMenuToggleView

object DebugMenuGenerator {

    /**
     * The header reuses sectionId as its key; section generators pass the same id as sectionKey to
     * their rows, as the advanced section does.
     */
    internal fun generateSection(
        sectionId: String,
        title: String,
        children: ArrayList<DebugMenuRowBuilder>,
    ): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {
        return SectionRow(
            header = DebugMenuGenerator.generateHeaderRow(sectionId, title),
            children = children
        )
    }

    internal fun generateActionRow(
        sectionKey: String,
        key: String,
        currentValue: String? = null,
        currentValueHint: String? = null,
        action: () -> Boolean?,
        instantAction: Boolean = false,
        restriction: Array<DebugMenuRestrictions>? = null
    ): DebugMenuActionView.Builder {
        val builder = DebugMenuActionView.Builder(
            sectionId = sectionKey,
            key = key,
            currentValue = currentValue,
            currentValueHint = currentValueHint,
            instantAction = instantAction,
            restriction = restriction,
        )
        // The action is set separately from the constructor arguments, and its Boolean? result is
        // passed through untouched; the shown callers all return null.
        builder.setAction(action)
        return builder
    }

    internal fun generateHeaderRow(
        sectionKey: String,
        title: String,
    ): DebugMenuHeaderView.Builder {
        return DebugMenuHeaderView.Builder(
            sectionKey = sectionKey,
            text = title
        )
    }

    /**
     * Because content is a vararg placed after the defaulted restriction, a caller that keeps the
     * default restriction must pass content by name.
     */
    internal fun generateInfoRow(
        sectionKey: String,
        key: String,
        restriction: Array<DebugMenuRestrictions>? = null,
        vararg content: Pair<String, String?>
    ): DebugMenuInfoView.Builder {
        return DebugMenuInfoView.Builder(
            sectionKey = sectionKey,
            key = key,
            content = content,
            restriction = restriction,
        )
    }

    /**
     * The context is handed to the builder as is and may be null. actionValueChange becomes the
     * row's value provider; the advanced section, for example, uses it to re-read the stored
     * override after an option is picked.
     */
    internal fun generateOptionsRow(
        sectionKey: String,
        context: Context?,
        key: String,
        currentValue: String? = null,
        currentValueHint: String? = null,
        restriction: Array<DebugMenuRestrictions>? = null,
        actionValueChange: (() -> String?)? = null,
        vararg options: DialogActionItem
    ): DebugMenuOptionsView.Builder {
        val builder = DebugMenuOptionsView.Builder(
            sectionId = sectionKey,
            key = key,
            currentValue = currentValue,
            currentValueHint = currentValueHint,
            restriction = restriction,
        )
        builder.setContext(context = context)
        builder.setOptions(options = options)
        builder.setValueProvider(actionValueChange)
        return builder
    }

    internal fun generateToggleRow(
        sectionKey: String,
        key: String,
        defaultValue: Boolean,
        action: (Boolean) -> Unit,
        restriction: Array<DebugMenuRestrictions>? = null
    ): DebugMenuToggleView.Builder {
        val builder = DebugMenuToggleView.Builder(
            sectionId = sectionKey,
            key = key,
            defaultValue = defaultValue,
            restriction = restriction,
        )
        // defaultValue only goes to the builder; each new state reaches the caller through the
        // toggle action.
        builder.setToggleAction(action)
        return builder
    }

    /**
     * Sections appear in the returned list in the order declared below. isLoggedIn, isUpgradable
     * and backendForced are used only by the restriction pass and are never passed to section
     * generators. userDump reaches only the user info section, and userId reaches only the user
     * info and notification sections.
     */
    fun generateRows(
        context: Context,
        userDump: String?,
        menuData: DebugMenuData?,
        userId: Long?,
        isLoggedIn: Boolean,
        isUpgradable: Boolean,
        backendForced: Boolean,
    ): ArrayList<SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder>> {
        // Declare sections
        val sections = arrayListOf(
            DebugMenuSectionInfoBugReport.generate(
                "Info Bug Report",
                "section_bug",
                context
            ),
            DebugMenuSectionInfoAdvanced.generate(
                "Info Advanced",
                "section_info",
                context,
            ),
            DebugMenuSectionInfoUser.generate(
                "Info User",
                "section_user",
                userDump,
                userId,
            ),
            DebugMenuSectionClientSetting.generate(
                "Client Setting",
                "section_configs",
                context
            ),
            DebugMenuSectionProductMode.generate(
                "Product Mode",
                "section_backend_configs",
                context,
                menuData
            ),
            DebugMenuSectionUser.generate(
                "User",
                "section_account",
                context,
                menuData
            ),
            DebugMenuSectionUserEdit.generate(
                "User Edit",
                "section_account_edit",
                context,
                menuData
            ),
            DebugMenuSectionUserRelations.generate(
                "User Relations",
                "section_account_relations",
                context,
                menuData
            ),
            DebugMenuSectionUserLocation.generate(
                "User Location",
                "section_account_location",
                context,
                menuData
            ),
            DebugMenuSectionUserBoost.generate(
                "User Boost",
                "section_account_boost",
                context,
                menuData
            ),
            DebugMenuSectionUserMembership.generate(
                "User Membership",
                "section_account_membership",
                context,
                menuData
            ),
            DebugMenuSectionSimulate.generate(
                "Simulate",
                "section_overrides",
                context,
                menuData,
            ),
            DebugMenuSectionShowDialogs.generate(
                "Show Dialogs",
                "section_show_dialogs",
                context
            ),
            DebugMenuSectionShowPrompt.generate(
                "Show Prompt",
                "section_show_prompt",
                context
            ),
            DebugMenuSectionShowApplink.generate(
                "Show Applink",
                "section_show_applink",
                context
            ),
            DebugMenuSectionShowCheckout.generate(
                "Show Checkout",
                "section_show_checkout",
                context
            ),
            DebugMenuSectionNotifications.generate(
                "Notification",
                "section_notifications",
                context,
                userId,
            ),
            DebugMenuSectionDebug.generate(
                "Debug",
                "section_debug",
                context
            ),
            DebugMenuSectionAdvanced.generate(
                "Advanced",
                "section_corrupt",
                context,
                menuData
            )
        )
        // This runs after every section exists and calls setEnabled on every child, so each row
        // leaves this method with an explicit enabled value.
        sections.forEach { section ->
            section.children.forEach { child ->
                // Disable based on restrictions
                var isDisabled = false
                // A row is disabled when any of its restrictions fails, and null restrictions
                // leave it enabled. Example: a row with DebugBackend and LoggedIn, for a logged-in
                // user with backendForced false, ends up disabled.
                child.restrictions?.forEach { restriction ->
                    val disabled = when (restriction) {
                        // NotImplemented disables a row unconditionally. The when is an expression
                        // over the enum, so adding a restriction constant fails compilation until
                        // a branch is added here.
                        DebugMenuRestrictions.NotImplemented -> true
                        DebugMenuRestrictions.LoggedIn -> !isLoggedIn
                        DebugMenuRestrictions.Upgradable -> !isUpgradable
                        DebugMenuRestrictions.DebugBackend -> !backendForced
                    }
                    if (disabled) {
                        isDisabled = true
                        // This return leaves only the lambda for the current restriction, so the
                        // remaining restrictions are still checked; isDisabled cannot go back to
                        // false.
                        return@forEach
                    }
                }
                child.setEnabled(enabled = !isDisabled)
            }
        }
        return sections
    }
}
