package com.main.outbox

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.main.apis.ServiceGenerator
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.BackendException
import com.main.apis.client.throwFailure
import com.main.apis.errors.isOfflineException
import com.main.devutilities.BaseLog
import com.main.devutilities.NetworkCallback
import com.main.modelsapi.MessagePost
import com.main.modelsapi.MessagePostResult
import com.main.repository.ConversationRepository
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.stores.conversation.ConversationMessage
import com.main.stores.conversation.ConversationStore
import com.main.stores.conversation.MessageState
import com.main.stores.util.StoreFileRecovery
import com.main.threads.AppIO
import java.io.File
import java.util.Date
import java.util.HashSet
import java.util.LinkedHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitSingle
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import unnamed.RetryJitter

/**
 * Durable queue for outgoing conversation mutations.
 *
 * Delivers [PendingMessageMutation]s to the backend on a single-threaded dispatcher so
 * ordering is preserved, persists the queue to disk so it survives process death, and
 * drains it on start and when the network returns. On a transient failure it
 * reschedules itself with a capped exponential backoff; a drained queue resets that
 * backoff for the next incident.
 */
class MessageOutbox(
    private val context: Context,
    private val store: ConversationStore,
    private val repository: () -> ConversationRepository,
    /**
     * Suspends until in-flight relation patches have completed. Awaited before queued
     * sends are delivered.
     */
    private val awaitRelationPatches: suspend () -> Unit
) {
    /**
     * Confirmed and Dropped remove the mutation; Transient keeps it for a backoff retry.
     */
    enum class SubmitOutcome { Confirmed, Transient, Dropped }

    /** What one drain pass accomplished. */
    enum class DrainOutcome { Drained, Transient, Idle }

    // --- Callbacks ---

    /** Invoked for a send the backend rejected: (participantId, errorName). */
    var onSendRejected: ((Long, String?) -> Unit)? = null

    /**
     * Invoked with the participant id when a thread's first message was rejected or
     * exhausted its delivery attempts.
     */
    var onFirstMessageFailed: ((Long) -> Unit)? = null

    /**
     * All queue state, including entries, draining and the counters, is only touched on this
     * single-threaded dispatcher, so no locks are used. Coroutines can still interleave at
     * suspension points.
     */
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)
    /**
     * SupervisorJob keeps one failing launch from cancelling the scope and every later submission.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
    // The queue, keyed by mergeKey so a newer mutation for the same key replaces the older
    // one; iteration follows insertion order.
    internal val entries = LinkedHashMap<String, PendingMessageMutation>()
    private val _pending = MutableStateFlow<List<PendingMessageMutation>>(emptyList())
    private val pending: StateFlow<List<PendingMessageMutation>> = _pending.asStateFlow()
    private val hydrated = CompletableDeferred<Unit>()
    private val persistenceFile: File get() = File(context.filesDir, "message_outbox.json")

    private var draining = false
    private var redrainRequested = false
    private var transientFailures = 0
    private var settleJob: Job? = null
    private var retryJob: Job? = null

    init {
        scope.launch {
            loadFromDisk()
            rehydrateIntoStore()
            // Completes only after the journal has been both loaded and applied to the store.
            hydrated.complete(Unit)
        }
        registerConnectivityCallback()
    }

    /** Starts draining the queue. */
    fun start() {
        flush()
    }

    /**
     * Writes the optimistic transcript placeholder, then enqueues [content] for
     * [participantId]. Returns the message's client key so the caller can track it.
     */
    fun send(participantId: Long, content: String, isFirstMessage: Boolean): String {
        // The key and timestamp are created on the caller's thread so the key can be returned
        // before the placeholder is inserted.
        val clientKey = ConversationMessage.newClientKey()
        val createdOn = Date()
        scope.launch {
            store.thread(participantId).insertOptimistic(content, createdOn, clientKey)
            val mutation = PendingMessageMutation.Send(
                participantId = participantId,
                clientKey = clientKey,
                content = content,
                createdOnMillis = createdOn.time,
                isFirstMessage = isFirstMessage
            )
            // Replacing an existing key in a LinkedHashMap keeps that key's original position in
            // the queue.
            entries[mutation.mergeKey] = mutation
            publishAndPersist()
            requestDrain()
        }
        return clientKey
    }

    /**
     * Enqueues a "mark messages as seen" sync up to [upToId] for [participantId]. A queued
     * mark-seen for the same participant is only replaced by a higher id.
     */
    fun enqueueMarkSeen(participantId: Long, upToId: Long) {
        scope.launch {
            val mutation = PendingMessageMutation.MarkSeen(participantId, upToId)
            val queued = entries[mutation.mergeKey] as? PendingMessageMutation.MarkSeen
            // A queued mark-seen with an equal or higher id already covers this request.
            if (queued != null && queued.upToId >= upToId) return@launch
            entries[mutation.mergeKey] = mutation
            publishAndPersist()
            requestDrain()
        }
    }

    fun flush() {
        scope.launch {
            // An explicit flush resets the backoff and cancels a pending retry so the drain runs
            // right away.
            transientFailures = 0
            retryJob?.cancelAndJoin()
            requestDrain()
        }
    }

    /** Suspends until the pending queue is empty. */
    suspend fun awaitDrained() {
        // Returns at once if the queue is already empty.
        pending.first { it.isEmpty() }
    }

    /** Resolves once the on-disk journal has been loaded and applied to the store. */
    suspend fun awaitHydrated() {
        hydrated.await()
    }

    /**
     * Wipes the queued journal (in memory, the persisted file, and any pending retry)
     * without submitting anything. Returns whether the persisted file was deleted.
     */
    suspend fun clear(): Boolean = withContext(dispatcher) {
        // Runs on the queue dispatcher so it cannot interleave with a queue mutation. delete
        // returns false when no file exists.
        entries.clear()
        transientFailures = 0
        retryJob?.cancel()
        _pending.value = emptyList()
        persistenceFile.delete()
    }

    /** Participants that still have a queued send. */
    fun pendingParticipantIds(): Set<Long> =
        _pending.value
            .filterIsInstance<PendingMessageMutation.Send>()
            .mapTo(HashSet()) { it.participantId }

    /** Re-enqueues a failed send, flipping its placeholder back to `sending`. */
    fun retry(participantId: Long, clientKey: String) {
        scope.launch {
            // Only messages in the Failed state can be retried; otherwise nothing happens.
            val message = store.thread(participantId).thread.value.messages
                .firstOrNull { it.clientKey == clientKey && it.state == MessageState.Outgoing.Failed }
                ?: return@launch
            store.thread(participantId).markSending(clientKey)
            val mutation = PendingMessageMutation.Send(
                participantId = participantId,
                clientKey = clientKey,
                content = message.content,
                createdOnMillis = message.createdOn.time,
                isFirstMessage = false
            )
            entries[mutation.mergeKey] = mutation
            publishAndPersist()
            requestDrain()
        }
    }

    // --- Queue ---

    private fun removeIfCurrent(entry: PendingMessageMutation) {
        // Compares by identity so that a newer mutation stored under the same mergeKey while this
        // one was being submitted is kept rather than removed.
        if (entries[entry.mergeKey] === entry) entries.remove(entry.mergeKey)
    }

    private suspend fun onDeliveryExhausted(entry: PendingMessageMutation) {
        // A mark-seen that runs out of attempts is dropped with no visible effect.
        if (entry !is PendingMessageMutation.Send) return
        // Flip the placeholder to failed so the transcript shows the message as not sent.
        store.thread(entry.participantId).markFailed(entry.clientKey)
        if (entry.isFirstMessage) onFirstMessageFailed?.invoke(entry.participantId)
    }

    // --- Hydration ---

    /** Reconstructs the optimistic placeholders from the persisted journal. */
    private suspend fun rehydrateIntoStore() {
        for (entry in entries.values.filterIsInstance<PendingMessageMutation.Send>()) {
            store.thread(entry.participantId).insertOptimistic(
                entry.content,
                Date(entry.createdOnMillis),
                entry.clientKey
            )
        }
    }

    /**
     * The delay doubles per failure and is capped before jitter is added, so the total can go over
     * the cap. For example, 1 failure gives 10,000 ms, 8 failures give 1,280,000 ms, and from 9 on
     * the cap of 1,800,000 ms applies. The shift is limited to 16 so it cannot overflow.
     */
    private fun backoffMillis(failures: Int): Long =
        minOf(BACKOFF_BASE_MS shl failures.coerceAtMost(16), BACKOFF_CAP_MS) +
                RetryJitter.nextMillis()

    private suspend fun drainOnce(): DrainOutcome {
        if (entries.isEmpty()) return DrainOutcome.Idle
        // Stop when no account is available to authenticate the queued submissions with,
        // or when offline.
        val entryProperty = UserStore.instance.user
        // Returns Idle without scheduling a retry. Draining resumes only through flush, a new
        // enqueue or the network callback.
        if (entryProperty?.account == null || !ServiceGenerator.isConnected()) return DrainOutcome.Idle

        if (entries.values.any { it is PendingMessageMutation.Send }) {
            // A failure here is swallowed and delivery continues. runCatching also catches
            // cancellation.
            runCatching { awaitRelationPatches() }
        }

        // Iterates over a copy because send, enqueueMarkSeen and retry can change entries while a
        // submit is suspended. Changing a LinkedHashMap during direct iteration would throw
        // ConcurrentModificationException.
        val classifications = entries.values.toList()
        for (mutation in classifications) {
            // Skips a snapshot entry that was replaced or removed while an earlier submit was
            // suspended; the replacement is still in the map and is picked up on a later pass.
            if (entries[mutation.mergeKey] !== mutation) continue

            when (submit(mutation)) {
                SubmitOutcome.Confirmed,
                SubmitOutcome.Dropped -> removeIfCurrent(mutation)
                SubmitOutcome.Transient -> {
                    // Retry under a capped backoff, but give up on a mutation that has reached
                    // MAX_DELIVERY_ATTEMPTS attempts.
                    val bumped = mutation.withIncrementedAttempts()
                    // The mutation is dropped on its MAX_DELIVERY_ATTEMPTS-th transient failure.
                    // The loop then continues with the next entry instead of backing off.
                    if (bumped.attempts >= MAX_DELIVERY_ATTEMPTS) {
                        BaseLog.w("MessageOutbox", "${mutation.mergeKey} dropped after $MAX_DELIVERY_ATTEMPTS delivery attempts")
                        onDeliveryExhausted(mutation)
                        removeIfCurrent(mutation)
                        publishAndPersist()
                        continue
                    }
                    // Stores the bumped copy only if this mutation is still current, so a newer
                    // replacement keeps its own attempt count.
                    if (entries[mutation.mergeKey] === mutation) entries[mutation.mergeKey] = bumped
                    transientFailures += 1
                    publishAndPersist()
                    scheduleRetry()
                    // Stops at the first transient failure, so later entries wait behind it and
                    // are not sent out of order.
                    return DrainOutcome.Transient
                }
            }
        }

        transientFailures = 0
        publishAndPersist()
        retryJob?.cancel()
        return DrainOutcome.Drained
    }

    private fun scheduleRetry() {
        retryJob?.cancel()
        retryJob = scope.launch {
            // transientFailures is incremented before this runs, so the first retry waits about 10
            // s, not 5 s.
            delay(backoffMillis(transientFailures))
            retryJob = null
            requestDrain()
        }
    }

    private suspend fun requestDrain() {
        when {
            // A drain is already running and suspended. Only a flag is set here; the running loop
            // makes another pass only if its pass fully drained.
            draining -> redrainRequested = true
            else -> {
                draining = true
                try {
                    do {
                        redrainRequested = false
                        val outcome = drainOnce()
                    } while (outcome == DrainOutcome.Drained && redrainRequested)
                } finally {
                    draining = false
                }
            }
        }
    }

    // --- Submission ---

    private suspend fun submit(mutation: PendingMessageMutation): SubmitOutcome = when (mutation) {
        is PendingMessageMutation.Send -> submitSend(mutation)
        is PendingMessageMutation.MarkSeen -> submitMarkSeen(mutation)
    }

    private suspend fun submitMarkSeen(mutation: PendingMessageMutation.MarkSeen): SubmitOutcome {
        // Without a user id the attempt is treated as transient and counts toward the attempt
        // limit.
        val recipient = UserAuthStore.instance.userId ?: return SubmitOutcome.Transient
        val result = runCatching {
            val parameters = mapOf("is_new" to 0)
            ApiServiceFactory.getConversationApi()
                .markMessageAsSeen(recipient, mutation.participantId, parameters, mutation.upToId)
                .throwFailure()
                .subscribeOn(AppIO.scheduler)
                .awaitSingle()
        }
        val error = result.exceptionOrNull() ?: return SubmitOutcome.Confirmed
        if (error is CancellationException) throw error
        // Offline and server-side failures are retried by the backoff loop; anything else
        // cannot succeed on resend, so it is dropped rather than blocking the queue.
        return when {
            error.isOfflineException() -> SubmitOutcome.Transient
            // Only 5xx responses are retried; other backend errors are dropped.
            error is BackendException && error.getStatusCode() >= 500 -> SubmitOutcome.Transient
            else -> SubmitOutcome.Dropped
        }
    }

    private suspend fun submitSend(mutation: PendingMessageMutation.Send): SubmitOutcome {
        val recipient = UserAuthStore.instance.userId
            ?: return SubmitOutcome.Transient
        // The thread's last synced message id, when one is known.
        val reportedMessageId = store.peekThread(mutation.participantId)
            ?.thread?.value?.syncedUpTo
            ?.takeIf { it > 0L }
        val message = MessagePost(content = mutation.content, createdOn = Date(mutation.createdOnMillis))

        val result = runCatching<MessagePostResult> {
            ApiServiceFactory.getConversationApi()
                .postNewMessageObservable(recipient, mutation.participantId, message, reportedMessageId)
                .subscribeOn(AppIO.scheduler)
                .awaitSingle()
        }

        val error = result.exceptionOrNull()
        if (error is CancellationException) throw error
        return when {
            error == null -> {
                repository().applyServerMessages(mutation, result.getOrThrow())
                SubmitOutcome.Confirmed
            }
            error.isOfflineException() -> SubmitOutcome.Transient
            error is BackendException && error.getStatusCode() >= 500 -> SubmitOutcome.Transient
            else -> {
                BaseLog.w("MessageOutbox", "send to ${mutation.participantId} failed: ${(error as? BackendException)?.getStatusCode()}")
                // A rejected send flips its placeholder to failed.
                store.thread(mutation.participantId).markFailed(mutation.clientKey)
                if (mutation.isFirstMessage) onFirstMessageFailed?.invoke(mutation.participantId)
                onSendRejected?.invoke(mutation.participantId, (error as? BackendException)?.apiResponse?.errorBody?.errorName)
                SubmitOutcome.Dropped
            }
        }
    }

    private fun registerConnectivityCallback() {
        try {
            NetworkCallback.registerNetworkCallback(
                context.applicationContext,
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        // Hold off for a beat so the network settles before submissions fire.
                        settleJob?.cancel()
                        settleJob = scope.launch {
                            delay(NETWORK_SETTLE_DELAY_MS)
                            flush()
                        }
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // --- Persistence ---

    private fun loadFromDisk() {
        try {
            if (!persistenceFile.exists()) return
            StoreFileRecovery.checkBounded(persistenceFile)
            val persistence = json.decodeFromString(
                MessageOutboxPersistence.serializer(),
                persistenceFile.readText()
            )
            entries.clear()
            // If the file holds duplicate mergeKeys, the last value wins, at the position of the
            // first.
            persistence.entries.forEach { entries[it.mergeKey] = it }
            _pending.value = entries.values.toList()
        } catch (e: Exception) {
            // Discard an unreadable file and continue with an empty queue.
            StoreFileRecovery.discard(persistenceFile, e, "MessageOutbox")
            // _pending is not touched on failure; it is only published after a successful load.
            entries.clear()
        }
    }

    internal fun publishAndPersist() {
        // Publish the full in-memory queue before trimming what is written to disk.
        _pending.value = entries.values.toList()
        try {
            // Only the first MAX_PERSISTED_ENTRIES entries are written; the in-memory queue still
            // holds the rest.
            val toPersist = entries.values.take(MAX_PERSISTED_ENTRIES)
            val toPersistMessageOutbox = MessageOutboxPersistence(entries = toPersist)
            // Each call rewrites the whole file.
            persistenceFile.writeText(json.encodeToString(MessageOutboxPersistence.serializer(), toPersistMessageOutbox))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val BACKOFF_BASE_MS = 5_000L
        private const val BACKOFF_CAP_MS = 1_800_000L
        private const val MAX_DELIVERY_ATTEMPTS = 20
        private const val MAX_PERSISTED_ENTRIES = 500
        private const val NETWORK_SETTLE_DELAY_MS = 1_000L
    }
}
