/*
 * Turns a shortcut launch intent into a NotificationModel for the account it names, or null when
 * no nonzero account id is present.
 */
package com.main.devutilities

import android.content.Context
import android.content.Intent
import com.main.services.notifications.enums.NotificationType
import com.main.services.notifications.models.NotificationModel

/** Reads the intent of a dynamic shortcut made by AppShortcutHelper. */
object ShortcutHelper {
    fun getShortcut(intent: Intent, context: Context): NotificationModel? {
        // 0 is the default for a missing extra, and it also counts as no shortcut.
        val accountId = intent.getLongExtra("dynamic_shortcut", 0L).takeIf { it != 0L } ?: return null
        return NotificationModel(
            accountId,
            NotificationType.from(intent.getStringExtra("notificationType")),
            intent.getBooleanExtra("restricted", false),
        )
    }
}
