/*
 * Keeps BlockListState in step with the repository's TxBlock collection. The state starts from a
 * synchronous snapshot, and then each observed snapshot is projected onto the current state. UI
 * callbacks forward to the repository for the same collection, and unblocking goes to the
 * workflow.
 */
package com.main.pages.settings.block

import androidx.lifecycle.viewModelScope
import com.main.common.AsyncStatus
import com.main.common.BaseViewModel
import com.main.common.collection.CollectionState
import com.main.common.collection.LoadMode
import com.main.common.collection.LoadStatus
import com.main.repository.AccountCollectionRepository
import com.main.stores.account.AccountCollectionType
import com.main.workflows.account.TxUnblockWorkflow
import kotlinx.coroutines.launch

/**
 * View model for the block list screen.
 */
class BlockListViewModel(
    private val repo: AccountCollectionRepository,
    private val txUnblockWorkflow: TxUnblockWorkflow,
) : BaseViewModel<BlockListState, BlockListEvent>(
    initialState = repo.snapshot(AccountCollectionType.TxBlock).let { snapshot ->
        BlockListState(
            accounts = repo.blockListAccounts(snapshot.accounts),
            hasMore = snapshot.hasMore,
            isOnline = snapshot.isOnline,
        )
    }
) {

    init {
        viewModelScope.launch {
            repo.observe(AccountCollectionType.TxBlock)
                .collect { projectFrom(it) }
        }
    }

    fun projectFrom(snapshot: CollectionState) {
        update { projectState(snapshot, it) }
    }

    // Rebuilds all fields from the snapshot. The load mode is taken only from a Loading status and
    // is None otherwise, so FullReload hides content only while it runs.
    private fun projectState(
        snapshot: CollectionState,
        prev: BlockListState,
    ): BlockListState = prev.copy(
        accounts = repo.blockListAccounts(snapshot.accounts),
        hasMore = snapshot.hasMore,
        status = mapStatus(snapshot.loadStatus, snapshot.firstLoadAttempted),
        currentLoadMode = (snapshot.loadStatus as? LoadStatus.Loading)?.mode ?: LoadMode.None,
        firstLoadAttempted = snapshot.firstLoadAttempted,
        isOnline = snapshot.isOnline,
    )

    private fun mapStatus(status: LoadStatus, firstLoadAttempted: Boolean): AsyncStatus = when (status) {
        is LoadStatus.Loading -> AsyncStatus.Loading
        is LoadStatus.Failed -> AsyncStatus.Failed
        // Idle becomes Loaded only after a first load attempt. Before that it stays Initial.
        LoadStatus.Idle -> if (firstLoadAttempted) AsyncStatus.Loaded else AsyncStatus.Initial
    }

    fun onConnectivityChanged(isConnected: Boolean) {
        repo.onConnectivityChanged(isConnected)
        // The repository is told about connectivity first and is then asked to reload in Refresh
        // mode if needed.
        repo.reloadIfNeeded(AccountCollectionType.TxBlock, LoadMode.Refresh)
    }

    fun onScrolledNearBottom() {
        repo.loadMore(AccountCollectionType.TxBlock)
    }

    // Unlike onResume, this always calls forceReload. Both use Refresh mode, so existing accounts
    // stay visible.
    fun onPullToRefresh() {
        repo.forceReload(AccountCollectionType.TxBlock, LoadMode.Refresh)
    }

    fun onResume() {
        repo.reloadIfNeeded(AccountCollectionType.TxBlock, LoadMode.Refresh)
    }

    fun onUnblockClick(accountId: Long) {
        txUnblockWorkflow.run(accountId, SCREEN_NAME)
    }

    companion object {
        /**
         * Screen name passed to the unblock workflow on each unblock.
         */
        private const val SCREEN_NAME = "BlockList"
    }
}
