/*
 * Builds the debug-menu section that sets the account's location and the time of its last location
 * update. It has two option rows, both limited to the `LoggedIn` and `DebugBackend` restrictions.
 * Each row displays a value from `DebugMenuData`. Each dialog option calls a helper that sends one
 * fixed value through `DebugMenuSectionsHelper.patchTest`, under the key the row reads:
 * `location_set` or `location_updated`. Each helper subscribes without callbacks, and the
 * section's shown values are not refreshed here.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context

import com.main.components.dialogs.DialogActionItem
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.models.test.DebugMenuData
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder

/**
 * Keeps no fields; the `Context` reaches each helper only through the option lambdas built in
 * `generate`.
 */
object DebugMenuSectionUserLocation {

    /**
     * When `menuData` is null, both rows show a null current value but still offer every option.
     * The location row lists seven options, ending with "Unset". The update-time row lists four
     * options, running from most to least recent.
     */
    internal fun generate(
        label: String,
        sectionKey: String,
        context: Context,
        menuData: DebugMenuData?,
    ): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> = DebugMenuGenerator.generateSection(
        sectionId = sectionKey,
        title = label,
        children = arrayListOf<DebugMenuRowBuilder>(
            DebugMenuGenerator.generateOptionsRow(
                sectionKey = sectionKey,
                context = context,
                key = "Set current location",
                currentValue = menuData?.location_set,
                currentValueHint = "Change position to a specific city coordinates",
                restriction = arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("Home") { setLocationHome(context) },
                    DialogActionItem("Ip") { setLocationIp(context) },
                    DialogActionItem("Lyngby") { setLocationLyngby(context) },
                    DialogActionItem("Århus") { setLocationAarhus(context) },
                    DialogActionItem("Mamlø") { setLocationMalmo(context) },
                    DialogActionItem("Dubai") { setLocationDubai(context) },
                    DialogActionItem("Unset") { setLocationUnset(context) },
                )
            ),
            DebugMenuGenerator.generateOptionsRow(
                sectionKey = sectionKey,
                context = context,
                key = "Set location updated on",
                currentValue = menuData?.location_updated,
                currentValueHint = "Set time for last location update",
                restriction = arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("Today") { setLocationUpdatedToday(context) },
                    DialogActionItem("Yesterday") { setLocationUpdatedYesterday(context) },
                    DialogActionItem("Last Week") { setLocationUpdatedLastWeek(context) },
                    DialogActionItem("Last Month") { setLocationUpdatedLastMonth(context) },
                )
            ),
        )
    )

    /**
     * The dialog labels and the values sent are separate strings. For example, "Århus" sends
     * `aarhus` and "Mamlø" sends `malmo`. Editing a label in `generate` changes only the display,
     * not what is sent.
     */
    private fun setLocationHome(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "location_set",
            value = "home",
        ).subscribe()
    }

    /**
     * Sends `ip` under `location_set`; how that value is resolved is not decided here.
     */
    private fun setLocationIp(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "location_set",
            value = "ip",
        ).subscribe()
    }

    private fun setLocationLyngby(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "location_set",
            value = "lyngby",
        ).subscribe()
    }

    private fun setLocationAarhus(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "location_set",
            value = "aarhus",
        ).subscribe()
    }

    private fun setLocationMalmo(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "location_set",
            value = "malmo",
        ).subscribe()
    }

    private fun setLocationDubai(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "location_set",
            value = "dubai",
        ).subscribe()
    }

    /**
     * Clears the location by sending the literal value `unset` under the same key, not by omitting
     * or nulling the key.
     */
    private fun setLocationUnset(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "location_set",
            value = "unset",
        ).subscribe()
    }

    /**
     * These helpers send relative names (`today`, `yesterday`, `last_week`, `last_month`) rather
     * than timestamps; no date arithmetic happens on this side.
     */
    private fun setLocationUpdatedToday(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "location_updated",
            value = "today",
        ).subscribe()
    }

    private fun setLocationUpdatedYesterday(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "location_updated",
            value = "yesterday",
        ).subscribe()
    }

    private fun setLocationUpdatedLastWeek(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "location_updated",
            value = "last_week",
        ).subscribe()
    }

    /**
     * Oldest of the four choices; same `location_updated` key as the others.
     */
    private fun setLocationUpdatedLastMonth(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "location_updated",
            value = "last_month",
        ).subscribe()
    }
}
