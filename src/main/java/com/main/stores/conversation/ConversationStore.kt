package com.main.stores.conversation

import android.content.Context
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Owns a per-thread [ConversationThreadStore] for each conversation participant,
 * along with the on-disk thread cache files.
 */
class ConversationStore(private val context: Context) {

    /**
     * Parallelism 1 means at most one coroutine runs on this dispatcher at a time, so store work
     * is serialized.
     */
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)
    /**
     * SupervisorJob stops one failing launch from cancelling the others.
     */
    private val storeScope = CoroutineScope(SupervisorJob() + dispatcher)
    private val threads = ConcurrentHashMap<Long, ConversationThreadStore>()

    /**
     * Returns the per-thread store, creating it on first request.
     */
    fun thread(participantId: Long): ConversationThreadStore {
        return threads[participantId] ?: run {
            val created = ConversationThreadStore(participantId, dispatcher, context, storeScope)
            // On a race, putIfAbsent returns the existing store, so every caller shares one
            // instance and the extra one is dropped.
            threads.putIfAbsent(participantId, created) ?: created
        }
    }

    /** Non-creating accessor. Returns null if no store for the id has been opened yet. */
    fun peekThread(participantId: Long): ConversationThreadStore? = threads[participantId]

    /** Launches [block] on the store's scope. */
    fun launchOnStore(block: suspend () -> Unit): Job = storeScope.launch { block() }

    /**
     * Wipe the store + all on-disk thread caches.
     */
    suspend fun clearAll() {
        // Runs on the serial dispatcher so it cannot interleave with other store work.
        withContext(dispatcher) {
            threads.values.forEach { it.clear() }
            // The next thread() call creates a fresh store.
            threads.clear()
            // Delete anything in our filesDir namespace.
            context.filesDir.listFiles { f -> f.name.startsWith("conversation_thread_") }
                ?.forEach { it.delete() }
        }
    }

    /**
     * Cache hygiene — any cached thread file for a participantId not in [protectedIds]
     * and without an open store is a candidate for deletion.
     *
     * Candidates not modified in the last 30 days are deleted. If the remaining
     * candidates exceed [CACHE_TOTAL_BYTES] (50 MB) in total, the oldest (by mtime)
     * are evicted until within cap.
     */
    fun enforceCachePolicy(protectedIds: Set<Long>) {
        // Runs asynchronously; the call returns before any file is deleted.
        storeScope.launch {
            val now = System.currentTimeMillis()
            val filesOnDisk = context.filesDir.listFiles { f ->
                f.name.startsWith("conversation_thread_")
            } ?: emptyArray()
            // Names that don't parse to a Long are never deleted here.
            val candidates = filesOnDisk.mapNotNull { f ->
                val pid = f.name
                    .removePrefix("conversation_thread_")
                    .removeSuffix(".json")
                    .toLongOrNull()
                    ?: return@mapNotNull null
                if (pid in protectedIds) return@mapNotNull null
                // Files backing an open store are never evicted.
                if (pid in threads.keys) return@mapNotNull null
                f
            }

            // Stale by age
            val (stale, fresh) = candidates.partition {
                // 30 days is 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms.
                now - it.lastModified() > CACHE_STALE_DAYS * 24 * 60 * 60 * 1000L
            }
            stale.forEach { it.delete() }

            // Stale by total size: evict oldest until within cap
            var total = 0L
            // Only unprotected, unopened files count toward the cap.
            fresh.forEach { total += it.length() }
            if (total > CACHE_TOTAL_BYTES) {
                // Oldest first. Example: 60 MB total with a 15 MB oldest file deletes only that
                // file and leaves 45 MB.
                for (f in fresh.sortedBy { it.lastModified() }) {
                    if (total <= CACHE_TOTAL_BYTES) break
                    total -= f.length()
                    f.delete()
                }
            }
        }
    }

    /** The set of participant ids with an open store. */
    fun liveParticipantIds(): Set<Long> = threads.keys.toSet()

    /**
     * Non-creating, existence-aware accessor. Returns the live store, or opens one
     * only if a cached thread file exists on disk.
     */
    fun existingThread(participantId: Long): ConversationThreadStore? {
        threads[participantId]?.let { return it }
        val file = File(context.filesDir, "conversation_thread_$participantId.json")
        // Without a cached file, no store is created.
        if (!file.exists()) return null
        return thread(participantId)
    }

    companion object {
        private const val CACHE_TOTAL_BYTES = 50L * 1024 * 1024 // 50 MB
        private const val CACHE_STALE_DAYS = 30L
    }
}
