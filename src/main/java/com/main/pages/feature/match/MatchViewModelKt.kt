package com.main.pages.feature.match

import com.main.common.collection.CollectionState
import com.main.common.collection.Freshness

/**
 * True when cached accounts are present but stale while the device is online.
 */
internal fun CollectionState.isBlockingReload(): Boolean {
    // An empty cache never counts as blocking, even when stale and online.
    return !accounts.isEmpty() &&
            freshness == Freshness.Stale &&
            isOnline
}
