package com.main.repository

import com.main.apis.ServiceGenerator
import com.main.apis.implementations.AccountsApi
import com.main.apis.implementations.RelationApi
import com.main.apis.implementations.SearchApi
import com.main.apis.models.AccountCollectionModel
import com.main.apis.models.AccountModel
import com.main.apis.models.RelationModel
import com.main.common.AppResult
import com.main.common.collection.CollectionState
import com.main.common.collection.Freshness
import com.main.common.collection.LoadMode
import com.main.common.collection.LoadStatus
import com.main.controllers.UserBadgeController
import com.main.controllers.account.AccountRelationType
import com.main.devutilities.BaseLog
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.outbox.RelationOutbox
import com.main.pages.feature.search.enums.SearchSort
import com.main.stores.account.AccountCollectionType
import com.main.stores.account.AccountStore
import com.main.stores.account.AddPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/*
Loads account collections (relation lists, search results and matches) from the api into the account store
and exposes them together with the load state of each collection.
*/
class AccountCollectionRepository(
    private val store: AccountStore,
    private val relationApi: () -> RelationApi,
    private val accountsApi: () -> AccountsApi,
    private val searchApi: () -> SearchApi,
    private val outbox: RelationOutbox,
    private val scope: CoroutineScope
) {
    // Called with the account ids of a collection after it was marked as read.
    private var onCollectionMarkedRead: (suspend (List<Long>) -> Unit)? = null

    // Observe connectivity state.
    private val _isOnline = MutableStateFlow(ServiceGenerator.isConnected())
    private val isOnline = _isOnline.asStateFlow()

    // Reload the discovery lists (Search + Match); results of loads still running for an
    // older generation are dropped.
    fun invalidateDiscovery() {
        // The increment has to come before the reloads, so each forceReload captures the new
        // generation and every older discovery load is dropped. Only discovery collections that
        // already have a load state get reloaded.
        discoveryGeneration.incrementAndGet()
        loadStates.keys
            .filter { it is AccountCollectionType.Search || it == AccountCollectionType.Match }
            .forEach { forceReload(it, LoadMode.FullReload, resetFirstLoadAttempted = true) }
    }

    // An account counts as processed when it was rejected, blocked or given at least an interest,
    // either in the search result or in the locally cached account.
    private fun isProcessedForSearch(account: AccountModel): Boolean {
        // An account without a relation counts as not processed.
        fun isProcessed(relation: RelationModel?): Boolean {
            if (relation == null) return false
            return relation.tx_reject == true || relation.tx_block == true ||
                relation.tx_relation.largerThanOrEqual(RelationType.Interest)
        }
        // The cached account is checked too, because a relation change made locally may not be in
        // the search result yet.
        return isProcessed(account.relation) || isProcessed(store.getById(account.id)?.relation)
    }

    /**
     * Load status of one collection. It is combined with the collection's data into [CollectionState].
     */
    data class LoadState(
        val status: LoadStatus = LoadStatus.Idle,
        val firstLoadAttempted: Boolean = false
    )

    private val loadStates = ConcurrentHashMap<AccountCollectionType, MutableStateFlow<LoadState>>()

    // Account ids currently cached in the Match store get ignored when requesting new matches.
    private val matchIdsToIgnore = mutableSetOf<Long>()

    // Incremented by invalidateDiscovery; results of discovery loads from an older generation are dropped.
    private val discoveryGeneration = AtomicInteger(0)
    /**
     * Only Search and Match follow the discovery generation. Every other collection uses a fixed
     * 0.
     */
    private fun generationOf(type: AccountCollectionType): Int =
        if (type is AccountCollectionType.Search || type == AccountCollectionType.Match) discoveryGeneration.get() else 0

    /**
     * Load states are created on first use and never removed, so resetLoadStates covers every
     * collection touched so far.
     */
    private fun loadStateFor(type: AccountCollectionType) =
        loadStates.getOrPut(type) { MutableStateFlow(LoadState()) }

    /**
     * Any result other than an error, including success, ends as Idle.
     */
    private fun toFinishedStatus(result: AppResult<*>): LoadStatus = when (result) {
        is AppResult.Error -> LoadStatus.Failed(result.message)
        else -> LoadStatus.Idle
    }

    private fun logError(msg: String?) = BaseLog.e("AccountCollectionRepository", msg ?: "unknown error")

    // Request one page of a collection from the api and apply it to the store.
    private suspend fun load(
        collection: AccountCollectionType,
        cursor: String?,
        gen: Int
    ): AppResult<AccountCollectionModel> {
        // Accounts with pending relation changes keep their place in the collection.
        val preserveIds: Set<Long> =
            if (collection != AccountCollectionType.Match && ServiceGenerator.isConnected()) outbox.pendingRelationAccountIds()
            else emptySet()
        // Relation lists wait (at most 30 seconds) for pending relation changes to be sent first.
        if (collection != AccountCollectionType.Match && collection !is AccountCollectionType.Search &&
            ServiceGenerator.isConnected()
        ) {
            // A timeout gives null and the load goes ahead anyway, so pending changes may not be
            // reflected in the response.
            withTimeoutOrNull(30_000L) { outbox.awaitDrained() }
        }
        return when (collection) {
            is AccountCollectionType.Search -> loadSearch(collection.sort, cursor, gen, preserveIds)
            AccountCollectionType.Match -> loadMatch(cursor, gen)
            else -> collection.toRelationType()?.let { loadRelation(it, cursor, gen, preserveIds, collection) }
                ?: AppResult.Error("AccountCollectionRepository.load: $collection is not loadable")
        }
    }

    // Load search results, leaving out accounts that were already processed.
    private suspend fun loadSearch(
        sort: SearchSort,
        cursor: String?,
        gen: Int,
        preserveIds: Set<Long>
    ): AppResult<AccountCollectionModel> {
        // Exceptions from the request end as an error result instead of being thrown to the
        // caller.
        val response = try {
            searchApi().getSearchResult(sort.apiName, cursor)
        } catch (e: Exception) {
            e.printStackTrace()
            return AppResult.Error(e.message ?: "loadSearch exception")
        }

        if (response.isFailure) {
            return AppResult.Error<AccountCollectionModel>("loadSearch failed with status ${response.status} and error: ${response.errorBody?.errorName ?: "unknown"}", response.status)
                .also { logError(it.message) }
        }
        val model = response.model
            ?: return AppResult.Error<AccountCollectionModel>("loadSearch failed - body missing")
                .also { logError(it.message) }

        val collection = AccountCollectionType.Search(sort)
        // Processed accounts are removed before the page is stored and returned, so a page can
        // hold fewer accounts than the server sent.
        val body = model.copy(accounts = model.accounts.filterNot { result -> isProcessedForSearch(result) })
        // If the generation changed, the store is left untouched, but the filtered page is still
        // returned as a success.
        if (gen == generationOf(collection)) applyToStore(collection, body, cursor, preserveIds)
        return AppResult.Success(body)
    }

    // Persist a response into the collection store (append for pagination, replace for a fresh load)
    // and update the global account store. Shared by every load* path.
    private suspend fun applyToStore(
        collection: AccountCollectionType,
        body: AccountCollectionModel,
        cursor: String?,
        //preserveIds: keep these accounts at their current spot.
        preserveIds: Set<Long> = emptySet()
    ) {
        val collectionStore = store.getStore(collection)
        if (cursor != null) {
            // When the cursor does not match, the page is not appended, but the accounts below
            // still go into the global store.
            if (collectionStore.cursorNext != cursor) {
                BaseLog.d(
                    "AccountCollectionRepository",
                    "load($collection) cursor $cursor does not match cursorNext ${collectionStore.cursorNext}"
                )
            } else {
                collectionStore.append(body)
            }
        } else {
            // Fresh reload: snapshot the preserved ids' order, replace, then re-add them at the top
            // in reverse so their order stays.
            val preservedOrder =
                if (preserveIds.isEmpty()) emptyList()
                else collectionStore.allAccountIds.filter { it in preserveIds }

            // Preserved ids are removed from the response so they are not in the list twice once
            // they are re-added at the top.
            val replaceable =
                if (preserveIds.isEmpty()) body
                else body.copy(accounts = body.accounts.filterNot { it.id in preserveIds })

            collectionStore.replace(replaceable)

            // Re-adding in reverse keeps the earlier order. For example, preserved ids 5, 7, 9 are
            // added as 9, then 7, then 5, which leaves 5, 7, 9 at the top.
            preservedOrder.asReversed().forEach { id ->
                collectionStore.add(id, AddPosition.Top)
            }
        }

        // The global store also gets the accounts when the cursor did not match.
        this.store.putAll(body.accounts.filterNot { it.id in preserveIds }, collectionStore)
    }

    // Load a page of matches, ignoring ids already loaded or pending in the outbox.
    private suspend fun loadMatch(cursor: String?, gen: Int): AppResult<AccountCollectionModel> {
        if (cursor == null) {
            // Fresh load: reset the ignore set and wait briefly before requesting.
            matchIdsToIgnore.clear()
            // The ignore set is cleared before the wait, so a fresh load never ignores ids from
            // earlier pages.
            kotlinx.coroutines.delay(OUTBOX_WAIT_MS)
        } else {
            // For a next page, every id already in the Match store is added to the ignore set, so
            // that set only grows until the next fresh load.
            matchIdsToIgnore.addAll(
                store.getStore(AccountCollectionType.Match).allAccountIds
            )
        }

        // The set union removes ids that are both recorded and pending in the outbox.
        val ignoreIds = matchIdsToIgnore + outbox.pendingRelationAccountIds()

        val response = try {
            (accountsApi() as AccountsApi).getMatches(ignoreIds.toList(), cursor)
        } catch (e: Exception) {
            e.printStackTrace()
            return AppResult.Error(e.message ?: "loadMatch exception")
        }

        if (response.isFailure) {
            return AppResult.Error<AccountCollectionModel>("loadMatch failed with status ${response.status} and error: ${response.errorBody?.errorName ?: "unknown"}", response.status)
                .also { logError(it.message) }
        }

        val body = response.model
            ?: return AppResult.Error<AccountCollectionModel>("loadMatch failed - body missing")
                .also { logError(it.message) }

        // If the generation changed, the returned ids are neither recorded for ignoring nor
        // stored.
        if (gen == generationOf(AccountCollectionType.Match)) {
            // Record every returned id so the next page request ignores it.
            matchIdsToIgnore.addAll(body.accounts.map { it.id })
            applyToStore(AccountCollectionType.Match, body, cursor)
        }
        return AppResult.Success(body)
    }

    // Load a page of a relation list from the server into the given collection.
    private suspend fun loadRelation(
        relationType: AccountRelationType,
        cursor: String?,
        gen: Int,
        preserveIds: Set<Long>,
        into: AccountCollectionType
    ): AppResult<AccountCollectionModel> {
        val operation = "loadRelation($relationType)"
        val response = try {
            relationApi().getRelationList(
                relationType.apiName,
                relationType.sort?.apiName,
                cursor
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return AppResult.Error(e.message ?: "$operation exception")
        }

        if (response.isFailure) {
            return AppResult.Error<AccountCollectionModel>("$operation failed with status ${response.status} and error: ${response.errorBody?.errorName ?: "unknown"}", response.status)
                .also { logError(it.message) }
        }
        val body = response.model
            ?: return AppResult.Error<AccountCollectionModel>("$operation failed - body missing").also { logError(it.message) }

        if (gen == generationOf(into)) {
            applyToStore(into, body, cursor, preserveIds)
        }
        return AppResult.Success(body)
    }

    // Callback to connectivity observer when the device goes online or offline.
    fun onConnectivityChanged(connected: Boolean) {
        _isOnline.value = connected
    }

    // Reload the collection when it is empty or stale; offline it only marks the first load as attempted.
    fun reloadIfNeeded(collection: AccountCollectionType, mode: LoadMode) {
        val state = loadStateFor(collection)
        // A running load is never started a second time, and it keeps its status.
        if (state.value.status is LoadStatus.Loading) return

        // When offline, a collection counts as attempted without a request, so it can show its
        // empty or cached state.
        if (!_isOnline.value) {
            state.value = state.value.copy(
                status = LoadStatus.Idle,
                firstLoadAttempted = true
            )
            return
        }

        if (needsReload(collection)) {
            forceReload(collection, mode, false)
            return
        }
        // A collection that is non-empty and fresh is not loaded. It is only marked as attempted.
        state.value = state.value.copy(firstLoadAttempted = true)
    }

    // A collection needs a reload when it is empty or no longer fresh.
    fun needsReload(collection: AccountCollectionType): Boolean {
        val st = store.getStore(collection)
        // Staleness alone triggers a reload, even when accounts are cached.
        return st.accountsList.isEmpty() || !st.isFresh()
    }

    // Reset the load state of every collection.
    fun resetLoadStates() = loadStates.values.forEach { it.value = LoadState() }

    // Schedule a full replace load for a given collection.
    fun forceReload(
        collection: AccountCollectionType,
        mode: LoadMode,
        resetFirstLoadAttempted: Boolean = false
    ) {
        val state = loadStateFor(collection)
        val gen = generationOf(collection)
        // firstLoadAttempted goes back to false only on request, for example from
        // invalidateDiscovery. Otherwise it keeps its value until the load ends.
        state.value = state.value.copy(
            status = LoadStatus.Loading(mode),
            firstLoadAttempted = if (resetFirstLoadAttempted) false else state.value.firstLoadAttempted
        )
        scope.launch {
            val result = load(collection, null, gen)
            // Discovery reloads started before the last invalidateDiscovery see a newer generation
            // here, so they leave the load state alone. The newer load owns it. For every other
            // collection the generation is always 0, so this check always passes.
            if (gen != generationOf(collection)) return@launch
            // The whole state is replaced, so firstLoadAttempted is true after any finished fresh
            // load, whether it failed or not.
            state.value = LoadState(
                status = toFinishedStatus(result),
                firstLoadAttempted = true
            )
        }
    }

    // Load the next page, unless a load is running or the collection has no next cursor.
    fun loadMore(collection: AccountCollectionType) {
        val state = loadStateFor(collection)
        if (state.value.status is LoadStatus.Loading) return
        // When there is no next cursor, nothing is loaded and the load state stays as it is.
        val cursor = store.getStore(collection).cursorNext ?: return // exhausted
        val gen = generationOf(collection)
        state.value =
            state.value.copy(status = LoadStatus.Loading(LoadMode.LoadMore))
        scope.launch {
            val result = load(collection, cursor, gen)
            // Same rule as in forceReload: a load from an older discovery generation does not
            // touch the state.
            if (gen != generationOf(collection)) return@launch
            state.value = state.value.copy(
                status = toFinishedStatus(result),
                firstLoadAttempted = true
            )
        }
    }

    // Mark a relation list as read on the server, clear rx_new on its cached accounts and clear its badge.
    suspend fun markCollectionAsRead(relationType: AccountRelationType): AppResult<Unit> {
        val response = try {
            (relationApi() as RelationApi).patchRelationNotifications(
                relationType.apiName,
                mapOf("rx_new" to 0)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return AppResult.Error(e.message ?: "markCollectionAsRead($relationType) exception")
        }
        if (response.isFailure) {
            return AppResult.Error("markCollectionAsRead($relationType) failed with status ${response.status}", response.status)
        }

        // An account can be in more than one of the mutual lists, so ids are made distinct before
        // the transform and the callback.
        val affectedIds: List<Long> =
            // The mutual relation list covers the mutual interest and mutual message lists too.
            if (relationType == AccountRelationType.MutualRelation) {
                listOf(
                    relationType.storeType,
                    AccountRelationType.MutualInterest.storeType,
                    AccountRelationType.MutualMessage.storeType
                )
                    .flatMap { store.getStore(it).allAccountIds }
                    .toSet().toList()
            } else {
                store.getStore(relationType.storeType).allAccountIds
            }
        // Only accounts with rx_new set to true are copied. All others are returned unchanged.
        store.transformByIds(affectedIds) { account ->
            account.relation?.takeIf { it.rx_new == true }?.let {
                account.copy(relation = it.copy(rx_new = false))
            } ?: account
        }
        // The badge is cleared only after the server call succeeded.
        UserBadgeController.clear(RelationListType.from(relationType))
        // This runs only after the server accepted the change and the local flags were cleared.
        // Nothing is called when no callback is set.
        onCollectionMarkedRead?.invoke(affectedIds)
        return AppResult.Success(Unit)
    }

    /**
     * Passing null removes the callback.
     */
    fun setOnCollectionMarkedRead(onCollectionMarkedRead: (suspend (List<Long>) -> Unit)?) {
        this.onCollectionMarkedRead = onCollectionMarkedRead
    }

    fun localAccountById(id: Long): AccountModel? = store.getById(id)

    // Blocked accounts that were not unmatched, most recently listed first.
    fun blockListAccounts(accounts: List<AccountModel>): List<AccountModel> = accounts
        .filter { it.relation?.tx_block == true && it.relation?.tx_unmatch != true }
        .sortedByDescending { it.relation?.list_datetime ?: Date(0) }

    fun observe(collection: AccountCollectionType): Flow<CollectionState> {
        val st = store.getStore(collection)
        val loadState = loadStateFor(collection)
        // isFresh is read only when the collection, load state or connectivity emits. A change in
        // freshness alone does not produce a new state.
        return combine(st.collection, loadState, _isOnline) { model, load, online ->
            CollectionState(
                model.accounts,
                model.hasMore,
                load.status,
                load.firstLoadAttempted,
                if (st.isFresh()) Freshness.Fresh else Freshness.Stale,
                online
            )
        }
    }

    fun snapshot(collection: AccountCollectionType): CollectionState {
        val st = store.getStore(collection)
        val load = loadStateFor(collection).value
        return CollectionState(
            st.accountsList,
            st.hasNext,
            load.status,
            load.firstLoadAttempted,
            if (st.isFresh()) Freshness.Fresh else Freshness.Stale,
            _isOnline.value
        )
    }

    companion object {
        // Wait before a fresh match load.
        private const val OUTBOX_WAIT_MS = 2_000L

        // Relation lists that can be loaded from the relation api; other collections give null.
        private fun AccountCollectionType.toRelationType(): AccountRelationType? = when (this) {
            is AccountCollectionType.RxInterest -> AccountRelationType.RxInterest(sort)
            is AccountCollectionType.RxVisit -> AccountRelationType.RxVisit(sort)
            is AccountCollectionType.RxMessage -> AccountRelationType.RxMessage(sort)
            is AccountCollectionType.RxRelation -> AccountRelationType.RxRelation(sort)
            AccountCollectionType.TxBlock -> AccountRelationType.TxBlock
            AccountCollectionType.MutualInterest -> AccountRelationType.MutualInterest
            AccountCollectionType.MutualMessage -> AccountRelationType.MutualMessage
            // The Mutual collection loads the mutual relation list, which markCollectionAsRead
            // also treats as covering the mutual interest and mutual message lists.
            AccountCollectionType.Mutual -> AccountRelationType.MutualRelation
            else -> null
        }
    }
}
