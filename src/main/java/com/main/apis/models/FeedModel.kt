/*
 * Serializable feed page; a missing total_count decodes as -1, while an explicit null stays null.
 */
package com.main.apis.models

import kotlinx.serialization.Serializable

@Serializable
data class FeedModel(
    val total_count: Int? = -1,
    val cursor_next: String? = null,
    val feed_items: List<FeedItemModel> = emptyList(),
)
