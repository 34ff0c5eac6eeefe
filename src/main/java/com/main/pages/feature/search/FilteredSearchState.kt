/*
 * Immutable snapshot of a filtered search screen, from which displayMode picks what the collection
 * shows.
 */
package com.main.pages.feature.search

import com.main.apis.models.AccountModel
import com.main.common.AsyncStatus
import com.main.common.collection.CollectionDisplayMode
import com.main.common.collection.LoadMode

data class FilteredSearchState(
    val accounts: List<AccountModel> = emptyList(),
    val status: AsyncStatus = AsyncStatus.Initial,
    val currentLoadMode: LoadMode = LoadMode.None,
    val firstLoadAttempted: Boolean = false,
    val isOnline: Boolean = true,
) {
    val isLoading get() = (status == AsyncStatus.Loading)

    /**
     * The checks run in order: a full reload hides behind loading even over existing accounts, and
     * any accounts then show. Otherwise, loading or no attempt yet hides, and an empty result
     * shows offline or no-results by isOnline.
     */
    val displayMode: CollectionDisplayMode<FilteredSearchContent>
        get() = when {
            (currentLoadMode == LoadMode.FullReload) -> CollectionDisplayMode.HiddenLoading
            accounts.isNotEmpty() -> CollectionDisplayMode.Content(FilteredSearchContent(accounts))
            isLoading -> CollectionDisplayMode.HiddenLoading
            !firstLoadAttempted -> CollectionDisplayMode.HiddenLoading
            !isOnline -> CollectionDisplayMode.EmptyOffline
            else -> CollectionDisplayMode.EmptyResults
        }
}
