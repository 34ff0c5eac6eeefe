package com.main.services.notifications.models

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.main.services.notifications.enums.NotificationType
import java.io.Serializable

/**
 * What a tapped notification (or in-app banner) leads to: the account and the kind of push.
 * Handed between activities as the "notificationModel" extra.
 */
class NotificationModel(
    var account_id: Long? = null,
    var type: NotificationType? = null,
    var restricted: Boolean = false,
    var message: String? = null,
) : Serializable {
    /** The push kind that picks the screen to open. */
    var action: NotificationType? = type
    var title: String? = null
}

/** The notification has been acted on: the app's notifications leave the tray. */
fun NotificationModel.discardNotification(context: Context) {
    NotificationManagerCompat.from(context).cancelAll()
}
