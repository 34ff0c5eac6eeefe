package com.main.repository

import com.main.apis.HttpTimeout
import com.main.apis.ServiceGenerator
import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.BackendException
import com.main.apis.errors.isOfflineException
import com.main.apis.models.AccountModel
import com.main.apis.models.ConversationModel
import com.main.apis.models.MessageModel
import com.main.apis.models.MessagePartialModel
import com.main.common.AppResult
import com.main.controllers.UserStoreController
import com.main.devutilities.BaseLog
import com.main.modelsapi.MessagePost
import com.main.modelsapi.MessagePostResult
import com.main.outbox.MessageOutbox
import com.main.outbox.PendingMessageMutation
import com.main.outbox.RelationOutbox
import com.main.stores.UserAuthStore
import com.main.stores.account.AccountStore
import com.main.stores.bridge.toConversationMessage
import com.main.stores.conversation.ConversationMessage
import com.main.stores.conversation.ConversationStore
import com.main.stores.conversation.ConversationThreadStore
import com.main.stores.conversation.MessageState
import com.main.threads.AppIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitSingle
import kotlinx.serialization.json.Json
import kotlinx.serialization.SerializationException
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Coordinator for conversations' local-first reads and writes.
 *
 * Holds references to the [ConversationStore] (cache) and the
 * [MessageOutbox] (durable send path). The repository never exposes raw responses.
 *
 * Three reconciliation entry points:
 *
 *   - [load]       — first load; refreshes a known thread or fully reloads via [forceReload]
 *   - [refresh]    — poll delta after `syncedUpTo`; merges newer rows
 *   - [loadOlder]  — paginate older rows before the oldest server id
 *
 * [sendMessage] posts directly when online and falls back to the outbox. Read receipts go
 * through [markSeen], which marks rows in the store and enqueues a server post when unread
 * rows are covered.
 */
class ConversationRepository(
  private val store: ConversationStore,
  private val outbox: MessageOutbox,
  private val relationOutbox: RelationOutbox,
  internal val accountStore: AccountStore,
  private val scope: CoroutineScope
) {

  private var onParticipantAdopted: (suspend (Long) -> Unit)? = null
  private val copyToWired: MutableSet<ConversationThreadStore> = ConcurrentHashMap.newKeySet()

  init {
    // Every account change is mirrored into that account's thread previews for as long as scope is
    // active.
    scope.launch { accountStore.changes.collect(AccountListCollector(this@ConversationRepository)) }
  }

  private fun bumpRecency(participantId: Long) {
    scope.launch {
      accountStore.transformById(participantId) { it.clearNewRelation() }
    }
  }

  private fun copyTo(accountId: Long) {
    val thread = store.thread(accountId)
    // add returns false when the thread is already wired, so each thread gets only one collector.
    if (!copyToWired.add(thread)) return
    scope.launch { copyTo(thread, accountId) }
  }

  internal suspend fun copyFrom(account: AccountModel) {
    val previews = account.messages_latest.orEmpty()
      .filter { it.id > 0L }
    if (previews.isEmpty()) return
    val thread = store.thread(account.id)
    thread.mergePreview(previews.map { it.toConversationMessage(lastSeen = 0L) })
  }

  suspend fun copyFrom(accountId: Long) {
    val account = accountStore.getById(accountId) ?: return
    copyFrom(account)
  }

  /**
   * Whether [preview] renders the same as [existing]. With [mutual] only the first preview row
   * is compared against the last existing row; otherwise both lists must match pairwise.
   */
  internal fun previewUnchanged(
    preview: List<MessageModel>,
    existing: List<MessageModel>,
    mutual: Boolean
  ): Boolean {
    // In mutual mode an empty preview never counts as unchanged. In the pairwise mode two empty
    // lists do.
    if (mutual) {
      val first = preview.firstOrNull() ?: return false
      return first.renderMatches(existing.lastOrNull())
    }
    if (preview.size != existing.size) return false
    return preview.zip(existing).all { (incoming, cached) -> incoming.renderMatches(cached) }
  }

  private fun MessageModel.renderMatches(other: MessageModel?): Boolean {
    return other != null &&
      id == other.id &&
      content == other.content &&
      direction == other.direction &&
      is_new == other.is_new &&
      is_seen == other.is_seen &&
      created_on == other.created_on
  }

  private suspend fun applyPreviousPartial(
    participantId: Long,
    partial: MessagePartialModel?
  ) {
    val previous = partial ?: return
    // Partials with a non-positive id are ignored.
    if (previous.id <= 0L) return
    store.thread(participantId).updateMessage(previous.id) { message ->
      message.applyPartial(previous)
    }
  }

  private fun ConversationMessage.applyPartial(partial: MessagePartialModel): ConversationMessage {
    // Null partial fields keep the message's current values.
    return copy(
      content = partial.content ?: content,
      groupWithPrevious = partial.group_with_previous ?: groupWithPrevious,
      groupWithNext = partial.group_with_next ?: groupWithNext,
      groupCreatedStart = partial.group_created_start ?: groupCreatedStart
    )
  }

  /**
   * Applies the previous-message partial and the participant snapshot embedded in a
   * conversation response.
   */
  private suspend fun applySharedPayload(
    participantId: Long,
    conversation: ConversationModel?
  ) {
    applyPreviousPartial(participantId, conversation?.message_previous_partial)
    mirrorParticipantState(participantId, conversation)
  }

  /**
   * Apply the participant snapshot embedded in a conversation response to AccountStore.
   *
   * - **Unknown participant**: put the snapshot into AccountStore and report it to
   *   [onParticipantAdopted].
   * - **Known participant with `rx_new=false`**: clears the new-conversation flag on the
   *   cached instance only — does not insert partial models.
   * - **Presence**: forwards `online_state` for a known participant.
   */
  private suspend fun mirrorParticipantState(
    participantId: Long,
    conversation: ConversationModel?
  ) {
    val snapshot = conversation?.participant ?: return
    // An unknown participant is stored as the whole snapshot, and the relation and presence steps
    // below are skipped.
    if (accountStore.getById(participantId) == null) {
      accountStore.put(snapshot)
      onParticipantAdopted?.invoke(participantId)
      return
    }
    val incomingRelation = snapshot.relation
    // Only an explicit false clears the flag; a null rx_new leaves it unchanged.
    if (incomingRelation?.rx_new == false) {
      accountStore.transformById(participantId) { it.clearNewRelation() }
    }
    val onlineState = snapshot.online_state
      ?: return
    accountStore.transformById(participantId) { it.withOnlineState(onlineState) }
  }

  private fun AccountModel.clearNewRelation(): AccountModel {
    val rel = relation
    // Returns the same instance when the flag is already clear, so transformById gets no new
    // value.
    if (rel?.rx_new != true) return this
    return copy(relation = rel.copy(rx_new = false))
  }

  private fun AccountModel.withOnlineState(state: String): AccountModel {
    // Returns the same instance when the state is unchanged.
    if (online_state == state) return this
    return copy(online_state = state)
  }

  fun setOnParticipantAdopted(onParticipantAdopted: (suspend (Long) -> Unit)?) {
    this.onParticipantAdopted = onParticipantAdopted
  }

  /**
   * Follow-up after a confirmed post: confirms the relation, applies the previous-message
   * partial and forwards restrictions.
   */
  private suspend fun onSendConfirmed(
    participantId: Long,
    result: MessagePostResult
  ) {
    relationOutbox.confirmMessage(participantId)
    applyPreviousPartial(participantId, result.message_previous_partial)
    // Forwarded to UserStoreController only when the post result carries a restriction.
    if (result.restriction != null) {
      UserStoreController.onMessagePostResult(result)
    }
  }

  private val preloadedAt = ConcurrentHashMap<Long, Long>()
  internal val preloading = AtomicBoolean(false)

  private val pacer = RequestPacer()

  // JSON decoder for conversation responses.
  private val kson = Json { ignoreUnknownKeys = true; coerceInputValues = true }

  /**
   * Confirms the queued [send] with the returned TX message, then merges the returned
   * messages into the thread.
   */
  suspend fun applyServerMessages(send: PendingMessageMutation.Send, result: MessagePostResult) {
    copyTo(send.participantId)
    // A missing last_seen is treated as 0.
    val serverLastSeen = result.last_seen ?: 0L
    val returned = result.messages.orEmpty()
    val thread = store.thread(send.participantId)
    val message = result.message
      ?: returned.filter { it.direction == "tx" }.maxByOrNull { it.id }
    if (message != null) {
      thread.confirm(send.clientKey, message.toConversationMessage(serverLastSeen, send.clientKey))
    } else {
      BaseLog.w("ConversationRepository", "send to ${send.participantId} returned no TX message")
    }
    thread.mergeNewer(returned.map { it.toConversationMessage(lastSeen = serverLastSeen) }, serverLastSeen)
    onSendConfirmed(send.participantId, result)
  }

  /**
   * Fetches the whole conversation and replaces the thread's rows with it.
   */
  suspend fun forceReload(participantId: Long, preload: Boolean): AppResult<Unit> {
    copyTo(participantId)
    val userId = UserAuthStore.instance.userId
      ?: return AppResult.Error(message = "not authenticated")
    val key = "load:$participantId"
    // Pacing keys are per participant and differ from the "older:" keys, so paging failures do not
    // pace full loads.
    if (!pacer.shouldAttempt(key)) return AppResult.Error(message = "load($participantId) paced")
    return try {
      val response: ApiResponse = if (preload) {
        ApiServiceFactory.getConversationApi().preloadConversation(userId, participantId)
      } else {
        ApiServiceFactory.getConversationApi().getConversation(
          userId,
          participantId,
          timeout = HttpTimeout.SHORT
        )
      }.subscribeOn(AppIO.scheduler).awaitSingle()
      // The status is returned in the error so callers can tell a 4xx from other failures.
      if (response.isFailure) {
        pacer.recordFailure(key)
        return AppResult.Error(
          message = "load($participantId) failed with status ${response.status}",
          statusCode = response.status
        )
      }
      val model = kson.decodeFromString(ConversationModel.serializer(), response.body)
      val lastSeen = model.last_seen ?: 0L
      val fresh = model.messages?.map { it.toConversationMessage(lastSeen = lastSeen) }.orEmpty()
      val thread = store.thread(participantId)
      // Older history exists exactly when cursor_previous is non-blank.
      val hasOlder = !model.cursor_previous.isNullOrBlank()
      thread.replace(
        confirmed = fresh,
        lastSeen = lastSeen,
        hasOlderHistory = hasOlder
      )
      applySharedPayload(participantId, model)
      pacer.recordSuccess(key)
      AppResult.Success(Unit)
    } catch (error: Exception) {
      BaseLog.w("ConversationRepository", "load($participantId) failed: ${error.message}")
      pacer.recordFailure(key)
      AppResult.Error("load failed")
    }
  }

  /** Whether a preload batch is currently running. */
  fun isPreloading(): Boolean = preloading.get()

  /**
   * Refreshes a thread whose history state is known, otherwise reloads it fully.
   * A 4xx refresh falls back to a full reload.
   */
  suspend fun load(participantId: Long, preload: Boolean = false): AppResult<Unit> {
    copyTo(participantId)
    copyFrom(participantId)
    // A non-null hasOlderHistory means the thread has been loaded at least once; null means it has
    // never been loaded, so only a full reload can fill it.
    val hasThread = store.peekThread(participantId)?.thread?.value?.hasOlderHistory != null
    val result = if (hasThread) {
      refresh(participantId, preload)
    } else {
      // Returns directly, so a failed forceReload is not checked for 4xx again and never triggers
      // a second reload.
      return forceReload(participantId, preload)
    }
    // A 4xx on the delta triggers one full reload. An error without a status code counts as 0 and
    // is returned as is.
    if (result is AppResult.Error && (result.statusCode ?: 0) in 400..499) {
      return forceReload(participantId, preload)
    }
    return result
  }

  /**
   * Walks history backward by one page, before the oldest server id in the thread.
   * `cursor_previous` in the response indicates whether there is still older data
   * to fetch.
   */
  suspend fun loadOlder(participantId: Long): AppResult<Unit> {
    val userId = UserAuthStore.instance.userId
      ?: return AppResult.Error(message = "not authenticated")
    val thread = store.peekThread(participantId)
      ?: return AppResult.Success(Unit) // Nothing materialized yet to walk before.
    if (!thread.thread.value.hasOlder) return AppResult.Success(Unit)
    // Rows without a serverId are ignored. If no row has one, there is nothing to page before.
    val beforeId = thread.currentMessages.mapNotNull { it.serverId }.minOrNull()
      ?: return AppResult.Success(Unit)
    if (!ServiceGenerator.isConnected()) {
      return AppResult.Error(message = "loadOlder($participantId) offline")
    }
    val key = "older:$participantId"
    if (!pacer.shouldAttempt(key)) {
      return AppResult.Error(message = "loadOlder($participantId) paced")
    }
    return try {
      val model = ApiServiceFactory.getConversationApi()
        .getConversationMessagesWithIdBefore(userId, participantId, beforeId)
        .subscribeOn(AppIO.scheduler).awaitSingle()
      // Older rows use the thread's current lastSeen; the response's last_seen is not read here.
      val lastSeen = thread.thread.value.lastSeen
      val fresh = model?.messages?.map { it.toConversationMessage(lastSeen = lastSeen) }.orEmpty()
      val hasOlder = !(model?.cursor_previous.isNullOrBlank())
      val mutation = store.thread(participantId)
      mutation.mergeOlder(fresh, hasOlder)
      pacer.recordSuccess(key)
      AppResult.Success(Unit)
    } catch (error: Exception) {
      BaseLog.w("ConversationRepository", "loadOlder($participantId) failed: ${error.message}")
      // Only non-4xx failures are charged to the pacer; a 4xx ends paging instead.
      if ((error as? BackendException)?.getStatusCode() in 400..499) {
        // Treat client-side paging errors as terminal for the current cursor.
        store.thread(participantId).mergeOlder(emptyList(), false)
      } else {
        pacer.recordFailure(key)
      }
      AppResult.Error("load failed")
    }
  }

  /**
   * Marks all messages of the already existing threads of [participantIds] as seen locally.
   * Does not post anything to the server.
   */
  suspend fun markAllSeenLocally(participantIds: Collection<Long>) {
    participantIds.forEach { id ->
      val thread = store.existingThread(id) ?: return@forEach
      // Long.MAX_VALUE covers every row in the thread.
      thread.markSeenUpTo(Long.MAX_VALUE)
    }
  }

  /**
   * Rows up to [upToId] flip to read locally right away; the outbox enqueues the server post
   * only when an unread incoming row up to that id is present.
   */
  fun markSeen(participantId: Long, upToId: Long) {
    // Computed before the store launch, because markSeenUpTo runs later and would already have
    // flipped the rows to read. Rows without a serverId count as Long.MAX_VALUE, so they only
    // match when upToId is Long.MAX_VALUE.
    val unreadVisible = store.peekThread(participantId)?.currentMessages?.any { msg ->
      msg.state == MessageState.Incoming.Unread && (msg.serverId ?: Long.MAX_VALUE) <= upToId
    } ?: false
    BaseLog.i("ConversationRepository", "seen($participantId): upTo=$upToId post=$unreadVisible")
    store.launchOnStore { store.thread(participantId).markSeenUpTo(upToId) }
    if (unreadVisible) outbox.enqueueMarkSeen(participantId, upToId)
  }

  /**
   * Builds and wires the [ConversationStore] entry for this participant and returns its
   * observable thread state.
   */
  fun observe(participantId: Long) = run {
    copyTo(participantId)
    store.thread(participantId).thread
  }

  /**
   * Pre-warms the cache for the first [limit] participants in [participantIds].
   * Throttled: each participant is preloaded at most once per 10 minutes.
   * Only one batch runs at a time — subsequent calls while a preload is in flight are dropped.
   */
  fun preloadRecent(participantIds: List<Long>, limit: Int = 3) {
    if (!ServiceGenerator.isConnected()) return
    val now = System.currentTimeMillis()
    // take runs before filter, so only the first limit ids are ever considered. With limit 3, ids
    // [a, b, c, d] and a preloaded 2 minutes ago, targets are [b, c] and d is not used.
    val targets = participantIds.take(limit).filter { id ->
      val last = preloadedAt[id] ?: 0L
      // 10 * 60 * 1000 = 600000 ms. An id never preloaded counts as 0, so it is always eligible.
      now - last > 10 * 60 * 1000L
    }
    if (targets.isEmpty()) return
    // Checked after filtering, so a dropped call stamps nothing.
    if (!preloading.compareAndSet(false, true)) return
    // Stamped before loading and regardless of outcome, so a failed preload waits the full window
    // unless resetPreloadThrottle clears it.
    targets.forEach { preloadedAt[it] = now }
    scope.launch {
      try {
        // Loads run one after another, and their results are ignored.
        targets.forEach { id -> load(id, true) }
      } finally {
        // Cleared in finally, so a thrown error or cancellation does not leave later batches
        // blocked.
        preloading.set(false)
      }
    }
  }

  suspend fun refresh(participantId: Long, preload: Boolean = false): AppResult<Unit> {
    // Returns success without fetching while sends for this participant are queued; the next call
    // checks again.
    if (outbox.pendingParticipantIds().contains(participantId)) {
      return AppResult.Success(Unit)
    }
    // A delta needs a positive watermark. A missing or zero syncedUpTo falls back to a full
    // reload.
    val afterId = store.peekThread(participantId)?.thread?.value?.syncedUpTo
      ?.takeIf { it > 0L }
      ?: return forceReload(participantId, preload)
    val userId = UserAuthStore.instance.userId
      ?: return AppResult.Error(message = "not authenticated")
    return try {
      val response: ApiResponse = if (preload) {
        ApiServiceFactory.getConversationApi()
          .preloadConversationWithIdAfter(userId, participantId, afterId)
      } else {
        ApiServiceFactory.getConversationApi()
          .getConversationMessagesWithIdAfter(
            userId = userId,
            participant_id = participantId,
            newest_id = afterId,
            timeout = HttpTimeout.SHORT
          )
      }.subscribeOn(AppIO.scheduler).awaitSingle()
      if (response.isFailure) {
        return AppResult.Error(
          message = "refresh($participantId) failed with status ${response.status}",
          statusCode = response.status
        )
      }
      val model = kson.decodeFromString(ConversationModel.serializer(), response.body)
      // When the response has no last_seen, the thread's current value is kept rather than reset
      // to 0 as forceReload does.
      val lastSeen = model.last_seen ?: store.thread(participantId).thread.value.lastSeen
      val fresh = model.messages?.map { it.toConversationMessage(lastSeen = lastSeen) }.orEmpty()
      BaseLog.i(
        "ConversationRepository",
        "poll($participantId): last_seen=${model.last_seen} fresh=${fresh.size}"
      )
      store.thread(participantId).mergeNewer(fresh, lastSeen)
      applySharedPayload(participantId, model)
      AppResult.Success(Unit)
    } catch (error: Exception) {
      BaseLog.w("ConversationRepository", "refresh($participantId) failed: ${error.message}")
      // This error carries no status code, so load does not fall back to forceReload on
      // exceptions.
      AppResult.Error("refresh failed")
    }
  }

  fun resetPreloadThrottle() {
    preloadedAt.clear()
  }

  /**
   * Posts [content] directly when online and nothing is queued for the participant; otherwise,
   * or when the post fails offline or with a server error, hands it to the outbox.
   */
  suspend fun sendMessage(
    participantId: Long,
    content: String,
    isFirstMessage: Boolean
  ): ConversationSendResult {
    copyTo(participantId)
    // Offline, or earlier messages still queued: go through the outbox to keep the order.
    if (!ServiceGenerator.isConnected() ||
      outbox.pendingParticipantIds().contains(participantId)
    ) {
      outbox.send(participantId, content, isFirstMessage)
      bumpRecency(participantId)
      return ConversationSendResult.Queued
    }
    val result = postMessage(participantId, content, Date())
    result.getOrNull()?.let { posted ->
      applyConfirmedResult(participantId, posted)
      bumpRecency(participantId)
      return ConversationSendResult.Sent
    }
    val reason = result.exceptionOrNull() ?: IllegalStateException("postMessage without result")
    // A SerializationException failure is reported as Sent and not queued, so the content is not posted a second
    // time.
    if (reason is SerializationException) {
      BaseLog.e(
        "ConversationRepository",
        "send to $participantId committed but response decode failed: ${reason.message}"
      )
      bumpRecency(participantId)
      return ConversationSendResult.Sent
    }
    // Only offline errors and 5xx responses are queued for another attempt. Every other failure,
    // including a 4xx, is returned as Rejected.
    val isTransient = reason.isOfflineException()
    val isServerError = reason is BackendException && reason.getStatusCode() >= 500
    if (isTransient || isServerError) {
      outbox.send(participantId, content, isFirstMessage)
      bumpRecency(participantId)
      return ConversationSendResult.Queued
    }
    return ConversationSendResult.Rejected(reason)
  }

  /**
   * Posts [content] immediately and applies the confirmed result; marks the history complete
   * when the thread had no confirmed message yet.
   */
  suspend fun sendMessageNow(participantId: Long, content: String): SendMessageResult {
    copyTo(participantId)
    // Computed before posting, since the post adds a confirmed row to the thread.
    val isFirstConversation = store.thread(participantId).currentMessages.let { msgs ->
      msgs.isEmpty() || msgs.none { it.isConfirmed }
    }
    val result = postMessage(participantId, content, Date())
    // On failure nothing is handed to the outbox, unlike sendMessage.
    val posted = result.getOrElse { return SendMessageResult.Failed(it) }
    applyConfirmedResult(participantId, posted)
    if (isFirstConversation) store.thread(participantId).markHistoryComplete()
    return SendMessageResult.Sent
  }

  /** Reconcile a confirmed post into the store. */
  private suspend fun applyConfirmedResult(participantId: Long, result: MessagePostResult) {
    val serverLastSeen = result.last_seen ?: 0L
    val confirmed = result.messages.orEmpty().map { model ->
      model.toConversationMessage(lastSeen = serverLastSeen)
    }
    val mutation = store.thread(participantId)
    mutation.mergeNewer(confirmed, serverLastSeen)
    onSendConfirmed(participantId, result)
  }

  /**
   * Executes the server post for [content]. [postMessage] never mutates the store.
   */
  private suspend fun postMessage(
    participantId: Long,
    content: String,
    createdOn: Date
  ): Result<MessagePostResult> {
    val userId = UserAuthStore.instance.userId
      ?: return Result.failure(IllegalStateException("not authenticated"))
    // Null when the thread has no positive syncedUpTo.
    val watermark = store.peekThread(participantId)?.thread?.value?.syncedUpTo
      ?.takeIf { it > 0L }
    return runCatching {
      ApiServiceFactory.getConversationApi().postNewMessageObservable(
        userId,
        participantId,
        MessagePost(content, createdOn),
        watermark
      ).subscribeOn(AppIO.scheduler).awaitSingle()
    }
  }

  /** Hands the failed message back to the outbox for another attempt. */
  fun retryFailedMessage(participantId: Long, clientKey: String) {
    outbox.retry(participantId, clientKey)
  }

  /** Remove a failed optimistic row. */
  fun discardFailedMessage(participantId: Long, clientKey: String) {
    scope.launch {
      val thread = store.thread(participantId)
      val message = thread.currentMessages.firstOrNull { it.clientKey == clientKey }
      // Only rows in the Failed state are removed. An unknown clientKey, or a pending or confirmed
      // row, is left alone.
      if (message?.state == MessageState.Outgoing.Failed) {
        thread.discard(clientKey)
      }
    }
  }

  /** Change events of the participant's thread. */
  fun events(participantId: Long) = store.thread(participantId).changes

  companion object
}
