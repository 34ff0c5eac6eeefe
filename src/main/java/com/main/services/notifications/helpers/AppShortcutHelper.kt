package com.main.services.notifications.helpers

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.main.services.notifications.models.NotificationData
import me.leolin.shortcutbadger.ShortcutBadger

/**
 * Launcher extras for pushes: the app badge and a dynamic shortcut to the account that wrote.
 */
object AppShortcutHelper {

    /** A missing count removes the badge. */
    fun setAppBadgeCount(context: Context, count: Int?) {
        if (count == null) ShortcutBadger.removeCount(context) else ShortcutBadger.applyCount(context, count)
    }

    /** One shortcut per account; it opens [intentClass] with the "dynamic_shortcut" extra (the account id). */
    fun createAppShortcut(context: Context, data: NotificationData, intentClass: Class<*>) {
        val accountId = data.accountId?.toLongOrNull() ?: return
        val label = data.getTitleText(context) ?: return
        val intent = Intent(context, intentClass)
            .setAction("Shortcut$accountId")
            .putExtra("dynamic_shortcut", accountId)
            .putExtra("notificationType", data.type?.apiName)
            .putExtra("restricted", data.isRestricted)
        val shortcut = ShortcutInfoCompat.Builder(context, "account_$accountId")
            .setShortLabel(label)
            .setIntent(intent)
            .apply { data.getIcon()?.let(::setIcon) }
            .build()
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
    }
}
