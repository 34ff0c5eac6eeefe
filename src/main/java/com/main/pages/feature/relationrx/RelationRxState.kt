package com.main.pages.feature.relationrx

import com.main.apis.models.AccountModel
import com.main.apis.models.UserModel
import com.main.common.AsyncStatus
import com.main.common.collection.CollectionDisplayMode
import com.main.common.collection.LoadMode
import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.pages.feature.relationrx.enums.RelationRxTab

/**
 * UI state for the RelationRx screen.
 *
 * Represents the complete state of the screen at any point in time.
 *
 * @param user The user's profile model (for restriction check).
 * @param accounts List of accounts matching the selected relationship tab.
 * @param currentRelation Selected relationship tab.
 * @param currentSort Selected sort option.
 * @param asyncStatus Async operation status.
 * @param hasMore Whether more items can be loaded via pagination.
 * @param loadingMode The current loading operation mode.
 * @param firstLoadAttempted Whether the first load has been attempted.
 * @param isOnline Network connectivity state.
 */
data class RelationRxState(
    val user: UserModel?,
    val accounts: List<AccountModel>,
    val currentRelation: RelationRxTab,
    val currentSort: RelationRxSort,
    val asyncStatus: AsyncStatus = AsyncStatus.Initial,
    val hasMore: Boolean = false,
    val loadingMode: LoadMode = LoadMode.None,
    val firstLoadAttempted: Boolean = false,
    val isOnline: Boolean = true,
) {
    /** True if any loading operation is in progress. */
    val isLoading: Boolean get() = asyncStatus.isLoading

    /**
     * Check if Relation Rx is restricted for this profile.
     */
    val isRelationRxRestricted: Boolean
        get() = user?.restriction?.relation_rx_restrict ?: false

    /**
     * Computed display mode for the content area.
     *
     * Mapping logic:
     * - Relation Rx restricted → [CollectionDisplayMode.EmptyResults]
     * - FullReload active → [CollectionDisplayMode.HiddenLoading]
     * - Has items → [CollectionDisplayMode.Content]
     * - Loading or not attempted → [CollectionDisplayMode.HiddenLoading]
     * - Offline → [CollectionDisplayMode.EmptyOffline]
     * - Otherwise → [CollectionDisplayMode.EmptyResults]
     */
    val displayMode: CollectionDisplayMode<RelationRxContent>
        get() =
            when {
                // Checked first, so a restricted profile shows empty results even with loaded
                // accounts or a load in progress.
                isRelationRxRestricted -> {
                    CollectionDisplayMode.EmptyResults
                }

                // Comes before the item check, so existing accounts are hidden while a full reload
                // runs.
                loadingMode == LoadMode.FullReload -> {
                    CollectionDisplayMode.HiddenLoading
                }

                // Items win over the loading and offline checks below, so other loads, such as
                // paging, keep the list visible.
                accounts.isNotEmpty() -> {
                    CollectionDisplayMode.Content(
                        RelationRxContent(
                            accounts = accounts,
                            hasMore = hasMore,
                        ),
                    )
                }

                isLoading -> {
                    CollectionDisplayMode.HiddenLoading
                }

                // An empty list before any load has been attempted shows loading, never an empty
                // state.
                !firstLoadAttempted -> {
                    CollectionDisplayMode.HiddenLoading
                }

                // Offline only matters once no items exist, nothing is loading and a load was
                // attempted.
                !isOnline -> {
                    CollectionDisplayMode.EmptyOffline
                }

                else -> {
                    CollectionDisplayMode.EmptyResults
                }
            }
}
