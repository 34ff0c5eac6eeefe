/*
 * Immutable view of the loaded feed: items, next-page cursor, count and store time.
 */
package com.main.stores.feed

import com.main.apis.models.FeedItemModel
import org.joda.time.Instant

data class FeedSnapshot(
    val items: List<FeedItemModel> = emptyList(),
    val cursorNext: String? = null,
    val totalCount: Int? = -1,
    val timestamp: Instant? = null,
) {
    /**
     * False for a null, empty or whitespace-only cursor.
     */
    val hasNext: Boolean
        get() = !cursorNext.isNullOrBlank()

    /**
     * Account IDs referenced by the feed (`account` + `accounts`).
     */
    fun referencedAccountIds(): Set<Long> {
        // A set drops duplicates; null single accounts are skipped.
        return HashSet<Long>().apply {
            items.forEach { item ->
                addAll(listOfNotNull(item.account?.id) + item.accounts.map { it.id })
            }
        }
    }
}
