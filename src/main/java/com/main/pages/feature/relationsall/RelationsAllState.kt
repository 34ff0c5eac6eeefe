/*
 * Immutable state for the all-relations list, from which displayMode works out what the collection
 * shows.
 */
package com.main.pages.feature.relationsall

import com.main.apis.models.AccountModel
import com.main.common.AsyncStatus
import com.main.common.collection.CollectionDisplayMode
import com.main.common.collection.LoadMode
import com.main.enums.relation.RelationListType

data class RelationsAllState(
    val relationType: RelationListType
    , val accounts: List<AccountModel> = emptyList()
    , val hasMore: Boolean = false
    , val status: AsyncStatus = AsyncStatus.Initial
    , val currentLoadMode: LoadMode = LoadMode.None
    , val firstLoadAttempted: Boolean = false
    , val isOnline: Boolean = true
    
) {
    val isLoading: Boolean get() = status == AsyncStatus.Loading
    
    val displayMode: CollectionDisplayMode<RelationsAllContent>
        get() = when {
            currentLoadMode == LoadMode.FullReload -> CollectionDisplayMode.HiddenLoading
            accounts.isNotEmpty() -> CollectionDisplayMode.Content(
                RelationsAllContent(accounts, hasMore)
            )
            isLoading -> CollectionDisplayMode.HiddenLoading
            !firstLoadAttempted -> CollectionDisplayMode.HiddenLoading
            !isOnline -> CollectionDisplayMode.EmptyOffline
            else -> CollectionDisplayMode.EmptyResults
        }
}
