/*
 * Holds the sort, the accounts and the load flags for a search list, and works out what the list
 * shows. The status, first-attempt and online fields are private, so callers see them only through
 * displayMode and isLoading.
 */
package com.main.pages.feature.search

import com.main.apis.models.AccountModel
import com.main.common.AsyncStatus
import com.main.common.collection.CollectionDisplayMode
import com.main.common.collection.LoadMode
import com.main.pages.feature.search.enums.SearchSort

data class SearchState(
    val currentSort: SearchSort,
    val accounts: List<AccountModel> = emptyList(),
    val hasMore: Boolean = false,

    private val asyncStatus: AsyncStatus = AsyncStatus.Initial,
    val loadMode: LoadMode = LoadMode.None,
    private val firstLoadAttempted: Boolean = false,
    private val isOnline: Boolean = true
) {
    /**
     * Order matters here. FullReload hides even existing accounts, while other load modes keep
     * accounts visible. With an empty list, the state stays hidden while loading or before the
     * first attempt. After that, for example with Loaded, attempted and offline, it shows
     * EmptyOffline.
     */
    val displayMode: CollectionDisplayMode<SearchContent>
        get() = when {
            loadMode == LoadMode.FullReload ->
                CollectionDisplayMode.HiddenLoading

            accounts.isNotEmpty() ->
                CollectionDisplayMode.Content(
                    SearchContent(
                        accounts = accounts,
                        hasMore = hasMore
                    )
                )

            asyncStatus == AsyncStatus.Loading ->
                CollectionDisplayMode.HiddenLoading

            !firstLoadAttempted ->
                CollectionDisplayMode.HiddenLoading

            !isOnline ->
                CollectionDisplayMode.EmptyOffline

            else ->
                CollectionDisplayMode.EmptyResults
        }

    val isLoading: Boolean
        get() = asyncStatus == AsyncStatus.Loading
}
