/*
 * Holds the block list's UI state and picks a display mode from its flags, checked in a fixed
 * order.
 */
package com.main.pages.settings.block

import com.main.apis.models.AccountModel
import com.main.common.AsyncStatus
import com.main.common.collection.CollectionDisplayMode
import com.main.common.collection.LoadMode

/**
 * UI state for the block list.
 */
data class BlockListState(
    val accounts: List<AccountModel>,
    val hasMore: Boolean,
    val status: AsyncStatus = AsyncStatus.Initial,
    val currentLoadMode: LoadMode = LoadMode.None,
    val firstLoadAttempted: Boolean = false,
    val isOnline: Boolean = true,
) {
    val isLoading: Boolean
        get() = status.isLoading

    val displayMode: CollectionDisplayMode<BlockListContent>
        get() = when {
            // A full reload hides the list even when accounts are already present, while other
            // load modes fall through and keep the list on screen.
            currentLoadMode == LoadMode.FullReload -> CollectionDisplayMode.HiddenLoading
            accounts.isNotEmpty() -> CollectionDisplayMode.Content(BlockListContent(accounts, hasMore))
            // Reached only with no accounts: while loading or before any first load, the
            // placeholder stays hidden. For example, Idle after a first attempt while offline
            // gives EmptyOffline.
            isLoading -> CollectionDisplayMode.HiddenLoading
            !firstLoadAttempted -> CollectionDisplayMode.HiddenLoading
            !isOnline -> CollectionDisplayMode.EmptyOffline
            else -> CollectionDisplayMode.EmptyResults
        }
}
