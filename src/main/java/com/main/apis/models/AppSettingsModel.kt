/*
 * Holds one account's notification preferences as a serializable record: push-in, push-out and
 * email flags for interest, message, mutual interest, mutual message and marketing notifications.
 * isEnabled picks one push flag from a notification type and an in-app switch; it never reads the
 * email flags.
 */
package com.main.apis.models

import com.main.services.notifications.enums.NotificationType
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding fills absent keys with account 0 and null flags; a null
 * flag means not set, not off.
 */
@Serializable
data class AppSettingsModel(
    val account_id: Int = 0,

    val notification_push_in_interest: Boolean? = null,
    val notification_push_in_message: Boolean? = null,
    val notification_push_in_interest_mutual: Boolean? = null,
    val notification_push_in_message_mutual: Boolean? = null,
    val notification_push_in_marketing: Boolean? = null,

    val notification_push_out_interest: Boolean? = null,
    val notification_push_out_message: Boolean? = null,
    val notification_push_out_interest_mutual: Boolean? = null,
    val notification_push_out_message_mutual: Boolean? = null,
    val notification_push_out_marketing: Boolean? = null,

    val notification_email_interest: Boolean? = null,
    val notification_email_message: Boolean? = null,
    val notification_email_interest_mutual: Boolean? = null,
    val notification_email_message_mutual: Boolean? = null,
    val notification_email_marketing: Boolean? = null,
) {
    // In-app uses the push_in_* flags, otherwise push_out_*; a null type means marketing.
    fun isEnabled(type: NotificationType?, isInApp: Boolean): Boolean? {
        // with(type) makes the nullable type the receiver, so the inner when(this) switches on it.
        with(type) {
            return when {
                // This when has no else, so adding a NotificationType constant stops compilation
                // until both branches map it.
                isInApp -> when (this) {
                    null -> notification_push_in_marketing

                    NotificationType.Interest -> notification_push_in_interest
                    NotificationType.Message -> notification_push_in_message

                    NotificationType.InterestMutual -> notification_push_in_interest_mutual
                    NotificationType.MessageMutual -> notification_push_in_message_mutual
                }
                else -> when (this) {
                    // For example, isEnabled(null, false) returns notification_push_out_marketing,
                    // which stays null if never set.
                    null -> notification_push_out_marketing

                    NotificationType.Interest -> notification_push_out_interest
                    NotificationType.Message -> notification_push_out_message

                    NotificationType.InterestMutual -> notification_push_out_interest_mutual
                    NotificationType.MessageMutual -> notification_push_out_message_mutual
                }
            }
        }
    }
}
