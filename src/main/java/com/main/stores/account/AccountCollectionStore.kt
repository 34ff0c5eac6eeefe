/*
 * Keeps the ordered account ids of one collection type, resolves them to models through the parent
 * AccountStore and publishes the visible result both as a StateFlow and as a stream of change
 * events. Each public mutator switches to the injected dispatcher, edits ids or metadata, then
 * calls notify, which rebuilds the model, emits the change, updates the state flow and schedules a
 * delayed JSON write under filesDir. On construction the saved file is loaded in the given scope,
 * and hydrated turns true once that attempt ends. Soft removal hides an id but keeps its slot, so
 * restore can put the account back where it was.
 */
package com.main.stores.account

import android.content.Context
import com.main.apis.models.AccountCollectionModel
import com.main.apis.models.AccountModel
import com.main.stores.util.StoreFileRecovery
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.joda.time.Instant

/**
 * Time-to-live of a cached collection of this type.
 */
val AccountCollectionType.ttl: Long
    get() = when (this) {
        // Match keeps two hours and Search thirty minutes; every other type maps to five minutes.
        AccountCollectionType.Match -> AccountCollectionStore.TTL_MATCH
        is AccountCollectionType.Search -> AccountCollectionStore.TTL_SEARCH
        is AccountCollectionType.RxRelation -> AccountCollectionStore.TTL_RX_RELATION
        is AccountCollectionType.RxInterest -> AccountCollectionStore.TTL_RX_INTEREST
        is AccountCollectionType.RxVisit -> AccountCollectionStore.TTL_RX_VISIT
        is AccountCollectionType.RxMessage -> AccountCollectionStore.TTL_RX_MESSAGE
        AccountCollectionType.MutualInterest -> AccountCollectionStore.TTL_MUTUAL_INTEREST
        AccountCollectionType.MutualMessage -> AccountCollectionStore.TTL_MUTUAL_MESSAGE
        AccountCollectionType.Mutual -> AccountCollectionStore.TTL_MUTUAL
        AccountCollectionType.TxBlock -> AccountCollectionStore.TTL_TX_BLOCK
    }

/**
 * True when this instant lies less than [ttl] milliseconds in the past;
 * a missing instant is never fresh.
 */
internal fun Instant?.isFresh(ttl: Long): Boolean {
    if (this == null) return false
    // With a ttl of 300,000 ms, an instant 299,999 ms old is fresh and one 300,000 ms old is not;
    // an instant in the future gives a negative age and counts as fresh.
    return Instant.now().millis - millis < ttl
}

/**
 * The scope runs the initial load and the delayed writes; the json settings let a saved file still
 * decode when the model gains or loses fields.
 */
class AccountCollectionStore internal constructor(
    private val context: Context,
    private val collectionType: AccountCollectionType,
    private val parent: AccountStore,
    private val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    },
) {
    companion object {
        /**
         * Durations are converted once to milliseconds, so TTL_MATCH is 7,200,000 and TTL_SEARCH
         * is 1,800,000.
         */
        val TTL_MATCH = 2.toDuration(DurationUnit.HOURS).inWholeMilliseconds

        val TTL_SEARCH = 30.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

        val TTL_RX_RELATION = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

        val TTL_RX_INTEREST = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

        val TTL_RX_VISIT = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

        val TTL_RX_MESSAGE = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

        val TTL_MUTUAL_INTEREST = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

        val TTL_MUTUAL_MESSAGE = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

        val TTL_MUTUAL = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

        val TTL_TX_BLOCK = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

        /**
         * Reads ids from a saved file without building a store; a missing, unreadable or malformed
         * file all yield an empty list.
         */
        internal fun persistedIds(file: File, json: Json): List<Long> = try {
            json.decodeFromString(CollectionPersistence.serializer(), file.readText()).ids
        } catch (e: Exception) {
            emptyList()
        }
    }

    internal val type: AccountCollectionType get() = collectionType

    // Display order of the collection; it may hold soft-removed ids and ids the parent has no
    // model for, which materialise skips.
    private val ids = mutableListOf<Long>()

    // Soft-removed ids stay in [ids] but are hidden from the materialised collection.
    private val removedAccountIds = mutableSetOf<Long>()

    // -1 at start and after a clear; null stays null through every increment and decrement because
    // they go through ?., and decrements clamp at 0.
    private var totalCountValue: Int? = -1

    private var cursorNextValue: String? = null

    private var filterValue: Map<String, String> = emptyMap()

    // Set to now by replace and append and used as the base for isFresh; null makes the collection
    // stale.
    private var timestampInstant: Instant? = null

    // Volatile so that a thread other than the loading coroutine sees the write made when loading
    // ends.
    @Volatile
    internal var hydrated: Boolean = false
        private set

    // Must come after the fields that materialise reads, because property initialisers run in
    // declaration order; at this point it yields an empty model with totalCount -1.
    private val _collection = MutableStateFlow(materialise())

    val collection: StateFlow<AccountCollectionModel> = _collection.asStateFlow()

    // Once 64 events are buffered for a slow subscriber, emit suspends, which holds up the mutator
    // that called notify; with no subscribers nothing is buffered.
    private val _changes = MutableSharedFlow<AccountCollectionChange>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val changes: SharedFlow<AccountCollectionChange> = _changes.asSharedFlow()

    // The pending delayed write; schedulePersist never starts a second one while it is active.
    private var persistJob: Job? = null

    // The name comes from the type key, so Match is saved as account_collection_match.json.
    private val persistenceFile: File
        get() = File(context.filesDir, "account_collection_${collectionType.key}.json")

    init {
        // Loading is launched, not awaited, so the constructor returns with an empty collection
        // and hydrated still false.
        scope.launch { loadFromDisk() }
    }

    // Both derive from the materialised model, so they exclude hidden and unresolved ids, unlike
    // rawIds.
    val accountsList: List<AccountModel> get() = collection.value.accounts

    val allAccountIds: List<Long> get() = collection.value.accounts.map { it.id }

    fun isFresh() = isFresh(collectionType.ttl)

    // Lets a caller check against a window other than the type's own ttl.
    fun isFresh(ttl: Long) = timestampInstant.isFresh(ttl)

    val hasNext: Boolean get() = collection.value.cursorNext != null

    val cursorNext: String? get() = collection.value.cursorNext

    // Accounts go into the parent first so that materialise inside notify can resolve them; all
    // soft removals are dropped, the timestamp restarts, and the parent's garbage collection runs
    // last, after the event.
    suspend fun replace(newModel: AccountCollectionModel) {
        withContext(dispatcher) {
            parent.putAll(newModel.accounts, this@AccountCollectionStore)
            ids.clear()
            ids.addAll(newModel.accounts.map { it.id })
            removedAccountIds.clear()
            setMetadata(newModel)
            notify(AccountsReplaced(newModel.accounts))
            parent.garbageCollectOnStoreThread()
        }
    }

    // Only ids not yet present are appended, but every page model is still put into the parent;
    // for ids [1, 2] and a page [2, 3], ids become [1, 2, 3] and the event carries only account 3,
    // while cursor and timestamp advance.
    suspend fun append(newPage: AccountCollectionModel) {
        withContext(dispatcher) {
            parent.putAll(newPage.accounts, this@AccountCollectionStore)
            val addedIds = ids.toHashSet()
            val toAdd = newPage.accounts.filter { it.id !in addedIds }
            ids.addAll(toAdd.map { it.id })
            setMetadata(newPage)
            notify(AccountsAppended(toAdd))
        }
    }

    // Needs a model already in the parent and an id not yet in ids; the event index is the
    // position in the full id list.
    suspend fun add(accountId: Long, position: AddPosition = AddPosition.Top) {
        withContext(dispatcher) {
            if (accountId in ids) return@withContext
            val account = parent.getById(accountId) ?: return@withContext
            val idx = when (position) {
                AddPosition.Top -> {
                    ids.add(0, accountId); 0
                }

                AddPosition.Bottom -> {
                    ids.add(accountId); ids.size - 1
                }
            }
            removedAccountIds.remove(accountId)
            totalCountValue = totalCountValue?.plus(1)
            notify(AccountInserted(idx, account))
        }
    }

    // Hard removal also works on soft-removed ids; the count drops only for a visible id, since
    // softRemoveById already decremented it, so 5 goes to 4 on soft removal and stays 4 on the
    // later removal.
    suspend fun removeById(accountId: Long) {
        withContext(dispatcher) {
            if (accountId !in ids) return@withContext
            val hidden = accountId in removedAccountIds
            val account = if (hidden) null else parent.getById(accountId)
            ids.remove(accountId)
            removedAccountIds.remove(accountId)
            if (!hidden) totalCountValue = totalCountValue?.let { maxOf(it - 1, 0) }
            // If the id was soft-removed or the parent has no model for it, no event is emitted
            // since the id is not visible. The id list is written straight to disk so the removal
            // is not lost.
            if (account != null) notify(AccountRemoved(account))
            else persistToDisk()
        }
    }

    suspend fun softRemove(account: AccountModel) = softRemoveById(account.id)

    // The id must be visible and resolvable; it stays in ids, so restore can return it to its old
    // slot, and listeners get the same AccountRemoved as for a hard removal.
    suspend fun softRemoveById(accountId: Long) {
        withContext(dispatcher) {
            if (!containsId(accountId)) return@withContext
            val account = parent.getById(accountId) ?: return@withContext
            removedAccountIds.add(accountId)
            totalCountValue = totalCountValue?.let { maxOf(it - 1, 0) }
            notify(AccountRemoved(account))
        }
    }

    // Acts only on a soft-removed id still in ids; the given model is put into the parent before
    // the event so the rebuilt collection shows it.
    suspend fun restore(account: AccountModel) {
        withContext(dispatcher) {
            if (account.id !in removedAccountIds) return@withContext
            val idx = ids.indexOf(account.id)
            if (idx < 0) return@withContext
            parent.put(account, this@AccountCollectionStore)
            removedAccountIds.remove(account.id)
            totalCountValue = totalCountValue?.plus(1)
            // idx counts hidden ids too, so the insert position counts only the visible ids before
            // it.
            val visibleIdx = ids.subList(0, idx).count { it !in removedAccountIds && parent.getById(it) != null }
            // Example: ids [10, 11, 12, 13] with 11 and 13 hidden; restoring 13 gives idx 3, and
            // of [10, 11, 12] only 10 and 12 are visible, so the event index is 2.
            notify(AccountInserted(visibleIdx, account))
        }
    }

    suspend fun moveToTop(accountId: Long) {
        withContext(dispatcher) {
            val idx = ids.indexOf(accountId)
            // Covers both an absent id (-1) and one already first (0); a visible account behind
            // hidden ids at the front is still moved.
            if (idx <= 0) return@withContext
            if (accountId in removedAccountIds) return@withContext
            val account = parent.getById(accountId) ?: return@withContext
            ids.removeAt(idx)
            ids.add(0, accountId)
            notify(AccountMovedToTop(account))
        }
    }

    // Does not switch to the dispatcher; only visible ids count, and a single hit sends
    // AccountUpdated while several send one AccountsUpdated.
    internal suspend fun onAccountsUpdatedFromCentral(updated: List<AccountModel>) {
        val affected = updated.filter { containsId(it.id) }
        if (affected.isEmpty()) return
        val change = if (affected.size == 1) AccountUpdated(affected.first())
        else AccountsUpdated(affected)
        notify(change)
    }

    // Does not switch to the dispatcher; the delayed write that notify schedules is cancelled at
    // the end of this call.
    internal suspend fun clearOnStoreThread() {
        ids.clear()
        removedAccountIds.clear()
        setMetadata(null)
        notify(AccountsCleared)
        persistJob?.cancel()
        persistJob = null
    }

    // Example: ids [1, 2, 3], removed {2} and no parent model for 3 give accounts [model 1]; the
    // timestamp is rendered with Instant.toString.
    private fun materialise(): AccountCollectionModel = AccountCollectionModel(
        key = collectionType.key,
        timestamp = timestampInstant?.toString(),
        accounts = ids.asSequence()
            .filterNot { it in removedAccountIds }
            .mapNotNull { parent.getById(it) }
            .toList(),
        totalCount = totalCountValue,
        cursorNext = cursorNextValue,
        filter = filterValue,
    )

    // null restores the starting values; otherwise cursor, count and filter come from the model,
    // but the timestamp is the local time of the call, not the model's own.
    private fun setMetadata(model: AccountCollectionModel?) {
        if (model == null) {
            cursorNextValue = null
            totalCountValue = -1
            filterValue = emptyMap()
            timestampInstant = null
            return
        }
        cursorNextValue = model.cursorNext
        totalCountValue = model.totalCount
        filterValue = model.filter
        timestampInstant = Instant.now()
    }

    // Every mutation ends here; the change is emitted before the state flow is set, so a change
    // collector may still read the old collection.value.
    private suspend fun notify(event: AccountCollectionEvent) {
        val newModel = materialise()
        _changes.emit(AccountCollectionChange(newModel, event))
        _collection.value = newModel
        schedulePersist()
    }

    // The first change starts a 2-second timer and later changes do not restart it; changes at 0 s
    // and 1.5 s are both saved by one write at 2 s.
    private fun schedulePersist() {
        if (persistJob?.isActive == true) return
        persistJob = scope.launch {
            delay(2_000)
            persistToDisk()
        }
    }

    private fun persistToDisk() {
        try {
            // With 620 ids only the first 500 are saved and, by the rule below, the cursor is
            // dropped; the hidden set is capped to 500 on its own.
            val stableIds = ids.take(500)
            // The next-page cursor is only valid when no ids were cut off.
            val next = if (stableIds.size >= ids.size) cursorNextValue else null
            val persistence = CollectionPersistence(
                ids = stableIds,
                removedAccountIds = removedAccountIds.take(500),
                timestamp = timestampInstant?.millis,
                cursorNext = next,
                totalCount = totalCountValue,
                filter = filterValue,
            )
            persistenceFile.writeText(json.encodeToString(CollectionPersistence.serializer(), persistence))
        } catch (e: Exception) {
            // Write failures are only printed, so the in-memory state stays as it is and the next
            // scheduled write tries again.
            e.printStackTrace()
        }
    }

    private suspend fun loadFromDisk() {
        try {
            if (!persistenceFile.exists()) return
            // The size check runs before the whole file is read into a string.
            StoreFileRecovery.checkBounded(persistenceFile)
            val persistence = json.decodeFromString(CollectionPersistence.serializer(), persistenceFile.readText())

            ids.clear()
            ids.addAll(persistence.ids)
            removedAccountIds.clear()
            removedAccountIds.addAll(persistence.removedAccountIds)
            // Fields are set directly rather than through setMetadata so the saved timestamp
            // survives and freshness still counts from the last fetch.
            timestampInstant = persistence.timestamp?.let { Instant.ofEpochMilli(it) }
            cursorNextValue = persistence.cursorNext
            totalCountValue = persistence.totalCount
            filterValue = persistence.filter

            val newModel = materialise()
            _changes.emit(AccountCollectionChange(newModel, AccountsReplaced(newModel.accounts)))
            _collection.value = newModel
        } catch (e: Exception) {
            // Any failure, including the size check, discards the file and resets the collection
            // through clearOnStoreThread.
            StoreFileRecovery.discard(persistenceFile, e, "AccountCollectionStore")
            clearOnStoreThread()
        } finally {
            // Set whether the file was missing, loaded or discarded.
            hydrated = true
        }
    }

    internal fun flushOnStoreThread() {
        // Writes at once only when a delayed write is pending; with none pending there are no
        // unsaved changes.
        if (persistJob?.isActive == true) {
            persistJob?.cancel()
            persistJob = null
            persistToDisk()
        }
    }

    internal fun invalidateOnStoreThread() {
        // Makes isFresh false until the next replace or append; no event is emitted and nothing is
        // written.
        timestampInstant = null
    }

    // Shuffles only the published model: ids, the file and the event stream are untouched, and the
    // next notify restores the stored order.
    internal fun debugShuffle() {
        val current = _collection.value
        _collection.value = current.copy(accounts = current.accounts.shuffled())
    }

    // A copy that includes hidden and unresolved ids.
    internal val rawIds: List<Long> get() = ids.toList()

    // An id found here may still have no model in the parent.
    internal fun containsId(id: Long) = id !in removedAccountIds && id in ids

    // Checks the materialised list, so unlike containsId it also needs a model in the parent.
    fun hasAccount(id: Long): Boolean = collection.value.accounts.any { it.id == id }

}
