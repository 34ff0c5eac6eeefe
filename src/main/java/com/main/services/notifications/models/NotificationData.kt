/*
 * Holds one push's fields. from fills them from the message's string map, and callers later add
 * the account and the bitmap. The getters derive display values: the title falls back to the
 * account's name, and the icon exists only once a bitmap is set.
 */
package com.main.services.notifications.models

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.IconCompat
import com.main.apis.models.AccountModel
import com.main.enums.Gender
import com.main.services.notifications.enums.NotificationType

/**
 * The data payload of a push, plus what the worker adds to it (the fetched account, the portrait).
 */
class NotificationData {
    var type: NotificationType? = null
    var accountId: String? = null
    var account: AccountModel? = null
    var title: String? = null
    var message: String? = null
    var portraitUrl: String? = null
    var isRestricted: Boolean = false
    var gender: Gender? = null
    var badge: String? = null
    var bitmap: Bitmap? = null

    /** The push's title, else the account's name. */
    fun getTitleText(context: Context): String? = title ?: account?.name

    /**
     * The content is only the push's message, and it is null when the payload had none.
     */
    fun getContentText(context: Context): String? = message

    fun getIcon(): IconCompat? = bitmap?.let { IconCompat.createWithBitmap(it) }

    companion object {
        fun from(data: Map<String, String>) = NotificationData().apply {
            type = NotificationType.from(data["type"])
            accountId = data["account_id"]
            title = data["title"]
            message = data["message"]
            portraitUrl = data["portrait_url"]
            // Only "1" or "true" count as restricted; a missing key or any other value gives
            // false.
            isRestricted = data["is_restricted"].let { it == "1" || it == "true" }
            gender = Gender.from(data["gender"])
            badge = data["badge"]
        }
    }
}
