/*
 * Builds the Advanced debug section. Its rows overwrite stored app and user ids and tokens with
 * fixed values, choose forced responses for the startup endpoints, and trigger a websocket close,
 * a purchase-recovery flag and a user cache clear. Rows are appended in a fixed order and returned
 * through DebugMenuGenerator.generateSection. The restrictions declared here are evaluated later
 * by generateRows, which enables or disables each row.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context
import com.main.components.dialogs.DialogActionItem
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.devutilities.cache.Cache
import com.main.models.test.DebugMenuData
import com.main.pages.debugmenu.controllers.DebugFlags
import com.main.pages.debugmenu.controllers.StartupDebugOverride
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder
import com.main.stores.AppAuthStore
import com.main.stores.UserAuthStore

object DebugMenuSectionAdvanced {

    internal fun generate(
        title: String,
        sectionId: String,
        context: Context,
        menuData: DebugMenuData?,
    ): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {
        val items = arrayListOf<DebugMenuRowBuilder>()

        // Each corrupt action overwrites one stored credential with a fixed value and returns
        // null. None of them carries a restriction, so they stay enabled whether or not a user is
        // logged in.
        items.add(
            DebugMenuGenerator.generateActionRow(
                sectionKey = sectionId,
                key = "Corrupt app id",
                action = {
                    AppAuthStore.instance.updateAppId(12345678)
                    null
                }
            )
        )
        items.add(
            DebugMenuGenerator.generateActionRow(
                sectionKey = sectionId,
                key = "Corrupt app secret",
                action = {
                    AppAuthStore.instance.updateAppToken("CORRUPTED")
                    null
                }
            )
        )
        items.add(
            DebugMenuGenerator.generateActionRow(
                sectionKey = sectionId,
                key = "Corrupt user id",
                action = {
                    UserAuthStore.instance.updateUserId(12345678)
                    null
                }
            )
        )
        items.add(
            DebugMenuGenerator.generateActionRow(
                sectionKey = sectionId,
                key = "Corrupt user token",
                action = {
                    UserAuthStore.instance.updateUserToken("CORRUPTED")
                    null
                }
            )
        )

        // Forced response on the next startup calls. Self-clearing.
        items.addAll(
            StartupDebugOverride.Endpoint.entries.map { endpoint ->
                val current = StartupDebugOverride.current(endpoint)
                // There is one options row per Endpoint entry, so three rows. currentValue is read
                // once while the row is built, while actionValueChange re-reads shared preferences
                // and returns the token stored after a pick.
                DebugMenuGenerator.generateOptionsRow(
                    sectionKey = sectionId,
                    context = context,
                    key = "Set response ${endpoint.title}",
                    currentValue = current,
                    currentValueHint = "Applies to the next startup",
                    actionValueChange = { StartupDebugOverride.current(endpoint) },
                    options = *(StartupDebugOverride.options(endpoint).map { (label, value) ->
                        DialogActionItem(label) {
                            // Each option stores its raw token, such as 401 or offline;
                            // StartupDebugOverride.consume turns it into a response and clears it
                            // on the next call to that endpoint.
                            StartupDebugOverride.set(endpoint, value)
                        }
                    } + DialogActionItem("Clear override") {
                        // This entry is appended after the endpoint's own options, so PutUser gets
                        // nine choices and the other endpoints get ten. Removing the key makes
                        // consume return null.
                        StartupDebugOverride.set(endpoint, null)
                    }).toTypedArray(),
                )
            }
        )

        // Sends patchTest with value all for advanced_websocket_close and subscribes without using
        // the result. currentValue comes from menuData and is null when menuData is null. The row
        // requires both a forced debug backend and a logged-in user.
        items.add(
            DebugMenuGenerator.generateActionRow(
                sectionKey = sectionId,
                key = "Close web socket connections",
                currentValue = menuData?.advanced_websocket_close,
                currentValueHint = "All",
                action = {
                    DebugMenuSectionsHelper.patchTest(
                        context = context,
                        key = "advanced_websocket_close",
                        value = "all"
                    ).subscribe()
                    null
                },
                restriction = arrayOf(
                    DebugMenuRestrictions.DebugBackend,
                    DebugMenuRestrictions.LoggedIn,
                )
            )
        )

        // The toggle starts from DebugFlags.purchaseRecovery and writes each new state straight
        // back to it. The row is disabled unless the user is both logged in and upgradable.
        items.add(
            DebugMenuGenerator.generateToggleRow(
                sectionKey = sectionId,
                key = "Disable auto recover purchase",
                defaultValue = DebugFlags.purchaseRecovery,
                action = { DebugFlags.purchaseRecovery = it },
                restriction = arrayOf(
                    DebugMenuRestrictions.LoggedIn,
                    DebugMenuRestrictions.Upgradable,
                )
            )
        )

        // Clears cached user data through Cache.clearUserData and subscribes, discarding the
        // result; the action itself returns null.
        items.add(
            DebugMenuGenerator.generateActionRow(
                sectionKey = sectionId,
                key = "Simulate membership update",
                action = {
                    Cache.clearUserData(context)
                        .subscribe()
                    null
                },
                restriction = arrayOf(
                    DebugMenuRestrictions.LoggedIn,
                    DebugMenuRestrictions.Upgradable,
                )
            )
        )

        return DebugMenuGenerator.generateSection(
            title = title,
            sectionId = sectionId,
            children = items
        )
    }
}
