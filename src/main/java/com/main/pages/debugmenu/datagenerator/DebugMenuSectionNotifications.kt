/*
 * Builds a debug-menu section of rows that send test websocket messages, push notifications,
 * delayed notifications, relation emails and an app-link email. Each options row opens a dialog
 * whose DialogActionItem entries call a DebugMenuSectionsHelper method with the context, the
 * optional sender id and a type string. The last row calls its helper directly when tapped.
 * Several rows carry DebugMenuRestrictions arrays, while the first two pass null instead.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context
import com.main.components.dialogs.DialogActionItem
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder

object DebugMenuSectionNotifications {
    /**
     * The lambdas capture context and senderId, so every action later runs with the values given
     * here. senderId is forwarded unchanged, even when null.
     */
    internal fun generate(label: String, sectionKey: String, context: Context, senderId: Long?): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {
        val rows = arrayListOf<DebugMenuRowBuilder>()
        // The websocket actions take no sender id; the two choices differ only in the type string,
        // "test_small" or "test_large".
        rows.add(
            DebugMenuGenerator.generateOptionsRow(
                sectionKey,
                context,
                "Send websocket notification",
                null,
                "Select message length",
                null,
                null,
                *arrayOf(
                    DialogActionItem("Test Small") { DebugMenuSectionsHelper.pushWebsocket(context, "test_small") },
                    DialogActionItem("Test Large") { DebugMenuSectionsHelper.pushWebsocket(context, "test_large") }
                )
            )
        )
        // Offers five notification types and has no restrictions. The delayed row below uses the
        // same five type strings, so each immediate send can be compared with its delayed twin.
        rows.add(
            DebugMenuGenerator.generateOptionsRow(
                sectionKey,
                context,
                "Send notification",
                null,
                "Select notification type",
                null,
                null,
                *arrayOf(
                    DialogActionItem("Test Marketing") { DebugMenuSectionsHelper.pushNotification(context, senderId, "test_marketing") },
                    DialogActionItem("Interest") { DebugMenuSectionsHelper.pushNotification(context, senderId, "relation_interest") },
                    DialogActionItem("Interest Mutual") { DebugMenuSectionsHelper.pushNotification(context, senderId, "relation_interest_mutual") },
                    DialogActionItem("Message") { DebugMenuSectionsHelper.pushNotification(context, senderId, "relation_message") },
                    DialogActionItem("Message Mutual") { DebugMenuSectionsHelper.pushNotification(context, senderId, "relation_message_mutual") }
                )
            )
        )
        // Each action passes 5 as an extra argument, which the subtitle describes as a five-second
        // WorkManager delay. This row is limited to DebugMenuRestrictions.LoggedIn.
        rows.add(
            DebugMenuGenerator.generateOptionsRow(
                sectionKey,
                context,
                "Send notification (delayed)",
                null,
                "Delayed 5s via WorkManager — leave the app to test out-of-app delivery",
                arrayOf(DebugMenuRestrictions.LoggedIn),
                null,
                *arrayOf(
                    DialogActionItem("Test Marketing") { DebugMenuSectionsHelper.pushNotification(context, senderId, "test_marketing", 5) },
                    DialogActionItem("Interest") { DebugMenuSectionsHelper.pushNotification(context, senderId, "relation_interest", 5) },
                    DialogActionItem("Interest Mutual") { DebugMenuSectionsHelper.pushNotification(context, senderId, "relation_interest_mutual", 5) },
                    DialogActionItem("Message") { DebugMenuSectionsHelper.pushNotification(context, senderId, "relation_message", 5) },
                    DialogActionItem("Message Mutual") { DebugMenuSectionsHelper.pushNotification(context, senderId, "relation_message_mutual", 5) }
                )
            )
        )
        // Offers only the four relation types, without "test_marketing", and goes through
        // pushNotificationEmail rather than pushNotification.
        rows.add(
            DebugMenuGenerator.generateOptionsRow(
                sectionKey,
                context,
                "Send relation email",
                null,
                "Select notification type",
                arrayOf(DebugMenuRestrictions.LoggedIn),
                null,
                *arrayOf(
                    DialogActionItem("Interest") { DebugMenuSectionsHelper.pushNotificationEmail(context, senderId, "relation_interest") },
                    DialogActionItem("Interest Mutual") { DebugMenuSectionsHelper.pushNotificationEmail(context, senderId, "relation_interest_mutual") },
                    DialogActionItem("Message") { DebugMenuSectionsHelper.pushNotificationEmail(context, senderId, "relation_message") },
                    DialogActionItem("Message Mutual") { DebugMenuSectionsHelper.pushNotificationEmail(context, senderId, "relation_message_mutual") }
                )
            )
        )
        // A single action row with no dialog, limited by both LoggedIn and DebugBackend
        // restrictions; only the context is passed, with no sender id.
        rows.add(
            DebugMenuGenerator.generateActionRow(
                sectionKey,
                "Send applink",
                null,
                "Send an email with app links to devices",
                { DebugMenuSectionsHelper.pushNotificationAppLinkEmail(context)
                    // A lambda's last expression is its result, so this null is what the action
                    // returns to generateActionRow after the email request is started.
                    null
                },
                false,
                arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend)
            )
        )
        // The section lists rows in the order they were added: websocket, immediate, delayed,
        // email, then app link.
        return DebugMenuGenerator.generateSection(sectionKey, label, rows)
    }
}
