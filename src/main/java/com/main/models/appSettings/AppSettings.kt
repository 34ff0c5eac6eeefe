/*
 * Holds an account's notification preferences as nullable flags, one per channel and subtype pair,
 * and maps string keys onto them. The channel string ("push_out", "email" or "push_in") picks a
 * group and the subtype string picks a flag within it, so from reads, set writes and getApiName
 * names the same fifteen fields through one lookup pattern. shouldShowNotification reads only the
 * push_in or push_out group, keyed by NotificationType. A flag that was never assigned stays null
 * and is handed back as null rather than as a default.
 */
package com.main.models.appSettings

import com.main.enums.typedefs.APITypeDef
import com.main.services.notifications.enums.NotificationType

open class AppSettings {
    /**
     * Defaults to 0 until assigned; none of the methods here read it.
     */
    var account_id = 0
    /**
     * Every flag starts null, meaning unknown; from and shouldShowNotification return that null as
     * is instead of treating it as false.
     */
    var notification_push_out_message_mutual: Boolean? = null
    var notification_email_message_mutual: Boolean? = null
    var notification_email_message: Boolean? = null
    var notification_push_out_interest_mutual: Boolean? = null
    var notification_email_interest_mutual: Boolean? = null
    var notification_email_marketing: Boolean? = null
    var notification_push_out_interest: Boolean? = null
    var notification_email_interest: Boolean? = null
    var notification_push_out_marketing: Boolean? = null
    var notification_push_out_message: Boolean? = null
    var notification_push_in_message_mutual: Boolean? = null
    var notification_push_in_interest_mutual: Boolean? = null
    var notification_push_in_interest: Boolean? = null
    var notification_push_in_message: Boolean? = null
    var notification_push_in_marketing: Boolean? = null


    /**
     * Returns the flag for the channel and subtype, e.g. ("email", "marketing") yields
     * notification_email_marketing. An unknown channel or subtype also returns null, which callers
     * cannot tell apart from an unset flag.
     */
    fun from(@APITypeDef.NOTIFICATION.TYPE type: String, @APITypeDef.NOTIFICATION.SUB_TYPE subType: String): Boolean? {
        return when(type) {
            "push_out" -> {
                when(subType) {
                    "interest_mutual" -> notification_push_out_interest_mutual
                    "marketing" -> notification_push_out_marketing
                    "interest" -> notification_push_out_interest
                    "message_mutual" -> notification_push_out_message_mutual
                    "message" -> notification_push_out_message
                    else -> null
                }
            }
            "email" -> {
                when(subType) {
                    "interest_mutual" -> notification_email_interest_mutual
                    "marketing" -> notification_email_marketing
                    "interest" -> notification_email_interest
                    "message_mutual" -> notification_email_message_mutual
                    "message" -> notification_email_message
                    else -> null
                }
            }
            "push_in" -> {
                when(subType) {
                    "interest_mutual" -> notification_push_in_interest_mutual
                    "marketing" -> notification_push_in_marketing
                    "interest" -> notification_push_in_interest
                    "message_mutual" -> notification_push_in_message_mutual
                    "message" -> notification_push_in_message
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Writes value to the matching flag. Neither level of when has an else branch, so an unmatched
     * type or subType is ignored and every flag keeps its value.
     */
    fun set(@APITypeDef.NOTIFICATION.TYPE type: String, @APITypeDef.NOTIFICATION.SUB_TYPE subType: String, value: Boolean) {
        when(type) {
            "push_out" -> {
                // Each branch assigns exactly one flag; the other fourteen are left untouched.
                when(subType) {
                    "interest_mutual" -> notification_push_out_interest_mutual = value
                    "marketing" -> notification_push_out_marketing = value
                    "interest" -> notification_push_out_interest = value
                    "message_mutual" -> notification_push_out_message_mutual = value
                    "message" -> notification_push_out_message = value
                }
            }
            "email" -> {
                when(subType) {
                    "interest_mutual" -> notification_email_interest_mutual = value
                    "marketing" -> notification_email_marketing = value
                    "interest" -> notification_email_interest = value
                    "message_mutual" -> notification_email_message_mutual = value
                    "message" -> notification_email_message = value
                }
            }
            "push_in" -> {
                when(subType) {
                    "interest_mutual" -> notification_push_in_interest_mutual = value
                    "marketing" -> notification_push_in_marketing = value
                    "interest" -> notification_push_in_interest = value
                    "message_mutual" -> notification_push_in_message_mutual = value
                    "message" -> notification_push_in_message = value
                }
            }
        }
    }

    /**
     * Reads the push_in flag when isInApp is true and the push_out flag otherwise; email flags are
     * never consulted. Because the when has no else, it must name every NotificationType value, so
     * adding one requires a branch in both groups.
     */
    fun shouldShowNotification(type: NotificationType?, isInApp: Boolean): Boolean? {
        return if(isInApp) {
            when(type) {
                NotificationType.Interest -> notification_push_in_interest
                NotificationType.InterestMutual -> notification_push_in_interest_mutual
                NotificationType.Message -> notification_push_in_message
                NotificationType.MessageMutual -> notification_push_in_message_mutual
                // A null type selects the marketing flag, e.g. (null, true) reads
                // notification_push_in_marketing.
                null -> notification_push_in_marketing
            }
        } else {
            when(type) {
                NotificationType.Interest -> notification_push_out_interest
                NotificationType.InterestMutual -> notification_push_out_interest_mutual
                NotificationType.Message -> notification_push_out_message
                NotificationType.MessageMutual -> notification_push_out_message_mutual
                // The same null-to-marketing rule as the in-app group, e.g. (null, false) reads
                // notification_push_out_marketing.
                null -> notification_push_out_marketing
            }
        }
    }

    companion object {
        /**
         * Builds the API field name "notification_" + type + "_" + subType for the fifteen known
         * pairs, e.g. ("push_in", "message") gives "notification_push_in_message"; any other pair,
         * including null inputs, gives null. These strings equal the property names above, so they
         * must be kept in step when a property is renamed.
         */
        fun getApiName(@APITypeDef.NOTIFICATION.TYPE type: String?, @APITypeDef.NOTIFICATION.SUB_TYPE subType: String?): String? = when(type) {
            "push_out" -> {
                when(subType) {
                    "interest_mutual" -> "notification_push_out_interest_mutual"
                    "marketing" -> "notification_push_out_marketing"
                    "interest" -> "notification_push_out_interest"
                    "message_mutual" -> "notification_push_out_message_mutual"
                    "message" -> "notification_push_out_message"
                    else -> null
                }
            }
            "email" -> {
                when(subType) {
                    "interest_mutual" -> "notification_email_interest_mutual"
                    "marketing" -> "notification_email_marketing"
                    "interest" -> "notification_email_interest"
                    "message_mutual" -> "notification_email_message_mutual"
                    "message" -> "notification_email_message"
                    else -> null
                }
            }
            "push_in" -> {
                when(subType) {
                    "interest_mutual" -> "notification_push_in_interest_mutual"
                    "marketing" -> "notification_push_in_marketing"
                    "interest" -> "notification_push_in_interest"
                    "message_mutual" -> "notification_push_in_message_mutual"
                    "message" -> "notification_push_in_message"
                    else -> null
                }
            }
            else -> null
        }
    }
}
