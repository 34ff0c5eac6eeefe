/*
 * Holds badge counters decoded by kotlinx.serialization, each zero when absent, and derives
 * per-tab counts plus a combined total capped at 99.
 */
package com.main.apis.models

import kotlinx.serialization.Serializable

@Serializable
data class BadgesModel(
    val settings: Int = 0,
    val edit: Int = 0,
    val interests_total: Int = 0,
    val interests_mutual_total: Int = 0,
    val messages_total: Int = 0,
    val relations_rx_total: Int = 0,
    val interests_mutual: Int = 0,
    val messages_mutual: Int = 0,
) {
    /**
     * These counts are fixed at construction from the constructor values and never change
     * afterward.
     */
    val likesTabCount: Int = interests_total+messages_total
    val chatTabCount: Int = interests_mutual+messages_mutual
    val chatUnreadMatchesCount: Int = interests_mutual
    val chatUnreadMessagesCount: Int = messages_mutual
    val chatPendingRequestsCount: Int = messages_total
    val menuTabCount: Int = settings + edit

    val totalCountLimited: Int get() {
        val total = likesTabCount + chatTabCount + menuTabCount

        // For example, 60 likes, 30 chat and 20 menu give 110, which is reported as 99.
        return if (total > 99) {
            99
        } else {
            total
        }
    }

}
