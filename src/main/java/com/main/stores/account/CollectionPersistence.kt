/*
 * Serializable record of id lists, a string filter map and nullable timestamp, cursor and total;
 * having no defaults, every field must appear when decoding.
 */
package com.main.stores.account

import kotlinx.serialization.Serializable

@Serializable
internal data class CollectionPersistence(
    val ids: List<Long>,
    val removedAccountIds: List<Long>,
    val timestamp: Long?,
    val cursorNext: String?,
    val totalCount: Int?,
    val filter: Map<String, String>,
)
