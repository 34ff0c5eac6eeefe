/*
 * Backs a relation list screen in which the selected tab and sort pick one AccountCollectionType,
 * and the account collection for that type is read from AccountCollectionRepository. Each
 * CollectionState the repository emits goes through projectFrom into RelationRxState; while a
 * collection switch is pending, projectFrom shows switchLoadMode in place of the repository's load
 * mode. The init block starts observing the current type and listens to the user stream. User
 * actions turn into repository reloads, workflow runs or emitted events.
 */
package com.main.pages.feature.relationrx

import androidx.lifecycle.viewModelScope
import com.main.apis.models.AccountModel
import com.main.apis.models.UserModel
import com.main.common.AsyncStatus
import com.main.common.BaseViewModel
import com.main.common.collection.CollectionState
import com.main.common.collection.LoadMode
import com.main.common.collection.LoadStatus
import com.main.devutilities.InputCoordinator
import com.main.enums.relation.RelationAction
import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.pages.feature.relationrx.enums.RelationRxTab
import com.main.repository.AccountCollectionRepository
import com.main.stores.UserStore
import com.main.stores.account.AccountCollectionType
import com.main.workflows.account.TxInterestWorkflow
import com.main.workflows.account.TxRejectWorkflow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.collect

/**
 * The initial state is built from a synchronous repository snapshot, so cached accounts appear
 * before the first observed emission arrives.
 */
class RelationRxViewModel(
    private val userStore: UserStore,
    private val repo: AccountCollectionRepository,
    private val txInterestWorkflow: TxInterestWorkflow,
    private val txRejectWorkflow: TxRejectWorkflow,
) : BaseViewModel<RelationRxState, RelationRxEvent>(
    run {
        /**
         * This repeats the default that currentRelation uses, so the initial state and the field
         * start on the same tab.
         */
        val tab = RelationRxFragment.pendingRelation ?: RelationRxTab.ALL
        val sort = RelationRxSort.Newest
        val snap = repo.snapshot(tab.getModelType(sort).storeType)
        RelationRxState(
            user               = userStore.user,
            accounts           = snap.accounts,
            currentRelation    = tab,
            currentSort        = sort,
            hasMore            = snap.hasMore,
            isOnline           = snap.isOnline,
        )
    },
) {

    fun onPullToRefresh() {
        repo.forceReload(type(), LoadMode.Refresh)
    }

    fun onResume() {
        repo.reloadIfNeeded(type(), LoadMode.Refresh)
    }

    fun onTabSelected(tab: RelationRxTab) {
        // Reselecting the active tab forces a refresh instead of switching collections.
        if (currentRelation == tab) {
            repo.forceReload(type(), LoadMode.Refresh)
            return
        }
        currentRelation = tab
        switchCollection(tab.getModelType(currentSort).storeType)
    }

    fun onSortClick() {
        // Returns without emitting the dialog event when InputCoordinator.isClickable is false.
        if (!InputCoordinator.isClickable) return
        emit(RelationRxEvent.ShowSortDialog(currentSort))
    }

    fun onSortSelected(newSort: RelationRxSort) {
        if (currentSort == newSort) return
        currentSort = newSort
        switchCollection(currentRelation.getModelType(newSort).storeType)
    }

    fun onScrolledNearBottom() {
        repo.loadMore(type())
    }

    fun onConnectivityChanged(connected: Boolean) {
        repo.onConnectivityChanged(connected)
        repo.reloadIfNeeded(type(), LoadMode.Refresh)
    }

    // Interest emits TxInterestCompleted carrying the workflow's return value; Reject runs its
    // workflow with no event; every other action is ignored.
    fun onSwipeAction(accountId: Long, action: RelationAction) {
        when (action) {
            RelationAction.Interest -> {
                emit(RelationRxEvent.TxInterestCompleted(
                    accountId, txInterestWorkflow.run(accountId, "relation-rx")
                ))
            }
            RelationAction.Reject -> {
                txRejectWorkflow.run(accountId, "relation-rx")
            }
            else -> Unit
        }
    }

    /** Looks up a locally cached account by id. */
    fun localAccount(id: Long): AccountModel? =
        repo.localAccountById(id)

    // region Internals

    /** AccountCollectionType this VM currently consumes (driven by tab + sort). */
    private fun type(): AccountCollectionType = currentRelation.getModelType(currentSort).storeType

    /** The running observation of the repository, cancelled when a new one starts. */
    private var observeJob: Job? = null

    /** Load mode shown while switching collections, until a reload is requested or the repository reports its own Loading. */
    private var switchLoadMode: LoadMode? = null

    // Cancelling the previous job means only one collection's states feed projectFrom, so an old
    // tab's emissions cannot overwrite the new one's.
    private fun observe(type: AccountCollectionType) {
        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            repo.observe(type).collect { projectFrom(it) }
        }
    }

    private fun onUserChanged(user: UserModel) {
        update { it.copy(user = user) }
    }

    private fun projectFrom(cs: CollectionState) {
        // For example, Loading(Refresh) gives Refresh, while Idle or Failed give None.
        val loadMode = (cs.loadStatus as? LoadStatus.Loading)?.mode ?: LoadMode.None

        // Once the repository reports Loading, its own mode replaces the switch override.
        if (cs.loadStatus is LoadStatus.Loading && switchLoadMode != null) {
            switchLoadMode = null
        }

        // Right after a switch, an Idle snapshot still shows FullReload here, because
        // switchLoadMode is set and takes precedence.
        val effectiveLoadMode = switchLoadMode ?: loadMode
        update { it.copy(
            accounts         = cs.accounts,
            currentRelation  = currentRelation,
            currentSort      = currentSort,
            asyncStatus      = cs.loadStatus.mapStatus(cs.firstLoadAttempted),
            hasMore          = cs.hasMore,
            loadingMode      = effectiveLoadMode,
            firstLoadAttempted = cs.firstLoadAttempted,
            isOnline         = cs.isOnline,
        ) }
    }

    // Order matters: the override is set first, the new collection's snapshot is projected at
    // once, and only then does observation move to the new type.
    private fun switchCollection(type: AccountCollectionType) {
        switchLoadMode = LoadMode.FullReload
        projectFrom(repo.snapshot(type))
        observe(type)
        if (repo.needsReload(type)) {
            repo.forceReload(type, LoadMode.FullReload)
            // The store reports Loading(FullReload) from here on; the observer may never see it (its
            // StateFlows skip states), only the ended load, so the pending mode ends here.
            switchLoadMode = null
        } else {
            // No reload needed: drop the switch override if this collection is still the current one.
            viewModelScope.launch {
                // The launched block runs after this call returns; if another tab or sort was
                // chosen in the meantime, type() differs and the override is left alone.
                if (type == this@RelationRxViewModel.type()) {
                    switchLoadMode = null
                    projectFrom(repo.snapshot(type))
                }
            }
        }
    }

    private var currentRelation: RelationRxTab = RelationRxFragment.pendingRelation ?: RelationRxTab.ALL

    private var currentSort: RelationRxSort = RelationRxSort.Newest

    // Properties and init blocks run in textual order, so currentRelation and currentSort must
    // stay declared above this block, because type() reads them.
    init {
        observe(type())
        viewModelScope.launch {
            // The user stream is collected inside channelFlow, and items whose valueOrNull() is
            // not a UserModel are dropped without updating state.
            channelFlow {
                userStore.stream.collect { send(it) }
            }.collect { (it.valueOrNull() as? UserModel)?.let { user -> onUserChanged(user) } }
        }
    }

    companion object

    /** Each branch carries a compile-time obligation: no `else` fallback. */
    private fun LoadStatus.mapStatus(firstLoadAttempted: Boolean): AsyncStatus = when (this) {
        is LoadStatus.Loading -> AsyncStatus.Loading
        is LoadStatus.Failed  -> AsyncStatus.Failed
        // Idle maps to Loaded only after a first load was attempted; before that, it maps to
        // Initial.
        LoadStatus.Idle -> if (firstLoadAttempted) AsyncStatus.Loaded else AsyncStatus.Initial
    }

    // endregion
}
