/*
 * Holds the feed screen's state: loaded items, paging availability, loading, veil and refresh
 * indicators, connectivity, and whether a load has finished.
 */
package com.main.pages.feature.feed

import com.main.apis.models.FeedItemModel

data class FeedUiState(
    val items: List<FeedItemModel> = emptyList(),
    val hasNext: Boolean = false,
    val isLoading: Boolean = false,
    val isVeiled: Boolean = false,
    val isRefreshing: Boolean = false,
    val isOnline: Boolean = false,
    val hasLoaded: Boolean = false
)
