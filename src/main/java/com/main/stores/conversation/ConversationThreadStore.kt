package com.main.stores.conversation

import android.content.Context
import com.main.stores.util.StoreFileRecovery
import java.io.File
import java.util.Date
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

private fun PersistedMessage.toConversationMessage(): ConversationMessage {
    // Outgoing is checked first, so rxRead is ignored for outgoing messages; every stored outgoing
    // message comes back as Sent.
    val state = when {
        outgoing -> MessageState.Outgoing.Sent
        rxRead -> MessageState.Incoming.Read
        else -> MessageState.Incoming.Unread
    }
    return ConversationMessage(
        clientKey = clientKey,
        serverId = serverId,
        content = content,
        createdOn = Date(createdOnMillis),
        state = state,
        0L,
        groupWithPrevious = groupWithPrevious,
        groupWithNext = groupWithNext,
        groupCreatedStart = groupCreatedStart
    )
}

private fun ConversationMessage.toPersisted(): PersistedMessage? {
    // Messages without a server id give null and are never persisted.
    val sid = serverId ?: return null
    return PersistedMessage(
        clientKey = clientKey,
        serverId = sid,
        content = content,
        createdOnMillis = createdOn.time,
        outgoing = state is MessageState.Outgoing,
        rxRead = state is MessageState.Incoming.Read,
        groupWithPrevious = groupWithPrevious,
        groupWithNext = groupWithNext,
        groupCreatedStart = groupCreatedStart
    )
}

class ConversationThreadStore(
    private val participantId: Long,
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val scope: CoroutineScope
) {
    private val messages = mutableListOf<ConversationMessage>()
    private var lastSeen = 0L
    private var hasOlderHistory: Boolean? = null
    // Highest server id the local set is known to be synced up to.
    private var syncedUpTo = 0L

    private val localSeq = AtomicLong(0)
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    /**
     * With no subscribers, emits are dropped. Otherwise up to 64 events buffer before `emit`
     * suspends the caller.
     */
    private val _changes = MutableSharedFlow<ConversationThreadChange>(
        extraBufferCapacity = 64
    )
    val changes: SharedFlow<ConversationThreadChange> = _changes.asSharedFlow()

    /**
     * This runs during construction, so it must stay below the fields it reads; moved above
     * `messages`, `materialise()` would see them uninitialised.
     */
    private val _thread = MutableStateFlow(materialise())
    val thread: StateFlow<ConversationThreadModel> = _thread.asStateFlow()

    val currentMessages: List<ConversationMessage> get() = _thread.value.messages

    init {
        // Load the disk cache once on creation.
        scope.launch { loadFromDisk() }
    }

    // Append confirmed messages, skipping any whose server id we already have.
    private fun addDistinct(incoming: List<ConversationMessage>) {
        // `existing` grows as rows are added, so duplicates within `incoming` are dropped too.
        // Rows without a server id are always appended.
        val existing = messages.mapNotNullTo(HashSet()) { it.serverId }
        incoming.forEach { message ->
            val id = message.serverId
            if (id == null || existing.add(id)) messages.add(message)
        }
    }

    // Derive the Sent/Seen state of sent outgoing messages from `lastSeen`.
    private fun applyLastSeenInternal() {
        for (i in messages.indices) {
            val m = messages[i]
            val id = m.serverId ?: continue
            val state = m.state
            // Only confirmed outgoing rows are derived; Sending and Failed keep their state, and
            // incoming rows are skipped.
            if (state !is MessageState.Outgoing || state is MessageState.Outgoing.Sending ||
                state is MessageState.Outgoing.Failed
            ) continue
            // With `lastSeen` = 10, id 10 becomes Seen and id 11 becomes Sent.
            val derived = if (id <= lastSeen) MessageState.Outgoing.Seen else MessageState.Outgoing.Sent
            if (m.state != derived) messages[i] = m.copy(state = derived)
        }
    }

    // From a fresh incoming batch, keep only messages we don't already have.
    private fun freshOnly(incoming: List<ConversationMessage>): List<ConversationMessage> {
        if (incoming.isEmpty()) return emptyList()
        val existing = messages.mapNotNullTo(HashSet()) { it.serverId }
        // Unlike `addDistinct`, duplicates inside `incoming` survive, and rows without a server id
        // always count as fresh.
        return incoming.filter { it.serverId?.let { id -> id !in existing } ?: true }
    }

    private val persistenceFile: File
        get() = File(context.filesDir, "conversation_thread_$participantId.json")

    private suspend fun loadFromDisk() {
        try {
            if (!persistenceFile.exists()) return
            StoreFileRecovery.checkBounded(persistenceFile)
            val persisted = json.decodeFromString(ThreadPersistence.serializer(), persistenceFile.readText())
            // Merge the disk cache in without wiping what is already held,
            // dropping only duplicates by server id.
            val existing = messages.mapNotNullTo(HashSet()) { it.serverId }
            persisted.messages
                .filter { it.serverId !in existing }
                .forEach { messages.add(it.toConversationMessage()) }
            lastSeen = persisted.lastSeen
            hasOlderHistory = persisted.hasOlderHistory
            // Caches without a syncedUpTo derive it from their newest server id.
            syncedUpTo = if (persisted.syncedUpTo > 0L) persisted.syncedUpTo
            else (persisted.messages.maxOfOrNull { it.serverId } ?: 0L)
            messages.sortWith(ConversationMessage.ORDER)
            applyLastSeenInternal()
            val materialised = materialise()
            // This follows the same order as `notify`: emit first, then publish the state. Loading
            // never writes the file back.
            _changes.emit(ConversationThreadChange(materialised, MessagesReplaced(materialised.messages)))
            _thread.value = materialised
        } catch (e: Exception) {
            // Any failure while reading or decoding hands the file to `discard`.
            StoreFileRecovery.discard(persistenceFile, e, "ConversationThreadStore")
        }
    }

    /**
     * `toList()` snapshots the list, so published models don't change with later in-place edits.
     */
    private fun materialise() = ConversationThreadModel(
        participantId = participantId,
        messages = messages.toList(),
        lastSeen = lastSeen,
        hasOlderHistory = hasOlderHistory,
        syncedUpTo = syncedUpTo
    )

    /**
     * Subscribers to `changes` get the event before `thread` holds the new model; the disk write
     * comes last.
     */
    private suspend fun notify(event: ConversationEvent, persist: Boolean = true) {
        val model = materialise()
        _changes.emit(ConversationThreadChange(model, event))
        _thread.value = model
        if (persist) persistToDisk()
    }

    private fun persistToDisk() {
        try {
            val persisted = messages.mapNotNull { it.toPersisted() }
            // This keeps the last 200 rows in sort order. For example, 250 persisted rows write
            // 200 and force `hasOlderHistory` to true on disk.
            val newCache = persisted.takeLast(200)
            // A truncated cache means there is older history to page; otherwise keep our flag
            val newHasOlder = if (persisted.size > newCache.size) true else hasOlderHistory
            persistenceFile.writeText(
                json.encodeToString(
                    ThreadPersistence.serializer(),
                    ThreadPersistence(
                        newCache, lastSeen, newHasOlder,
                        syncedUpTo = syncedUpTo
                    )
                )
            )
        } catch (e: Exception) {
            // Write failures are only logged; the in-memory state stays as is.
            e.printStackTrace()
        }
    }

    // Replace all messages with server data, rebuilding the local set from the
    // loaded page plus any messages still in flight.
    suspend fun replace(confirmed: List<ConversationMessage>, lastSeen: Long, hasOlderHistory: Boolean, keepPending: Boolean = true) = withContext(dispatcher) {
        // Keep messages still in flight
        val pendingKeys = if (keepPending) messages.filter { it.state.isPending() } else emptyList()

        // Carry forward locally-stable client keys by matching the server id
        val existingKeysByServerId = messages.mapNotNull { msg ->
            msg.serverId?.let { it to msg.clientKey }
        }.toMap()

        val rebuilt = confirmed.map { message ->
            val id = message.serverId
            val stableKey = if (id != null) existingKeysByServerId[id] else null
            if (stableKey != null) message.copy(clientKey = stableKey) else message
        }

        // Clear the buffer and compose the final list in one explicit sequence
        messages.clear()
        // `addDistinct` also removes duplicate server ids within `confirmed`.
        addDistinct(rebuilt)

        messages.addAll(pendingKeys)
        messages.sortWith(ConversationMessage.ORDER)

        this@ConversationThreadStore.lastSeen = lastSeen
        this@ConversationThreadStore.hasOlderHistory = hasOlderHistory
        // This takes the last entry's id rather than the maximum, so `confirmed` is expected in
        // ascending server-id order. An empty page resets it to 0.
        syncedUpTo = confirmed.mapNotNull { it.serverId }.lastOrNull() ?: 0L
        applyLastSeenInternal()
        notify(MessagesReplaced(messages.toList()))
    }

    // Drop everything for this conversation and remove its disk cache.
    suspend fun clear() = withContext(dispatcher) {
        messages.clear()
        lastSeen = 0L
        hasOlderHistory = null
        syncedUpTo = 0L
        persistenceFile.delete()
        // `persist = false` keeps `notify` from rewriting the file just deleted.
        notify(MessagesCleared, persist = false)
    }

    // Confirm a server-acked send: install the confirmed message under the SAME
    // `clientKey`, replacing the in-flight row keyed by it, or insert it if there is none.
    suspend fun confirm(clientKey: String, confirmed: ConversationMessage) = withContext(dispatcher) {
        val serverId = confirmed.serverId
        // Drop any other row that already holds this server id.
        if (serverId != null) {
            // This runs before the index lookup so the index stays valid after removal.
            messages.removeAll { it.clientKey != clientKey && it.serverId == serverId }
        }
        val index = messages.indexOfFirst { it.clientKey == clientKey }
        if (index < 0) {
            if (serverId != null && messages.any { it.serverId == serverId }) return@withContext
            messages.add(confirmed)
            messages.sortWith(ConversationMessage.ORDER)
            applyLastSeenInternal()
            notify(MessageInserted(confirmed))
            return@withContext
        }
        val withKey = confirmed.copy(clientKey = clientKey)
        messages[index] = withKey
        // The confirmed row may sort differently from the placeholder, so the list is re-sorted.
        messages.sortWith(ConversationMessage.ORDER)
        applyLastSeenInternal()

        notify(MessageChanged(withKey))
    }

    // Remove the message keyed by `clientKey`.
    suspend fun discard(clientKey: String) = withContext(dispatcher) {
        if (messages.removeAll { it.clientKey == clientKey }) {
            notify(MessagesReplaced(messages.toList()))
        }
    }

    // Insert an optimistic outgoing placeholder for an unsent message. If the same
    // `clientKey` already exists we return the existing row rather than creating a duplicate.
    suspend fun insertOptimistic(content: String, createdOn: Date, clientKey: String): ConversationMessage =
        withContext(dispatcher) {
            // An existing row is returned without notifying or persisting.
            messages.firstOrNull { it.clientKey == clientKey }?.let { return@withContext it }
            val placeholder = ConversationMessage(
                clientKey = clientKey,
                serverId = null,
                content = content,
                createdOn = createdOn,
                state = MessageState.Outgoing.Sending,
                localSeq = localSeq.getAndIncrement()
            )
            messages.add(placeholder)
            messages.sortWith(ConversationMessage.ORDER)
            notify(MessageInserted(placeholder))
            placeholder
        }

    // Mark an outgoing message as failed, keeping it so it can be retried.
    suspend fun markFailed(clientKey: String) = withContext(dispatcher) {
        val index = messages.indexOfFirst { it.clientKey == clientKey }
        if (index < 0) return@withContext
        val failed = messages[index].copy(state = MessageState.Outgoing.Failed)
        messages[index] = failed
        notify(MessageChanged(failed))
    }

    // Mark that there's no older history to page. Idempotent — only the first call notifies.
    suspend fun markHistoryComplete() = withContext(dispatcher) {
        // Any non-null value returns early, so once `replace` or `mergeOlder` has set it to true,
        // this never turns it to false.
        if (hasOlderHistory != null) return@withContext
        hasOlderHistory = false
        notify(MessagesUpdated(messages.toList()))
    }

    // Flip every unread incoming message with a server id up to `upToId` to Read.
    // Returns true if anything actually changed.
    suspend fun markSeenUpTo(upToId: Long): Boolean = withContext(dispatcher) {
        var changed = false
        for (i in messages.indices) {
            val m = messages[i]
            val sid = m.serverId ?: continue
            // With `upToId` = 15, an unread 12 becomes Read and an unread 16 stays Unread.
            if (m.state == MessageState.Incoming.Unread && sid <= upToId) {
                messages[i] = m.copy(state = MessageState.Incoming.Read)
                changed = true
            }
        }
        if (changed) notify(MessagesReplaced(messages.toList()))
        changed
    }

    // An outgoing message is being (re)sent: flip it back to Sending now.
    suspend fun markSending(clientKey: String) = withContext(dispatcher) {
        val index = messages.indexOfFirst { it.clientKey == clientKey }
        if (index < 0) return@withContext
        val sending = messages[index].copy(state = MessageState.Outgoing.Sending)
        messages[index] = sending
        notify(MessageChanged(sending))
    }

    // A newer chunk fetched from the server. Fresh messages are inserted into sort
    // position and the read cursor is set to the given `lastSeen`.
    suspend fun mergeNewer(confirmed: List<ConversationMessage>, lastSeen: Long) = withContext(dispatcher) {
        // The set now extends up to this chunk, whatever it appends.
        val chunkMax = confirmed.mapNotNull { it.serverId }.lastOrNull() ?: 0L
        // `syncedUpTo` only moves forward and is updated even when nothing is notified below. In
        // that case it reaches disk only with the next persisting change.
        if (chunkMax > syncedUpTo) syncedUpTo = chunkMax
        val fresh = freshOnly(confirmed)
        // A changed read cursor alone is enough to notify, because it can flip Sent rows to Seen.
        if (fresh.isNotEmpty() || lastSeen != this@ConversationThreadStore.lastSeen) {
            messages.addAll(fresh)
            messages.sortWith(ConversationMessage.ORDER)
            this@ConversationThreadStore.lastSeen = lastSeen
            applyLastSeenInternal()
            notify(if (fresh.isEmpty()) MessagesUpdated(messages.toList()) else MessagesAppended(fresh))
        }
    }

    // An older chunk fetched from the server.
    suspend fun mergeOlder(confirmed: List<ConversationMessage>, hasOlderHistory: Boolean) = withContext(dispatcher) {
        val fresh = freshOnly(confirmed)
        messages.addAll(fresh)
        messages.sortWith(ConversationMessage.ORDER)
        this@ConversationThreadStore.hasOlderHistory = hasOlderHistory
        applyLastSeenInternal()
        // This notifies and persists even when `fresh` is empty, so the new `hasOlderHistory` is
        // saved. Lowering it from true here is the only way to do so.
        notify(MessagesPrepended(fresh))
    }

    // Merge in a preview slice, adding only messages we don't already have.
    suspend fun mergePreview(confirmed: List<ConversationMessage>) = withContext(dispatcher) {
        val fresh = freshOnly(confirmed)
        // An empty batch neither notifies nor writes to disk.
        if (fresh.isEmpty()) return@withContext
        messages.addAll(fresh)
        messages.sortWith(ConversationMessage.ORDER)
        applyLastSeenInternal()
        notify(MessagesAppended(fresh))
    }

    // Replace a message in place by `serverId` with the result of `transform`,
    // then notify as a MessageChanged if it differs.
    suspend fun updateMessage(serverId: Long, transform: (ConversationMessage) -> ConversationMessage) =
        withContext(dispatcher) {
            val index = messages.indexOfFirst { it.serverId == serverId }
            if (index < 0) return@withContext
            val updated = transform(messages[index])
            // When `transform` returns an equal message, nothing is notified or written.
            if (updated == messages[index]) return@withContext
            messages[index] = updated
            notify(MessageChanged(updated))
        }

    companion object
}
