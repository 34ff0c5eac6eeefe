/*
 * Builds the membership section of the debug menu. generate asks DebugMenuGenerator for five rows:
 * three option dialogs and two action buttons. Each dialog choice or button runs a private helper
 * here, and that helper sends one fixed key/value pair through DebugMenuSectionsHelper.patchTest.
 * A row's current value is read from the DebugMenuData field with the same name as the key its
 * helpers send, so the row for membership_expire sends the "membership_expire" key. The helpers
 * keep no state; they only use the Context that generate captures in each option lambda.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context
import com.main.components.dialogs.DialogActionItem
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.models.test.DebugMenuData
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder

object DebugMenuSectionUserMembership {

    /**
     * Returns one section keyed by sectionKey and titled label. Its rows come in this order:
     * limited status, expire status, subscription sync, subscription cancel and checkout history
     * deletion. When debugMenuData is null, the safe calls give every row a null current value.
     * Option rows take a dialog title, a restriction array and their dialog actions as a vararg,
     * which is filled here by spreading an array with *.
     */
    internal fun generate(label: String, sectionKey: String, context: Context, debugMenuData: DebugMenuData?)
            : SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {
        // DebugMenuRestrictions gate every row. All rows need DebugBackend and Upgradable, and all
        // but the cancel row also need LoggedIn. The two action rows wrap their helper call in a
        // lambda ending in null, so the callback yields null instead of the helper's Unit.
        return DebugMenuGenerator.generateSection(sectionKey, label, arrayListOf(
                DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Set limited status", debugMenuData?.membership_limited,
                        "Set limited status", arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.Upgradable, DebugMenuRestrictions.DebugBackend),
                        options = *arrayOf(
                                DialogActionItem("Limited") { patchLimited(context) },
                                DialogActionItem("Not Limited") { patchNotLimited(context) }
                        )
                ),
                DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Set expire status", debugMenuData?.membership_expire,
                        "Set expire status", arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.Upgradable, DebugMenuRestrictions.DebugBackend),
                        options = *arrayOf(
                                DialogActionItem("None") { patchExpireNone(context) },
                                DialogActionItem("Last Year") { patchExpireLastYear(context) },
                                DialogActionItem("Last Week") { patchExpireLastWeek(context) },
                                DialogActionItem("Yesterday") { patchExpireYesterday(context) },
                                DialogActionItem("Today") { patchExpireToday(context) },
                                DialogActionItem("Tomorrow") { patchExpireTomorrow(context) },
                                DialogActionItem("Next Week") { patchExpireNextWeek(context) },
                                DialogActionItem("Next Year") { patchExpireNextYear(context) }
                        )
                ),
                DebugMenuGenerator.generateActionRow(sectionKey, "Sync subscription", debugMenuData?.membership_subscription_check, "Validate with provider",
                        { patchSubscriptionCheck(context); null },
                        restriction = arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.Upgradable, DebugMenuRestrictions.DebugBackend)
                ),
                DebugMenuGenerator.generateActionRow(sectionKey, "Cancel subscription", debugMenuData?.membership_subscription_cancel, "Cancel",
                        { patchSubscriptionCancel(context); null },
                        restriction = arrayOf(DebugMenuRestrictions.DebugBackend, DebugMenuRestrictions.Upgradable)
                ),
                DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Delete checkout history", debugMenuData?.membership_delete_history,
                        "Select history", arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.Upgradable, DebugMenuRestrictions.DebugBackend),
                        options = *arrayOf(
                                DialogActionItem("All") { patchDeleteAllHistory(context) },
                                DialogActionItem("Transactions") { patchDeleteTransactionsHistory(context) },
                                DialogActionItem("Subscriptions") { patchDeleteSubscriptionsHistory(context) },
                                DialogActionItem("Customers") { patchDeleteCustomersHistory(context) },
                                DialogActionItem("Deliveries") { patchDeleteDeliveriesHistory(context) }
                        )
                )
        ))
    }

    /**
     * Each helper below starts one patchTest call with its row's key and a fixed value. For
     * example, the "Limited" option sends membership_limited with the value limited. subscribe()
     * is called without callbacks, so nothing in this object reads the response or reacts to an
     * error.
     */
    private fun patchLimited(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_limited", "limited").subscribe()
    }

    /**
     * This is the second of the two limited-status values; choosing it sends not_limited under the
     * same membership_limited key.
     */
    private fun patchNotLimited(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_limited", "not_limited").subscribe()
    }

    /**
     * Backs the "Sync subscription" action row, labelled "Validate with provider". "check" is the
     * only value ever sent under membership_subscription_check.
     */
    private fun patchSubscriptionCheck(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_subscription_check", "check").subscribe()
    }


    /**
     * Backs "Cancel subscription", which is gated only by DebugBackend and Upgradable. "cancel" is
     * the only value sent under membership_subscription_cancel.
     */
    private fun patchSubscriptionCancel(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_subscription_cancel", "cancel").subscribe()
    }

    /**
     * All five history options send the same key, membership_delete_history, each with its own
     * value. "all" is one value among the five; the other four helpers are not called for it.
     */
    private fun patchDeleteAllHistory(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_delete_history", "all").subscribe()
    }

    private fun patchDeleteTransactionsHistory(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_delete_history", "transactions").subscribe()
    }

    private fun patchDeleteSubscriptionsHistory(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_delete_history", "subscriptions").subscribe()
    }

    private fun patchDeleteCustomersHistory(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_delete_history", "customers").subscribe()
    }

    private fun patchDeleteDeliveriesHistory(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_delete_history", "deliveries").subscribe()
    }

    /**
     * The eight expire options send relative words such as none, yesterday or next_year under
     * membership_expire. This object computes no date itself; only the word is passed on.
     */
    private fun patchExpireNone(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_expire", "none").subscribe()
    }

    private fun patchExpireLastYear(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_expire", "last_year").subscribe()
    }

    private fun patchExpireLastWeek(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_expire", "last_week").subscribe()
    }

    private fun patchExpireYesterday(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_expire", "yesterday").subscribe()
    }

    private fun patchExpireToday(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_expire", "today").subscribe()
    }

    private fun patchExpireTomorrow(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_expire", "tomorrow").subscribe()
    }

    private fun patchExpireNextWeek(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_expire", "next_week").subscribe()
    }

    private fun patchExpireNextYear(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "membership_expire", "next_year").subscribe()
    }
}
