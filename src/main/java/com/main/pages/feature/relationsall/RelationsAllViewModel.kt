package com.main.pages.feature.relationsall

import androidx.lifecycle.viewModelScope
import com.main.apis.models.AccountModel
import com.main.common.AsyncStatus
import com.main.common.BaseViewModel
import com.main.common.collection.CollectionState
import com.main.common.collection.LoadMode
import com.main.common.collection.LoadStatus
import com.main.controllers.account.AccountRelationType
import com.main.devutilities.BaseLog
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.repository.AccountCollectionRepository
import com.main.repository.AccountRepository
import com.main.stores.account.AccountCollectionType
import com.main.workflows.account.RelationEvent
import com.main.workflows.account.RelationEvents
import com.main.workflows.account.TxInterestWorkflow
import com.main.workflows.account.TxRejectWorkflow
import kotlinx.coroutines.launch

/**
 * RelationsAllViewModel
 * ---------------------
 * Store-as-source with a local overlay of kept rows:
 *
 * - Push, infinite scroll, and refresh all route through `AccountCollectionRepository`.
 * - Rows that leave the store stay in display order while their local copy from
 *   `localAccountById` should remain visible; they are dropped once it no longer should,
 *   and the overlay is reset when a FullReload or Refresh finishes.
 */
class RelationsAllViewModel(
    private val relationType: RelationListType,
    internal val repo: AccountCollectionRepository,
    private val accountRepository: AccountRepository,
    private val txInterestWorkflow: TxInterestWorkflow,
    private val txRejectWorkflow: TxRejectWorkflow,
) : BaseViewModel<RelationsAllState, RelationsAllEvent>(
    initialState(relationType, repo),
) {
    private val storeType: AccountCollectionType? =
        relationType.toAccountRelationType()?.storeType

    /** Ids in the order they are displayed. */
    private var displayOrder: List<Long> = state.value.accounts.map { it.id }

    /** Locally kept rows no longer in the store, retained until the next finished reload. */
    internal var kept: Map<Long, AccountModel> = emptyMap()

    /** Previous load state — used to detect a finished FullReload/Refresh and reset the overlay. */
    private var prevLoadStatus: LoadStatus = LoadStatus.Idle

    init {
        if (storeType == null) {
            BaseLog.e(
                "RelationsAllViewModel",
                "Unsupported relationType=$relationType — fragment will render empty",
            )
        } else {
            viewModelScope.launch {
                repo.observe(storeType).collect { cs -> projectFrom(cs) }
            }
            // When a kept account is updated, rebuild the list from the store snapshot.
            viewModelScope.launch {
                accountRepository.observeAccountUpdates().collect { updated ->
                    if (updated.id in kept) {
                        // Only updates to kept ids trigger this, because store rows already arrive
                        // through observe().
                        projectFrom(repo.snapshot(storeType))
                    }
                }
            }
        }
        // Collected even when storeType is null, so ScrollToTop can still be emitted.
        viewModelScope.launch {
            RelationEvents.matches.collect { onMutualMatch(it) }
        }
    }

    private fun onMutualMatch(match: RelationEvent.MutualMatch) {
        // Only the mutual-interest list scrolls to top on a new interest match.
        if (relationType != RelationListType.InterestMutual) return
        if (match.kind != RelationEvent.MutualMatch.Kind.Interest) return
        emit(RelationsAllEvent.ScrollToTop)
    }

    // ── Projection ────────────────────────────────────────────────────────────

    private fun mapStatus(loadStatus: LoadStatus, firstLoadAttempted: Boolean): AsyncStatus =
        when (loadStatus) {
            is LoadStatus.Loading -> AsyncStatus.Loading
            is LoadStatus.Failed  -> AsyncStatus.Failed
            // Idle before any load attempt is Initial, not an empty Loaded list.
            LoadStatus.Idle -> when {
                firstLoadAttempted -> AsyncStatus.Loaded
                else               -> AsyncStatus.Initial
            }
        }

    // ── Overlay ───────────────────────────────────────────────────────────────

    /**
     * Produce the ordered display list from store accounts + locally retained rows.
     *
     * - reset=true: clear kept, adopt store list as base ordering.
     * - reset=false: keep the previous order; rows missing from the store are refreshed from
     *   `localAccountById` and stay while they should remain visible. New store rows are appended.
     */
    private fun overlay(storeAccounts: List<AccountModel>, reset: Boolean): List<AccountModel> {
        val storeById = storeAccounts.associateBy { it.id }

        if (reset) {
            kept          = emptyMap()
            displayOrder  = storeAccounts.map { it.id }
            return storeAccounts
        }

        // Work on a copy so kept and displayOrder are replaced together only after the full pass.
        val nextKept  = kept.toMutableMap()

        val newDisplayOrder = run {
            val result  = ArrayList<Long>(storeAccounts.size + nextKept.size)
            val seenIds = HashSet<Long>()

            for (id in displayOrder) {
                when {
                    id in storeById -> {
                        if (seenIds.add(id)) result.add(id)
                    }

                    id in nextKept -> {
                        val refreshed = accountRepository.localAccountById(id)
                        if (refreshed != null) {
                            nextKept[id] = refreshed
                        }
                        // When no local copy is found, the previous kept copy stays shown. A copy
                        // that should no longer be visible is removed from kept and from the
                        // order.
                        if (refreshed == null || shouldKeepVisible(refreshed)) {
                            if (seenIds.add(id)) result.add(id)
                        } else {
                            nextKept.remove(id)
                        }
                    }

                    else -> {
                        // The id was displayed but is in neither the store nor kept, so the row
                        // has just left the store. It is kept only if a local copy exists and
                        // should stay visible; otherwise it drops out of the order.
                        val rehydrated = accountRepository.localAccountById(id)
                        if (rehydrated != null && shouldKeepVisible(rehydrated)) {
                            nextKept[id] = rehydrated
                            if (seenIds.add(id)) result.add(id)
                        }
                    }
                }
            }

            // Store rows not already placed go after the existing order. seenIds keeps a duplicate
            // id in the store list from appearing twice.
            for (account in storeAccounts) {
                if (seenIds.add(account.id)) result.add(account.id)
            }

            result
        }

        displayOrder = newDisplayOrder
        kept = nextKept

        // Store copies win over kept copies. Every id in the new order is in one of the two maps.
        return newDisplayOrder.mapNotNull { id ->
            storeById[id] ?: nextKept[id]
        }
    }

    private fun projectFrom(cs: CollectionState) {
        // Reset the overlay once a FullReload or Refresh has finished loading.
        val withEviction = prevLoadStatus is LoadStatus.Loading &&
                (prevLoadStatus as LoadStatus.Loading).mode.let {
                    it == LoadMode.FullReload || it == LoadMode.Refresh
                } &&
                cs.loadStatus !is LoadStatus.Loading

        // Must run after the check above. Snapshot-driven projections also advance this, so
        // whichever projection sees the transition first does the reset.
        prevLoadStatus = cs.loadStatus

        val list = overlay(cs.accounts, withEviction)
        update { projectState(list, cs, this, it) }
    }

    /**
     * Whether a locally kept row stays visible: blocked or unmatched rows never do,
     * rejected rows do, otherwise the outgoing relation must be at least Interest.
     */
    private fun shouldKeepVisible(account: AccountModel): Boolean {
        // A row without relation data is never kept visible.
        val r = account.relation ?: return false
        if (r.tx_block == true || r.rx_block == true || r.tx_unmatch == true) return false
        // Checked after the block and unmatch flags, so a rejected row that is also blocked stays
        // hidden.
        if (r.tx_reject == true) return true
        return r.tx_relation.largerThanOrEqual(RelationType.Interest)
    }

    // ── Intents ───────────────────────────────────────────────────────────────

    fun onResume() {
        if (storeType != null) repo.reloadIfNeeded(storeType, LoadMode.Refresh)
    }

    fun onConnectivityChanged(connected: Boolean) {
        repo.onConnectivityChanged(connected)
        // The repository learns the new connectivity before the reload check runs.
        if (storeType != null) repo.reloadIfNeeded(storeType, LoadMode.Refresh)
    }

    fun onScrolledNearBottom() {
        if (storeType != null) repo.loadMore(storeType)
    }

    fun onPullToRefresh() {
        if (storeType != null) repo.forceReload(storeType, LoadMode.Refresh)
    }

    fun onRejectClicked(accountId: Long) { txRejectWorkflow.run(accountId, tag = "RelationsAllViewModel") }

    fun onLikeClicked(accountId: Long) {
        val result = txInterestWorkflow.run(accountId, tag = "RelationsAllViewModel")
        emit(RelationsAllEvent.TxInterestCompleted(result))
    }

    companion object {
        private val SORT = RelationRxSort.Newest

        private fun initialState(
            relationType: RelationListType,
            repo: AccountCollectionRepository,
        ): RelationsAllState {
            val storeType = relationType.toAccountRelationType()?.storeType
            // With no store type the list is empty, hasMore is false and isOnline is true.
            val snapshot = storeType?.let(repo::snapshot)
            return RelationsAllState(
                relationType = relationType,
                accounts = snapshot?.accounts.orEmpty(),
                hasMore = snapshot?.hasMore ?: false,
                isOnline = snapshot?.isOnline ?: true,
            )
        }

        private fun projectState(
            list: List<AccountModel>,
            cs: CollectionState,
            viewModel: RelationsAllViewModel,
            state: RelationsAllState,
        ): RelationsAllState = state.copy(
            accounts = list,
            hasMore = cs.hasMore,
            status = viewModel.mapStatus(cs.loadStatus, cs.firstLoadAttempted),
            currentLoadMode = (cs.loadStatus as? LoadStatus.Loading)?.mode ?: LoadMode.None,
            firstLoadAttempted = cs.firstLoadAttempted,
            isOnline = cs.isOnline,
        )

        private fun RelationListType.toAccountRelationType(): AccountRelationType? = when (this) {
            RelationListType.RelationRx -> AccountRelationType.RxRelation(SORT)
            RelationListType.Visit -> AccountRelationType.RxVisit(SORT)
            RelationListType.Interest -> AccountRelationType.RxInterest(SORT)
            RelationListType.Message -> AccountRelationType.RxMessage(SORT)
            // The mutual list takes no sort; the other supported lists all use SORT.
            RelationListType.InterestMutual -> AccountRelationType.MutualInterest
            else -> null
        }
    }
}
