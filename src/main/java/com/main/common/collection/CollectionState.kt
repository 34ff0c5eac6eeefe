/*
 * Snapshot of a paged account list: items, more-pages flag, load status, freshness and
 * connectivity.
 */
package com.main.common.collection

import com.main.apis.models.AccountModel

data class CollectionState(
    val accounts: List<AccountModel>,
    val hasMore: Boolean,
    val loadStatus: LoadStatus,
    val firstLoadAttempted: Boolean,
    val freshness: Freshness,
    val isOnline: Boolean,
)
