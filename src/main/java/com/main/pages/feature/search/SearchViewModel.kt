/*
 * Keeps the search tab's displayed account list in step with a collection store keyed by the
 * current sort. Store emissions, updates to kept accounts and sort switches all go through
 * projectFrom. projectFrom picks the load mode to show and decides whether to reset the overlay.
 * It then merges the store list with kept accounts in overlay and writes the result into state.
 * The mutable fields below are shared by those paths, so projections must run in the order their
 * callers issue them.
 */
package com.main.pages.feature.search

import androidx.lifecycle.viewModelScope
import com.main.apis.models.AccountModel
import com.main.apis.models.RelationModel
import com.main.common.AsyncStatus
import com.main.common.BaseViewModel
import com.main.common.collection.CollectionState
import com.main.common.collection.LoadMode
import com.main.common.collection.LoadStatus
import com.main.devutilities.cache.Cache
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationType
import com.main.pages.feature.search.enums.SearchSort
import com.main.repository.AccountCollectionRepository
import com.main.repository.AccountRepository
import com.main.stores.account.AccountCollectionType
import com.main.workflows.account.TxInterestResult
import com.main.workflows.account.TxInterestWorkflow
import com.main.workflows.account.TxRejectWorkflow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 검색 탭의 정렬/리스트/이벤트 처리를 담당하는 ViewModel.
 */
class SearchViewModel(
    private val repo: AccountCollectionRepository,
    private val accountRepository: AccountRepository,
    private val txInterestWorkflow: TxInterestWorkflow,
    private val txRejectWorkflow: TxRejectWorkflow
) : BaseViewModel<SearchState, SearchEvent>(initialState(repo)) {

    /**
     * Holds the single active store subscription; observe cancels it before starting another, so
     * only one collection feeds projectFrom at a time.
     */
    private var observeJob: Job? = null

    // 정렬 변경 시 로딩이 시작되기 전까지 표시할 load 모드
    private var switchLoadMode: LoadMode? = null

    // 현재 정렬 sort 설정
    private var currentSort: SearchSort = SearchSort.fromApi(Cache.latestSearchKey)

    // 이전의 loadStatus 를 보관하기
    private var prevLoadStatus: LoadStatus = LoadStatus.Idle

    // 화면에 표시되는 계정 ID 순서
    private var displayOrder: List<Long> = state.value.accounts.map { it.id }

    // store 목록에서 빠졌지만 관계 상태 때문에 다음 리셋 전까지 계속 보여주는 계정들
    private var kept: Map<Long, AccountModel> = emptyMap()

    init {
        // Uses the same test as initialState, so the Loading/FullReload state shown on entry
        // matches the reload actually started here.
        if (repo.snapshot(type()).isBlockingReload()) {
            // 최초 진입 시 캐시된 스냅샷이 오래되었으면 현재 정렬 기준으로 새로 받아온다.
            repo.forceReload(type(), LoadMode.FullReload)
        }
        observe(AccountCollectionType.Search(currentSort))

        // Only kept accounts need this, because their models come from AccountRepository rather
        // than the store; re-projecting lets a relation change, such as a block, drop them.
        viewModelScope.launch {
            accountRepository.observeAccountUpdates().collect { updated ->
                if (!kept.containsKey(updated.id))
                    return@collect

                val snapshot = repo.snapshot(collection = type())
                projectFrom(snapshot)
            }
        }
    }

    fun onResume(fromProfile: Boolean) {
        // Returning from a profile leaves the list untouched, so accounts kept through an interest
        // or reject there stay visible.
        if (fromProfile)
            return

        repo.reloadIfNeeded(collection = type(), mode = LoadMode.FullReload)
    }

    fun onPagerTabSelected() {
        // With nothing kept, the display already equals the store list, so a reset would change
        // nothing.
        if (kept.isEmpty())
            return

        val storeState = repo.snapshot(collection = type())
        projectFrom(storeState, resetInterestOverlay = true)
    }

    fun onConnectivityChanged(connected: Boolean) {
        repo.onConnectivityChanged(connected)
        repo.reloadIfNeeded(type(), LoadMode.Refresh)
    }

    fun onScrolledNearBottom() {
        repo.loadMore(type())
    }

    fun onPullToRefresh() {
        repo.forceReload(type(), LoadMode.Refresh)
    }

    fun onSortSelected(sort: SearchSort) {
        // Re-selecting the same sort returns here and does not clear the overlay or resubscribe.
        if (currentSort == sort)
            return

        currentSort = sort
        // Persisting the key makes the next instance start from this sort in both initialState and
        // currentSort.
        Cache.latestSearchKey = sort.apiName
        switchCollection(AccountCollectionType.Search(sort))
    }

    fun onLikeClicked(accountId: Long) {
        // The workflow result is passed to the UI as a one-off event; onRejectClicked emits
        // nothing.
        val result: TxInterestResult = txInterestWorkflow.run(accountId, "search")
        emit(SearchEvent.TxInterestCompleted(result))
    }

    fun onRejectClicked(accountId: Long) {
        txRejectWorkflow.run(accountId, "search")
    }

    private fun type(): AccountCollectionType = AccountCollectionType.Search(currentSort)

    private fun switchCollection(type: AccountCollectionType) {
        // Set before the first projection, so the new collection shows FullReload right away even
        // if its snapshot is Idle.
        switchLoadMode = LoadMode.FullReload

        // 1. 즉시 store 에서 스냅샷 가져오기
        projectFrom(repo.snapshot(type), resetInterestOverlay = true)

        // 2. store 변경 구독
        observe(type)

        // 3. 재로딩이 필요하면 강제 로드, 아니면 현재 스냅샷으로 다시 반영
        if (repo.needsReload(type)) {
            repo.forceReload(type, LoadMode.FullReload)
            // The store reports Loading(FullReload) from here on; the observer may never see it (its
            // StateFlows skip states), only the ended load, so the pending mode ends here.
            switchLoadMode = null
        } else
            viewModelScope.launch {
                // If the sort changed again before this coroutine ran, the old switch quits
                // without clearing the newer pending mode.
                if (type != type())
                    return@launch

                switchLoadMode = null
                val freshSnapshot = repo.snapshot(type)
                projectFrom(freshSnapshot, resetInterestOverlay = true)
            }
    }

    /** 지정한 컬렉션의 store 변경을 구독하고, 이전 구독은 취소한다. */
    private fun observe(type: AccountCollectionType) {
        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            repo.observe(type).collect {
                projectFrom(it)
            }
        }
    }

    /**
     * store 에서 새로운 목록이 들어왔을 때 표시 목록 편집하기
     *  - resetInterestOverlay 가 true 이면 유지 중인 계정들을 비우고 store 목록을 그대로 사용한다.
     *  - false 이면 이전 표시 순서를 유지하면서, store 목록에서 빠진 계정 중 관계 상태상 계속 보여야 하는 계정은
     *    AccountRepository 에서 가져와 남겨둔다.
     */
    private fun overlay(
        storeAccounts: List<AccountModel>,
        resetInterestOverlay: Boolean
    ): List<AccountModel> {
        // Lookup used both to keep existing positions and to prefer store models over kept ones
        // when building the result.
        val storeAccountsById = storeAccounts.associateBy { it.id }
        if (resetInterestOverlay) {
            kept = emptyMap()
            displayOrder = storeAccounts.map { it.id }
            return storeAccounts
        }

        // Works on a copy; kept and displayOrder are replaced together only after the new order is
        // built.
        val keptAccounts = LinkedHashMap(kept)
        val order = ArrayList<Long>(keptAccounts.size + storeAccounts.size)
        val seen = HashSet<Long>()
        // Example: displayOrder [1,2,3], store [1,3,4], account 2 with tx_reject gives order
        // [1,2,3,4]; without it, [1,3,4].
        for (id in displayOrder) {
            if (storeAccountsById.containsKey(id)) {
                if (seen.add(id))
                    order.add(id)
                continue
            }

            if (keptAccounts.containsKey(id)) {
                // A fresh local copy replaces the kept model; if there is none, the old kept model
                // stays visible.
                val account = accountRepository.localAccountById(id)
                if (account != null)
                    keptAccounts[id] = account
                if (account != null && !shouldKeepVisible(account)) {
                    keptAccounts.remove(id)
                    continue
                }
                if (seen.add(id))
                    order.add(id)
                continue
            }

            // An account newly gone from the store is kept only if a local copy exists and passes
            // shouldKeepVisible.
            val account = accountRepository.localAccountById(id)
            if (account != null && shouldKeepVisible(account)) {
                keptAccounts[id] = account
                if (seen.add(id))
                    order.add(id)
            }
        }

        // store 에 새로 들어온 계정들은 뒤에 붙인다.
        for (account in storeAccounts) {
            // The seen set stops an id already placed from being added twice.
            if (seen.add(account.id))
                order.add(account.id)
        }

        displayOrder = order
        kept = keptAccounts

        return order.mapNotNull { id ->
            storeAccountsById[id] ?: kept[id]
        }
    }

    private fun shouldKeepVisible(account: AccountModel): Boolean {
        // Block and unmatch flags are checked before tx_reject, so tx_reject=true with
        // rx_block=true still hides the account.
        val relation: RelationModel = account.relation ?: return false
        if (relation.tx_block == true || relation.rx_block == true || relation.tx_unmatch == true)
            return false
        if (relation.tx_reject == true)
            return true
        return relation.tx_relation.largerThanOrEqual(RelationType.Interest)
    }

    private fun mapStatus(loadStatus: LoadStatus, firstLoadAttempted: Boolean): AsyncStatus =
        when (loadStatus) {
            is LoadStatus.Loading -> AsyncStatus.Loading
            is LoadStatus.Failed -> AsyncStatus.Failed
            // Idle becomes Loaded only once a first load was attempted; before that it stays
            // Initial.
            LoadStatus.Idle -> if (firstLoadAttempted) AsyncStatus.Loaded else AsyncStatus.Initial
        }

    private fun projectFrom(
        cs: CollectionState,
        resetInterestOverlay: Boolean = false
    ) {
        // Any status other than Loading shows as LoadMode.None.
        val loadMode = (cs.loadStatus as? LoadStatus.Loading)?.mode ?: LoadMode.None

        // 정렬 pending 해제: loading 이 시작됐으면 pending 모드가 실제 상태에 반영됐으므로 해제
        if (cs.loadStatus is LoadStatus.Loading && switchLoadMode != null)
            switchLoadMode = null

        val pendingMode = switchLoadMode
        val displayModel = pendingMode ?: loadMode
        // True when a FullReload or Refresh has just ended; that resets the overlay, so kept
        // accounts go away after a full or pull-to-refresh. Loads in other modes keep them.
        val needsPop: Boolean = prevLoadStatus.let {
            it is LoadStatus.Loading && (it.mode == LoadMode.FullReload || it.mode == LoadMode.Refresh)
        } && cs.loadStatus !is LoadStatus.Loading

        // Updated on every projection, including those triggered by account updates, so needsPop
        // compares against the latest status seen.
        prevLoadStatus = cs.loadStatus

        // overlay 처리
        val accounts = overlay(cs.accounts, resetInterestOverlay = resetInterestOverlay || needsPop)

        update {
            it.copy(
                currentSort = currentSort,
                accounts = accounts,
                hasMore = cs.hasMore,
                asyncStatus = mapStatus(cs.loadStatus, cs.firstLoadAttempted),
                loadMode = displayModel,
                firstLoadAttempted = cs.firstLoadAttempted,
                isOnline = cs.isOnline
            )
        }
    }

    companion object {
        /**
         * Builds the first state from the cached snapshot. A blocking reload shows
         * Loading/FullReload; otherwise it shows Initial, even when cached accounts are present.
         */
        private fun initialState(repo: AccountCollectionRepository): SearchState {
            val sort = SearchSort.fromApi(Cache.latestSearchKey)
            val cs = repo.snapshot(collection = AccountCollectionType.Search(sort))
            val blocking = cs.isBlockingReload()
            return SearchState(
                currentSort = sort,
                accounts = cs.accounts,
                hasMore = cs.hasMore,
                asyncStatus = if (blocking) AsyncStatus.Loading else AsyncStatus.Initial,
                loadMode = if (blocking) LoadMode.FullReload else LoadMode.None,
                isOnline = cs.isOnline
            )
        }
    }
}
