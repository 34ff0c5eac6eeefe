/*
 * Keeps the current feed in a StateFlow that observers read, while replace, append and clear write
 * it on a single-threaded IO dispatcher so updates apply one at a time. Freshness comes from the
 * timestamp set by replace.
 */
package com.main.stores.feed

import com.main.apis.models.FeedItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.joda.time.Instant
import kotlin.time.Duration.Companion.minutes

class FeedStore {

    /**
     * Parallelism of one serializes the read-modify-write in append against other writes.
     */
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)
    private val storeScope = CoroutineScope(SupervisorJob() + dispatcher)

    private val _snapshot = MutableStateFlow(FeedSnapshot())
    val snapshot: StateFlow<FeedSnapshot> = _snapshot.asStateFlow()

    fun isFresh(): Boolean {
        // No timestamp, as after clear or before any replace, counts as stale; e.g. a snapshot
        // stored 4 minutes ago is fresh, one 5 minutes old is not.
        return _snapshot.value.timestamp?.let { ts ->
            val ageMs = Instant.now().millis - ts.millis
            ageMs < TTL_MS
        } ?: false
    }

    /**
     * Stamps the new snapshot with the current time.
     */
    suspend fun replace(items: List<FeedItemModel>, cursorNext: String?, totalCount: Int?) {
        withContext(dispatcher) {
            _snapshot.value = FeedSnapshot(items, cursorNext, totalCount, Instant.now())
        }
    }

    suspend fun append(items: List<FeedItemModel>, cursorNext: String?, totalCount: Int?) {
        withContext(dispatcher) {
            val s = _snapshot.value
            // New items go after existing ones, and the old timestamp is kept, so appending never
            // extends freshness.
            _snapshot.value = s.copy(
                items = s.items + items,
                cursorNext = cursorNext,
                totalCount = totalCount
            )
        }
    }

    suspend fun clear() {
        withContext(dispatcher) {
            _snapshot.value = FeedSnapshot()
        }
    }

    companion object {
        private val TTL_MS = 5.minutes.inWholeMilliseconds
    }
}
