/*
 * Builds the debug-menu section for boost state. Three option rows show the enabled flag, the
 * boosts left and the boost end time from DebugMenuData. Each dialog button calls an apply
 * function that passes DebugMenuSectionsHelper.patchTest a key and a value token, then subscribes
 * so the request runs. The keys "boost_enable", "boost_left" and "boost_end_at" match the
 * DebugMenuData properties the rows display. Values are read once when generate runs, and every
 * handler closes over the passed Context, so the object holds no state.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context

import com.main.components.dialogs.DialogActionItem
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.models.test.DebugMenuData
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder

object DebugMenuSectionUserBoost {
    /**
     * All three rows require LoggedIn and DebugBackend and pass their description positionally, so
     * restriction needs no name here. A "\n" in two descriptions puts their "Mocked function!"
     * note on its own line. A null menuData gives null current values but still builds all three
     * rows.
     */
    internal fun generate(label: String, sectionKey: String, context: Context, menuData: DebugMenuData?): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {
        val rows = mutableListOf(
            DebugMenuGenerator.generateOptionsRow(
                sectionKey, context, "Enable boost",
                menuData?.boost_enable, "Mocked function!",
                arrayOf(
                    DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend
                ), options = *arrayOf(
                    DialogActionItem("Disable") { applyBoostDisable(context) },
                    DialogActionItem("Enable") { applyBoostEnable(context) },
                )
            ),

            DebugMenuGenerator.generateOptionsRow(
                sectionKey, context, "Set boost count",
                menuData?.boost_left, "Set boosts left\nMocked function!",
                arrayOf(
                    DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend
                ), options = *arrayOf(
                    DialogActionItem("0") { applyBoostLeftNone(context) },
                    DialogActionItem("1") { applyBoostLeftOne(context) },
                    DialogActionItem("5") { applyBoostLeftFive(context) },
                    DialogActionItem("10") { applyBoostLeftTen(context) },
                )
            ),

            DebugMenuGenerator.generateOptionsRow(
                sectionKey, context, "Set boost end",
                menuData?.boost_end_at, "Set time left on active boost\nMocked function!",
                arrayOf(
                    DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend
                ), options = *arrayOf(
                    DialogActionItem("Expired") { applyBoostEndExpired(context) },
                    DialogActionItem("30 Seconds") { applyBoostEndHalfMinute(context) },
                    DialogActionItem("1 Minute") { applyBoostEndMinute(context) },
                    DialogActionItem("1 Hour") { applyBoostEndHour(context) },
                    DialogActionItem("2 Hours") { applyBoostEndTwoHours(context) },
                    DialogActionItem("6 Hours") { applyBoostEndSixHours(context) },
                    DialogActionItem("1 Day") { applyBoostEndDay(context) },
                    DialogActionItem("1 Month") { applyBoostEndMonth(context) },
                )
            )
        )

        // Copies the rows into a new ArrayList, the list type generateSection takes.
        return DebugMenuGenerator.generateSection(sectionKey, label, ArrayList<DebugMenuRowBuilder>(rows))
    }

    /**
     * The boost flag is sent as the token "enable" or "disable", and "Disable" is the first option
     * in the row's array.
     */
    private fun applyBoostEnable(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_enable", "enable").subscribe()
    private fun applyBoostDisable(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_enable", "disable").subscribe()

    /**
     * Counts are sent as words, not numbers: pressing "5" calls patchTest(context, "boost_left",
     * "five"), and "0" sends "none". Nothing here turns the word into a count.
     */
    private fun applyBoostLeftNone(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_left", "none").subscribe()
    private fun applyBoostLeftOne(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_left", "one").subscribe()
    private fun applyBoostLeftFive(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_left", "five").subscribe()
    private fun applyBoostLeftTen(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_left", "ten").subscribe()

    /**
     * End times are sent as named tokens, for example "30 Seconds" sends "half_minute" and
     * "Expired" sends "expired". No time is computed on the device, so the duration each token
     * stands for is set wherever the patch is handled.
     */
    private fun applyBoostEndExpired(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_end_at", "expired").subscribe()
    private fun applyBoostEndHalfMinute(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_end_at", "half_minute").subscribe()
    private fun applyBoostEndMinute(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_end_at", "minute").subscribe()
    private fun applyBoostEndHour(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_end_at", "hour").subscribe()
    private fun applyBoostEndTwoHours(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_end_at", "two_hours").subscribe()
    private fun applyBoostEndSixHours(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_end_at", "six_hours").subscribe()
    private fun applyBoostEndDay(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_end_at", "day").subscribe()
    private fun applyBoostEndMonth(context: Context) = DebugMenuSectionsHelper.patchTest(context, "boost_end_at", "month").subscribe()
}
