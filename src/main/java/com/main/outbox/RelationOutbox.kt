/*
 * Keeps a persistent, ordered queue of per-account relation patches and sends them to the server
 * one at a time. Patches with the same merge key are folded into one entry, published through a
 * StateFlow, written to a JSON file on changes and reloaded on start. A drain pass submits entries
 * in queue order. Confirmed entries run their deferred actions and leave the queue, rejected ones
 * are dropped and reported, and a retryable failure stops the pass and schedules a backed-off
 * retry. State is changed only on one single-parallelism dispatcher, and drains start from init,
 * enqueue, flush, network availability and the retry timer.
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
import com.main.stores.util.StoreFileRecovery
import com.main.workflows.account.RelationPatchOutcome
import com.main.workflows.account.TxAction
import com.main.workflows.account.handleRelationRejection
import com.main.workflows.account.postFixTxAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import java.io.File
import unnamed.RetryJitter

class RelationOutbox(private val context: Context) {
    companion object {
        /**
         * Cap on retryable failures per entry: once the bumped attempts count reaches this, the
         * entry is dropped instead of retried.
         */
        private const val MAX_ATTEMPTS = 20
    }

    /**
     * Only one coroutine runs here at a time, so entries and the flags below are never changed in
     * parallel. Coroutines still interleave at suspension points such as submit and delay, which
     * is why drainOnce re-checks entry identity.
     */
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)
    /**
     * SupervisorJob keeps one failing launch from cancelling the scope or its other coroutines.
     */
    private val outboxScope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Unknown keys in the stored file are skipped instead of failing the decode, and
     * default-valued fields are still written.
     */
    private val json = Json {
        ignoreUnknownKeys = true

        encodeDefaults = true
    }
    /**
     * Keyed by mergeKey, so there is at most one entry per key; insertion order is the order
     * drainOnce submits them.
     */
    private val entries = LinkedHashMap<String, PendingMutation>()
    /**
     * Snapshot of the entries' values, republished after changes; pending is the read-only view
     * awaitDrained waits on.
     */
    private val _pending = MutableStateFlow<List<PendingMutation>>(emptyList())
    private val pending: StateFlow<List<PendingMutation>> = _pending.asStateFlow()

    // Account ids with an in-flight message; every reader treats these as pending.
    private val pendingMessageAccountIds = MutableStateFlow<Set<Long>>(emptySet())

    /**
     * Set while requestDrain runs; a second request during that time only sets redrainRequested.
     */
    private var draining = false
    private var redrainRequested = false
    /**
     * Consecutive transient failures, used as the backoff exponent; reset by a full drain, flush
     * and clear.
     */
    private var transientFailures = 0
    private var retryJob: Job? = null
    /**
     * Pending post-network flush, replaced on each onAvailable.
     */
    private var settleJob: Job? = null

    /**
     * Drained means the pass got through every entry. Transient means it stopped at a retryable
     * failure with a retry scheduled. Idle means the queue was empty, there was no account or
     * there was no connection.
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

    init {
        // Load and the first drain run on the outbox scope rather than the caller's thread, so
        // entries stored by an earlier run are retried right away.
        outboxScope.launch {
            loadFromDisk()
            requestDrain()
        }
        registerConnectivityCallback()
    }

    /** Runs the post-fix actions only after the server has confirmed the patch. */
    private suspend fun applyPostFix(entry: PendingMutation) {
        when (entry) {
            is PendingMutation.RelationPatch -> entry.actions.forEachIndexed { index, action ->
                val isLastAction = index == entry.actions.lastIndex
                // Each action is wrapped so one failing action neither skips the rest nor fails
                // the drain. Only the last action can get true as the third argument, and only if
                // no match alert was shown: two actions with matchAlertShown false get false, then
                // true.
                runCatching {
                    postFixTxAction(action, entry.accountId, isLastAction && !entry.matchAlertShown)
                }.onFailure { it.printStackTrace() }
            }
        }
    }

    private fun backoffMillis(failures: Int): Long {
        // Base of 5 s, doubled per failure, with the exponent capped at 16 and the result at 30
        // minutes. One failure gives 10,000 ms, three give 40,000 ms, and nine or more give
        // 1,800,000 ms, plus what RetryJitter adds.
        val exponential = (5_000L shl failures.coerceAtMost(16)).coerceAtMost(30 * 60_000L)
        return RetryJitter.nextMillis() + exponential
    }

    private suspend fun drainOnce(): DrainOutcome {
        if (entries.isEmpty()) return DrainOutcome.Idle
        val me = UserStore.instance.user?.account
        // Idle leaves entries in place; a later enqueue, flush or network callback starts another
        // pass.
        if (me == null || !ServiceGenerator.isConnected()) return DrainOutcome.Idle

        // Iterates a copy because entries changes inside the loop and through merges that run
        // while submit is suspended.
        for (entry in entries.values.toList()) {
            if (entries[entry.mergeKey] !== entry) continue // superseded by a newer merge

            when (submit(entry)) {
                SubmitOutcome.Confirmed -> {
                    applyPostFix(entry)
                    // A newer entry merged meanwhile carries these actions at its start; they have
                    // just run, so they are taken off it.
                    val current = entries[entry.mergeKey]
                    val ran = (entry as PendingMutation.RelationPatch).actions
                    if (current !== entry && current is PendingMutation.RelationPatch &&
                        current.actions.take(ran.size) == ran
                    ) entries[entry.mergeKey] = current.copy(actions = current.actions.drop(ran.size))
                    // If a newer merged entry replaced this one, it stays queued, since its merged
                    // patch still has to be sent.
                    removeIfCurrent(entry)
                }
                SubmitOutcome.Dropped -> removeIfCurrent(entry)
                SubmitOutcome.Transient -> {
                    val failing = entry as PendingMutation.RelationPatch
                    val bumped = failing.copy(attempts = failing.attempts + 1)
                    // If attempts was 19, the bump gives 20 and the entry is dropped; the pass
                    // then goes on to the next entry without scheduling a retry.
                    if (bumped.attempts >= MAX_ATTEMPTS) {
                        BaseLog.w(
                            "RelationOutbox",
                            "relation patch for ${failing.accountId} dropped after $MAX_ATTEMPTS attempts"
                        )
                        removeIfCurrent(entry)
                        publishAndPersist()
                        continue
                    }
                    // Only the current entry gets the bumped count; if a merge replaced it during
                    // submit, the newer entry keeps its own attempts.
                    if (entries[failing.mergeKey] === entry) entries[failing.mergeKey] = bumped
                    transientFailures++
                    publishAndPersist()
                    scheduleRetry()
                    // The pass stops at the first retryable failure, so later entries wait for the
                    // retry too.
                    return DrainOutcome.Transient
                }
            }
        }
        // Reached only when no entry stopped the pass, so backoff restarts from zero and the retry
        // timer is no longer needed.
        transientFailures = 0
        publishAndPersist()
        retryJob?.cancel()
        return DrainOutcome.Drained
    }

    private val persistenceFile: File get() = File(context.filesDir, "mutation_outbox.json")

    private fun loadFromDisk() {
        try {
            if (!persistenceFile.exists()) return

            // Runs before decoding; anything it throws lands in the catch like a decode error.
            StoreFileRecovery.checkBounded(persistenceFile)
            val persistenceModel = json.decodeFromString(OutboxPersistence.serializer(), persistenceFile.readText())
            entries.clear()
            // If the file holds two entries with one mergeKey, the later one wins and keeps the
            // earlier one's position.
            persistenceModel.entries.forEach { entries[it.mergeKey] = it }
            _pending.value = entries.values.toList()
        } catch (e: Exception) {
            // Any read or decode failure hands the file to StoreFileRecovery.discard and starts
            // with an empty queue.
            StoreFileRecovery.discard(persistenceFile, e, "RelationOutbox")
            entries.clear()
        }
    }

    private fun merge(entry: PendingMutation) {
        val merged = when {
            entry is PendingMutation.RelationPatch &&
                entries[entry.mergeKey] is PendingMutation.RelationPatch -> {
                val existing = entries[entry.mergeKey] as PendingMutation.RelationPatch
                // Keys from the newer patch win, so {a:1,b:2} merged with {b:3} gives {a:1,b:3}.
                // Older actions come first, and matchAlertShown stays true once set. Re-putting an
                // existing key keeps its queue position.
                entry.copy(
                    patch = JsonObject(existing.patch + entry.patch),
                    actions = existing.actions + entry.actions,
                    matchAlertShown = entry.matchAlertShown || existing.matchAlertShown
                )
            }
            else -> entry
        }
        entries[entry.mergeKey] = merged
        publishAndPersist()
    }

    private fun publishAndPersist() {
        _pending.value = entries.values.toList()

        try {
            // Only the first 500 entries in queue order are written, while _pending publishes all
            // of them, so entries past that are not reloaded after a restart.
            val snapshot = OutboxPersistence(entries.values.take(500))
            persistenceFile.writeText(json.encodeToString(OutboxPersistence.serializer(), snapshot))
        } catch (e: Exception) {
            // A failed write is only logged; the in-memory queue stays as it is.
            e.printStackTrace()
        }
    }

    private fun registerConnectivityCallback() {
        try {
            NetworkCallback.registerNetworkCallback(
                context.applicationContext,
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        // Let the new network settle for a moment before flushing.
                        settleJob?.cancel()
                        // Cancelling the previous job means several onAvailable calls within a
                        // second lead to one flush, a second after the last.
                        settleJob = outboxScope.launch {
                            delay(1_000)
                            flush()
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // If registration throws, drains still start from init, enqueue, flush and the retry
            // timer.
            e.printStackTrace()
        }
    }

    private fun removeIfCurrent(entry: PendingMutation) {
        // Identity, not equality: an entry that was merged over or replaced while it was being
        // submitted is left alone.
        if (entries[entry.mergeKey] === entry) entries.remove(entry.mergeKey)
    }

    // A request arriving while a drain runs is folded into one more pass of the running drain.
    private suspend fun requestDrain() {
        if (draining) {
            redrainRequested = true
            return
        }
        draining = true
        try {
            do {
                redrainRequested = false
                // Transient and Idle end the loop even if another request arrived; a Transient
                // pass already has a retry scheduled.
                if (drainOnce() != DrainOutcome.Drained) break
            } while (redrainRequested)
        } finally {
            // In finally so an exception thrown by a drain does not leave the flag set and block
            // every later request.
            draining = false
        }
    }

    private fun scheduleRetry() {
        retryJob?.cancel()
        retryJob = outboxScope.launch {
            delay(backoffMillis(transientFailures))
            // Cleared before draining so the retryJob cancel calls in drainOnce and scheduleRetry
            // do not cancel this running coroutine.
            retryJob = null
            requestDrain()
        }
    }

    private suspend fun submit(entry: PendingMutation): SubmitOutcome {
        val outcome = when (entry) {
            is PendingMutation.RelationPatch -> {
                val response = runCatching {
                    AccountController.setRelation(
                        entry.accountId,
                        entry.patch.toPatchMap()
                    )
                }.getOrNull() // thrown (network) = transient
                when {
                    // No response: retry.
                    response == null -> SubmitOutcome.Transient
                    // Server confirmed.
                    response.isSuccess -> SubmitOutcome.Confirmed
                    // 5xx: retry.
                    response.status >= 500 -> SubmitOutcome.Transient
                    // Any other status: drop and report the rejection.
                    else -> {
                        BaseLog.w(
                            "RelationOutbox",
                            "relation patch for ${entry.accountId} dropped: ${response.status}"
                        )
                        // Reports the rejection to the account workflow with the status and the
                        // error name, if the body has one.
                        handleRelationRejection(
                            entry.accountId,
                            RelationPatchOutcome.Rejected(response.status, response.errorBody?.errorName)
                        )
                        SubmitOutcome.Dropped
                    }
                }
            }
        }
        return outcome
    }

    /**
     * Completes when the queue is empty (confirmed or dropped). For callers that explicitly want to wait
     * for confirmation.
     */
    suspend fun awaitDrained() {
        // Returns at once if the queue is already empty; in-flight messages from
        // markPendingMessage are not counted.
        pending.first { it.isEmpty() }
    }

    /**
     * Runs on the outbox dispatcher, so it only interleaves with a drain at the drain's suspension
     * points. A submit already in flight then finds its entry gone, and the identity checks keep
     * it from being put back.
     */
    suspend fun clear() = withContext(dispatcher) {
        entries.clear()
        pendingMessageAccountIds.value = emptySet()
        transientFailures = 0
        retryJob?.cancel()
        _pending.value = emptyList()
        persistenceFile.delete()
    }

    /** Marks an account as having an in-flight message; it counts as pending until [confirmMessage]. */
    fun markPendingMessage(accountId: Long) {
        // update applies the change atomically, so these can be called from any thread.
        pendingMessageAccountIds.update { it + accountId }
    }

    fun confirmMessage(accountId: Long) {
        pendingMessageAccountIds.update { it - accountId }
    }

    /** Account ids with at least one pending relation patch or in-flight message. */
    fun pendingRelationAccountIds(): Set<Long> {
        val accounts = HashSet<Long>()
        // Reads the published snapshot rather than entries, so it can be called off the outbox
        // dispatcher.
        for (entry in _pending.value) {
            if (entry is PendingMutation.RelationPatch) accounts.add(entry.accountId)
        }
        accounts += pendingMessageAccountIds.value
        return accounts
    }

    /** Queues a relation patch; its post-fix actions run only after the server confirms it. */
    fun enqueue(
        accountId: Long,
        relationPatch: Map<String, Any?>,
        action: TxAction,
        matchAlertShown: Boolean
    ) {
        // Returns at once; the merge and the drain run later on the outbox scope, and outcomes
        // surface only through pending, the post-fix actions and handleRelationRejection.
        outboxScope.launch {
            merge(
                PendingMutation.RelationPatch(
                    accountId = accountId,
                    patch = relationPatch.toJsonObject(),
                    actions = listOf(action),
                    matchAlertShown = matchAlertShown
                )
            )
            // If a drain is already running, this only asks it for one more pass.
            requestDrain()
        }
    }

    fun flush() {
        outboxScope.launch {
            // Resetting the count and cancelling the timer makes a flush try at once, and a new
            // transient failure backs off from about 10 s again.
            transientFailures = 0
            retryJob?.cancel()
            requestDrain()
        }
    }
}
