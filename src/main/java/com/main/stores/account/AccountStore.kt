/*
 * Caches account models in memory by id, merges incoming models through one write path, and passes
 * changes to the collection stores and to two shared flows. Mutations, clears, garbage collection
 * and disk writes run on one single-parallelism IO dispatcher, so they happen one at a time.
 * Collection stores are created lazily per type, share that dispatcher and scope, and report which
 * ids they reference. Only referenced accounts are written to account_store.json, two seconds
 * after the first pending change. Startup loads that file and then deletes search collection files
 * older than a day.
 */
package com.main.stores.account

import android.content.Context
import com.main.apis.models.AccountModel
import com.main.stores.util.StoreFileRecovery
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.joda.time.Instant

class AccountStore(private val context: Context) {
    /**
     * limitedParallelism(1) runs coroutines on this dispatcher one at a time, so the
     * read-merge-write steps in putAll and the persistJob field are not raced by other work on
     * this dispatcher.
     */
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)
    /**
     * SupervisorJob keeps one failing launched block from cancelling the scope and every later
     * launch.
     */
    private val storeScope = CoroutineScope(SupervisorJob() + dispatcher)
    val accounts = ConcurrentHashMap<Long, AccountModel>()
    internal val stores = ConcurrentHashMap<AccountCollectionType, AccountCollectionStore>()
    /**
     * Time of the last markFetched per id, read by isFresh and cleared wholesale by
     * invalidateAccountFreshness and clearAllStores.
     */
    private val fetchedAt = ConcurrentHashMap<Long, Instant>()
    /**
     * Up to 64 undelivered items are buffered for slow collectors before emit suspends on the
     * store dispatcher.
     */
    internal val accountUpdates = MutableSharedFlow<AccountModel>(
        extraBufferCapacity = 64
    )
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    /**
     * Returns an empty list when listFiles yields null.
     */
    private fun collectionPersistenceFiles(): List<File> =
        context.filesDir
            .listFiles()
            ?.filter { it.name.startsWith("account_collection_") }
            .orEmpty()

    /**
     * Hydrated stores answer from memory. A collection file is read from disk only when no
     * hydrated store has its key, so each collection is counted once.
     */
    private fun collectionReferencedIds(): Set<Long> {
        val ids = hashSetOf<Long>()
        val alreadyLoaded = hashSetOf<String>()
        for (store in stores.values) {
            if (!store.hydrated) continue
            alreadyLoaded += store.type.key
            ids += store.rawIds
        }
        for (file in collectionPersistenceFiles()) {
            // Recovers the type key from the file name, so it must equal store.type.key exactly
            // for the file to be skipped.
            if (file.name.removePrefix("account_collection_").removeSuffix(".json") in alreadyLoaded)
                continue
            ids += AccountCollectionStore.persistedIds(file, json)
        }
        return ids
    }

    private var persistJob: Job? = null
    private var gcProtectedIds: () -> Set<Long> = { emptySet() }

    /** Emits the changed models after each put that changed at least one row. */
    internal val _changes = MutableSharedFlow<List<AccountModel>>(
        extraBufferCapacity = 64,
    )
    val changes: SharedFlow<List<AccountModel>> = _changes.asSharedFlow()

    init {
        storeScope.launch {
            loadFromDisk()
            // Stale search result files: drop on startup.
            pruneStaleSearchFiles()
        }
    }

    private fun getPersistenceFile(): File = File(context.filesDir, "account_store.json")

    /**
     * An id that was never marked, or was cleared, is never fresh. Example: fetched 4 minutes ago
     * with the default 300,000 ms ttl it is fresh; at 6 minutes it is not.
     */
    fun isFresh(id: Long, ttl: Long = OTHER_ACCOUNT_TTL_MS): Boolean =
        fetchedAt[id]?.let { Instant.now().millis - it.millis < ttl } ?: false

    private fun loadFromDisk() {
        try {
            if (getPersistenceFile().exists()) {
                StoreFileRecovery.checkBounded(getPersistenceFile())
                val loaded = json.decodeFromString<AccountStorePersistence>(getPersistenceFile().readText())
                // The check runs before any row is inserted, so a file with an id of 0 loads
                // nothing and goes to discard.
                require(loaded.accounts.all { it.id != 0L }) { "account without id" }
                loaded.accounts.forEach { accounts[it.id] = it }
            }
        } catch (e: Exception) {
            StoreFileRecovery.discard(getPersistenceFile(), e, "AccountStore")
        }
    }

    private fun persistToDisk() {
        try {
            val referenced = collectionReferencedIds()
            val toSave = accounts.values.filter { it.id in referenced }
            // When nothing is referenced, the file is deleted only if the cache is empty;
            // otherwise the existing file is left unchanged.
            if (toSave.isEmpty()) {
                if (accounts.isEmpty()) getPersistenceFile().delete()
                return
            }
            val persistence = AccountStorePersistence(toSave)
            getPersistenceFile().writeText(json.encodeToString(persistence))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Drop persisted search result files older than one day on startup. */
    private fun pruneStaleSearchFiles() {
        // 86,400,000 ms before now.
        val olderThan = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        for (file in collectionPersistenceFiles()) {
            if (!file.name.startsWith("account_collection_search")) continue
            if (file.lastModified() < olderThan) runCatching { file.delete() }
        }
    }

    // Debounced: a flurry of puts re-serializes the WHOLE cache file only once,
    // ~2s after the first pending change.
    internal fun schedulePersist() {
        // While a write is pending, later calls return at once, so the single write happens 2s
        // after the first call and includes every change made before it runs.
        if (persistJob?.isActive == true) return
        persistJob = storeScope.launch {
            delay(2_000)
            persistToDisk()
        }
    }

    fun launchOnStore(block: suspend AccountStore.() -> Unit): Job =
        storeScope.launch { block() }

    fun getById(id: Long): AccountModel? = accounts[id]

    fun getStore(type: AccountCollectionType): AccountCollectionStore =
        stores.getOrPut(type) { AccountCollectionStore(context, type, this, dispatcher, storeScope) }

    // Single write path for account models. Emits only for actually changed rows, and
    // notifies every collection store except [exclude].
    suspend fun put(account: AccountModel, exclude: AccountCollectionStore? = null) =
        putAll(listOf(account), exclude)

    suspend fun putAll(newAccounts: List<AccountModel>, exclude: AccountCollectionStore? = null) =
        withContext(dispatcher) {
            if (newAccounts.isEmpty()) return@withContext
            val changed = ArrayList<AccountModel>()
            for (account in newAccounts) {
                val existing = accounts[account.id]
                // Example: if two models are put and one merges to a value equal to the cached
                // row, only the other is stored and emitted.
                val merged = account.mergedOver(existing)
                if (existing != merged) {
                    accounts[merged.id] = merged
                    changed += merged
                }
            }
            if (changed.isEmpty()) return@withContext
            // Order after a change: schedule the write, emit each model, notify every store except
            // exclude, then emit the whole batch.
            schedulePersist()
            for (account in changed) accountUpdates.emit(account)
            for (store in stores.values) {
                if (store === exclude) continue
                store.onAccountsUpdatedFromCentral(changed)
            }
            // toList hands collectors a separate list from the working one.
            _changes.emit(changed.toList())
        }

    suspend fun transformById(id: Long, transform: (AccountModel) -> AccountModel) {
        // An id missing from the cache is ignored. The transformed model still goes through the
        // merge in putAll.
        val current = accounts[id] ?: return
        put(transform(current))
    }

    suspend fun transformByIds(ids: List<Long>, transform: (AccountModel) -> AccountModel) {
        if (ids.isEmpty()) return
        // Ids not in the cache are dropped.
        val transformed = ids.mapNotNull { id -> accounts[id]?.let { transform(it) } }
        putAll(transformed)
    }

    suspend fun removeFromAllCollections(
        accountId: Long,
        keepIn: (AccountCollectionType) -> Boolean = { false },
    ) = withContext(dispatcher) {
        for (store in stores.values) {
            if (!keepIn(store.type)) store.removeById(accountId)
        }
    }

    internal fun markFetched(id: Long) {
        fetchedAt[id] = Instant.now()
    }

    suspend fun clearAllStores(): Boolean = withContext(dispatcher) {
        // Stores are cleared before their files are deleted. Cancelling persistJob keeps a pending
        // debounced write from recreating account_store.json. The result is that of the final
        // delete.
        stores.values.forEach { it.clearOnStoreThread() }
        collectionPersistenceFiles().forEach { it.delete() }
        accounts.clear()
        fetchedAt.clear()
        persistJob?.cancel()
        persistJob = null
        getPersistenceFile().delete()
    }

    fun clearStores(predicate: (AccountCollectionType) -> Boolean) {
        // Returns before anything is cleared. The collection pass that follows can then evict
        // accounts that only the cleared stores referenced.
        storeScope.launch {
            for ((_, store) in stores) {
                if (predicate(store.type)) store.clearOnStoreThread()
            }
            garbageCollectOnStoreThread()
        }
    }

    fun invalidateAllStores() {
        storeScope.launch {
            for ((_, store) in stores) store.invalidateOnStoreThread()
        }
    }

    fun invalidateAccountFreshness() {
        fetchedAt.clear()
    }

    /** Debug hook: shuffles and invalidates every collection. */
    fun debugShuffleAndInvalidate() {
        storeScope.launch {
            for ((_, store) in stores) {
                store.debugShuffle()
                store.invalidateOnStoreThread()
            }
        }
    }

    /** Flush the debounced account-model cache + every collection's pending writes to
     * disk immediately. */
    suspend fun flushAllPersistence() = withContext(dispatcher) {
        // A pending debounced write is cancelled and run now. With none pending, the account file
        // is not rewritten, but every store is still flushed.
        persistJob?.let { pending ->
            if (pending.isActive) {
                pending.cancel()
                persistJob = null
                persistToDisk()
            }
        }
        stores.values.forEach { it.flushOnStoreThread() }
    }

    fun setGcProtectedIds(gcProtectedIds: () -> Set<Long>) {
        this.gcProtectedIds = gcProtectedIds
    }

    /** Evicts accounts that no collection references, that are not GC-protected and that
     * were not fetched within [CURRENT_ACCOUNT_TTL_MS]. */
    internal fun garbageCollectOnStoreThread() {
        val referenced = collectionReferencedIds()
        val keep = referenced + gcProtectedIds()
        // Example: an unreferenced, unprotected account fetched 10 minutes ago stays; at 31
        // minutes it is evicted.
        val evictable = accounts.keys.filter { it !in keep && !isFresh(it, CURRENT_ACCOUNT_TTL_MS) }
        if (evictable.isEmpty()) return
        evictable.forEach {
            accounts.remove(it)
            fetchedAt.remove(it)
        }
        persistToDisk()
    }

    /**
     * No replay: collectors see only models emitted after they subscribe.
     */
    fun observeAccountUpdates(): Flow<AccountModel> = accountUpdates

    /**
     * Emits only changed rows for this id, never its current cached value.
     */
    fun observeAccount(id: Long): Flow<AccountModel> =
        accountUpdates.filter { it.id == id }

    companion object {
        /**
         * 300,000 ms, the default ttl for isFresh.
         */
        private val OTHER_ACCOUNT_TTL_MS = (5).minutes.inWholeMilliseconds

        /**
         * 30 minutes, the freshness window that protects accounts from garbage collection.
         */
        private const val CURRENT_ACCOUNT_TTL_MS = 1_800_000L
    }
}
