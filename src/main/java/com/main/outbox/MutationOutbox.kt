/*
 * Keeps a queue of relation patches, one entry per merge key, that survives restarts and sends
 * each entry to the server, retrying with a capped exponential back-off when the request fails
 * transiently. All mutable state is touched only from coroutines on a single-threaded IO
 * dispatcher, so the public methods and the connectivity callback launch their work there instead
 * of changing fields directly. A drain walks a snapshot of the entries in insertion order.
 * Confirmed entries run their follow-up actions and are removed, rejected entries are reported and
 * dropped, and the first transient failure ends the pass and arms a retry timer. Changes are
 * published to a state flow and written to a JSON file, which init loads before the first drain.
 */
package com.main.outbox

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.main.apis.ServiceGenerator
import com.main.controllers.account.AccountController
import com.main.devutilities.BaseLog
import com.main.devutilities.NetworkCallback
import com.main.stores.UserStore
import com.main.workflows.account.RelationPatchOutcome
import com.main.workflows.account.TxAction
import com.main.workflows.account.handleRelationRejection
import com.main.workflows.account.postFixTxAction
import java.io.File
import kotlin.math.min
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import unnamed.RetryJitter

class MutationOutbox(private val context: Context) {
    /**
     * Only one coroutine runs at a time, so the plain fields need no locks. Work can still
     * interleave at suspension points: a merge may run while a drain is suspended in submit.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope and every later launch.
     */
    private val outboxScope = CoroutineScope(SupervisorJob() + dispatcher)

    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * A linked map keeps insertion order, and putting a value under an existing key keeps that
     * key's original position, so a merged entry is not moved to the back of the queue.
     */
    private val entries = linkedMapOf<String, PendingMutation>()

    private var draining = false
    private var redrainRequested = false
    private var transientFailures = 0
    private var retryJob: Job? = null
    private var settleJob: Job? = null

    private val _pending = MutableStateFlow<List<PendingMutation>>(emptyList())
    private val pending: StateFlow<List<PendingMutation>> = _pending.asStateFlow()

    /**
     * These ids are held only in memory, are not written to the file, and are reset by clear.
     */
    private val pendingMessageAccountIds = MutableStateFlow<Set<Long>>(emptySet())

    /**
     * Returns the union of accounts with a queued relation patch and accounts with a message still
     * marked pending.
     */
    fun pendingRelationAccountIds(): Set<Long> {
        val relations = _pending.value
            .mapNotNull { (it as? PendingMutation.RelationPatch)?.accountId }
        return (relations + pendingMessageAccountIds.value).toSet()
    }

    fun hasPendingRelationPatch(accountId: Long): Boolean =
        _pending.value.any { it is PendingMutation.RelationPatch && it.accountId == accountId }

    /**
     * Returns at once if the published list is already empty. Pending message ids are not
     * considered.
     */
    suspend fun awaitDrained() {
        pending.first { it.isEmpty() }
    }

    fun markPendingMessage(accountId: Long) {
        pendingMessageAccountIds.update { it + accountId }
    }

    fun confirmMessage(accountId: Long) {
        pendingMessageAccountIds.update { it - accountId }
    }

    init {
        outboxScope.launch {
            loadFromDisk()
            requestDrain()
        }
        registerConnectivityCallback()
    }

    /**
     * The map is converted inside the launched coroutine, so it is read after enqueue returns.
     */
    fun enqueue(
        accountId: Long,
        relationPatch: Map<String, Any?>,
        action: TxAction,
        matchAlertShown: Boolean
    ) {
        outboxScope.launch {
            merge(
                PendingMutation.RelationPatch(
                    accountId = accountId,
                    patch = relationPatch.toJsonObject(),
                    actions = listOf(action),
                    matchAlertShown = matchAlertShown
                )
            )
        }
    }

    fun clear() {
        outboxScope.launch {
            entries.clear()
            pendingMessageAccountIds.value = emptySet()
            transientFailures = 0
            retryJob?.cancel()
            publishAndPersist()
        }
    }

    fun flush() {
        outboxScope.launch {
            // A reconnect (or an explicit flush) supersedes any back-off timer:
            // attempt now, and start the curve over if it still fails.
            transientFailures = 0
            retryJob?.cancel()
            requestDrain()
        }
    }

    /**
     * Each action is run on its own, so one failing action does not stop the others. For example,
     * with actions [a, b, c] and no alert shown yet, only c may raise the alert.
     */
    private suspend fun applyPostFix(entry: PendingMutation) {
        when (entry) {
            is PendingMutation.RelationPatch -> {
                val lastIndex = entry.actions.lastIndex
                entry.actions.forEachIndexed { index, action ->
                    // Only the last action may raise the match alert, and only
                    // if none was shown yet.
                    val alertAllowed = !entry.matchAlertShown && index == lastIndex
                    runCatching {
                        postFixTxAction(action, entry.accountId, alertAllowed)
                    }.onFailure { it.printStackTrace() }
                }
            }
        }
    }

    /**
     * With a 5 s base and a 30 min cap, the multiplier is capped at 360. Zero failures wait 5 s,
     * one failure waits 10 s, and eight failures wait 1,280 s. From nine failures on, 2^9 = 512
     * exceeds 360, so the wait stays at 30 min. Jitter is added after the cap.
     */
    private fun backoffMillis(failures: Int): Long {
        val base = 5_000L
        val cap = 30 * 60_000L
        val multiplier = min(1L shl min(failures, 16), cap / base)
        return min(base * multiplier, cap) + RetryJitter.nextMillis()
    }

    /**
     * Idle arms no timer. The entries wait until a flush, a reconnect or a new merge.
     */
    private suspend fun drainOnce(): DrainOutcome {
        if (entries.isEmpty()) return DrainOutcome.Idle
        val user = UserStore.instance.user
        if (user?.account == null) return DrainOutcome.Idle
        if (!ServiceGenerator.isConnected()) return DrainOutcome.Idle

        // Snapshot in insertion order; entries replaced by a merge in the
        // meantime are skipped by the identity check.
        for (entry in entries.values.toList()) {
            // Skips snapshot entries that a merge replaced or that clear removed.
            if (entries[entry.mergeKey] !== entry) continue
            when (submit(entry)) {
                SubmitOutcome.Confirmed -> {
                    applyPostFix(entry)
                    // If a merge replaced the entry during submit, the merged entry stays queued
                    // and is sent on a later pass.
                    removeIfCurrent(entry)
                }

                SubmitOutcome.Dropped -> removeIfCurrent(entry)

                // The remaining entries stay untouched. The removals made so far are still
                // persisted.
                SubmitOutcome.Transient -> {
                    transientFailures++
                    publishAndPersist()
                    scheduleRetry()
                    return DrainOutcome.Transient
                }
            }
        }
        // A full pass restarts the back-off curve and discards any pending timer.
        transientFailures = 0
        publishAndPersist()
        retryJob?.cancel()
        return DrainOutcome.Drained
    }

    private val persistenceFile: File
        get() = File(context.filesDir, "mutation_outbox.json")

    /**
     * If the file holds duplicate keys, the last entry wins. On a decode failure the queue starts
     * empty and the published list is left as it was.
     */
    private fun loadFromDisk() {
        try {
            val file = persistenceFile
            if (!file.exists()) return
            val persistence = json.decodeFromString(
                OutboxPersistence.serializer(),
                file.readText()
            )
            entries.clear()
            persistence.entries.forEach { entries[it.mergeKey] = it }
            _pending.value = entries.values.toList()
        } catch (e: Exception) {
            e.printStackTrace()
            entries.clear()
        }
    }

    /**
     * For example, a queued patch {a:1, b:2} merged with {b:3, c:4} becomes {a:1, b:3, c:4}.
     * Actions are appended, and the alert flag stays set once either side has it.
     */
    private fun merge(mutation: PendingMutation) {
        val previous = entries[mutation.mergeKey]
        val merged = when {
            previous is PendingMutation.RelationPatch &&
                    mutation is PendingMutation.RelationPatch ->
                mutation.copy(
                    // Per-field merge: newer fields override older ones.
                    patch = JsonObject(previous.patch + mutation.patch),
                    actions = previous.actions + mutation.actions,
                    matchAlertShown = previous.matchAlertShown || mutation.matchAlertShown
                )

            else -> mutation
        }
        entries[mutation.mergeKey] = merged
        publishAndPersist()
        // Outside a drain, a new entry is first sent after the back-off delay for the current
        // failure count, which is 5 s plus jitter when there are no failures.
        if (draining) {
            redrainRequested = true
        } else if (retryJob?.isActive != true) {
            // A running back-off timer is left to fire on its own.
            scheduleRetry()
        }
    }

    /**
     * The flow is updated before the write, so observers see the change even if the file cannot be
     * written. The whole file is rewritten each time.
     */
    private fun publishAndPersist() {
        val snapshot = entries.values.toList()
        _pending.value = snapshot
        try {
            val file = persistenceFile
            file.writeText(
                json.encodeToString(
                    OutboxPersistence.serializer(),
                    OutboxPersistence(snapshot)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun registerConnectivityCallback() {
        try {
            val appContext = context.applicationContext
            NetworkCallback.registerNetworkCallback(appContext, object :
                ConnectivityManager.NetworkCallback() {
                // Each newly available network restarts the one-second wait, so a quick series of
                // network changes leads to a single flush.
                override fun onAvailable(network: Network) {
                    // Settle delay before flushing on a newly available network.
                    settleJob?.cancel()
                    settleJob = outboxScope.launch {
                        delay(1000)
                        flush()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeIfCurrent(entry: PendingMutation) {
        if (entries[entry.mergeKey] === entry) {
            entries.remove(entry.mergeKey)
        }
    }

    /**
     * A call made during a drain only sets the flag, and the running loop picks it up.
     */
    private suspend fun requestDrain() {
        if (draining) {
            redrainRequested = true
            return
        }
        draining = true
        try {
            // Loops in place because merges arriving mid-loop must not start
            // a second drain.
            do {
                redrainRequested = false
            } while (drainOnce() == DrainOutcome.Drained && redrainRequested)
        } finally {
            // Runs on cancellation too, so a cancelled drain does not block later ones.
            draining = false
        }
    }

    /**
     * At most one retry timer is tracked, and a new timer replaces the old one.
     */
    private fun scheduleRetry() {
        retryJob?.cancel()
        retryJob = outboxScope.launch {
            delay(backoffMillis(transientFailures))
            // Clearing the reference before draining means the drain's retryJob?.cancel() does not
            // cancel this running coroutine, and merge sees no active timer.
            retryJob = null
            requestDrain()
        }
    }

    private suspend fun submit(entry: PendingMutation): SubmitOutcome =
        when (entry) {
            is PendingMutation.RelationPatch -> {
                val response = runCatching {
                    AccountController.setRelation(
                        entry.accountId,
                        entry.patch.toPatchMap()
                    )
                }.onFailure { if (it is CancellationException) throw it }.getOrNull()
                when {
                    // No response or 502: retry later.
                    response == null -> SubmitOutcome.Transient

                    response.isSuccess -> SubmitOutcome.Confirmed

                    response.status == 502 -> SubmitOutcome.Transient

                    else -> {
                        BaseLog.w(
                            "MutationOutbox",
                            "relation patch for ${entry.accountId} dropped: ${response.status}"
                        )
                        // Any other non-success status is reported to the rejection handler, and
                        // the entry is removed without a retry.
                        handleRelationRejection(
                            entry.accountId,
                            RelationPatchOutcome.Rejected(
                                status = response.status,
                                errorName = response.errorBody?.errorName
                            )
                        )
                        SubmitOutcome.Dropped
                    }
                }
            }
        }

    companion object {}

    /**
     * Only Drained lets requestDrain run another pass.
     */
    enum class DrainOutcome {
        Drained,
        Transient,
        Idle
    }

    enum class SubmitOutcome {
        Confirmed,
        Transient,
        Dropped
    }
}
