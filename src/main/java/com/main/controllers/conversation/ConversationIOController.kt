package com.main.controllers.conversation

import com.google.gson.Gson
import com.main.apis.HttpTimeout
import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.errors.ErrorUtility
import com.main.apis.errors.isOfflineException
import com.main.apis.implementations.ConversationApi
import com.main.controllers.UserStoreController
import com.main.controllers.account.AccountController
import com.main.controllers.account.CollectionAccountController
import com.main.devutilities.extensions.completeOnAuthError
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.enums.LimitMessageRestriction
import com.main.enums.interfaces.largerThan
import com.main.enums.interfaces.lessThan
import com.main.enums.relation.RelationType
import com.main.models.account.message.Message
import com.main.models.conversation.Conversation
import com.main.apis.models.MessagePartialModel
import com.main.modelsapi.MessagePost
import com.main.modelsapi.MessagePostResult
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.stores.bridge.toRealmObject
import com.main.threads.AppIO

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults

import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

class ConversationIOController(private val participant_id: Long) {

    var isRequestingOlderMessages = AtomicBoolean(false)
        private set

    fun fetchNewMessages(delayMillis: Long): Observable<ApiResponse> {
        // emits the id of the newest stored message, or fails while unsent messages are still pending
        val lastMessageIdSource = Observable.create<Long> { emitter ->
            val realm: Realm? = Realm.getDefaultInstance()
            // Refresh first so that messages written on other threads are counted as unsent before
            // the check below.
            realm?.refresh()
            val conversation = loadOrCreateConversationRealmSync(realm!!, participant_id)
            val unsentCount = conversation?.messages?.where()?.equalTo("direction", "tx-unsent")?.count()
            if (unsentCount != null && unsentCount > 0L) {
                realm.close()
                if (!emitter.isDisposed) {
                    // Polling fails while any message is still "tx-unsent", so unsynced local
                    // messages cannot be overwritten by a server refresh. tryOnError avoids
                    // raising an error after the subscriber has gone.
                    emitter.tryOnError(ConversationNeedsSyncException())
                }
            } else {
                var lastMessageId = 0L
                if (conversation != null && conversation.isValid) {
                    // Messages are kept oldest first: Conversation.append adds newer ones at the
                    // end and prepend adds older ones at index 0. So the last element is the newest
                    // stored id.
                    conversation.messages?.lastOrNull()?.let { lastMessageId = it.id }
                }
                realm.close()
                if (!emitter.isDisposed) {
                    emitter.onNext(lastMessageId)
                    emitter.onComplete()
                }
            }
        }

        return Observable.interval(delayMillis, delayMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
            .flatMap {
                // The source is cold, so the last id is read again on every tick and each request
                // starts after whatever the previous one stored.
                lastMessageIdSource.flatMap { lastMessageId ->
                    val userId = UserAuthStore.instance.userId ?: 0L
                    // without a stored message the whole conversation is loaded, otherwise only newer messages
                    (if (lastMessageId == 0L)
                        conversationClient.getConversation(userId, participant_id, HttpTimeout.SHORT)
                    else
                        conversationClient.getConversationMessagesWithIdAfter(
                            userId,
                            participant_id,
                            lastMessageId,
                            HttpTimeout.SHORT
                        ))
                        .throwFailure()
                        .doOnNext { response ->
                            Realm.getDefaultInstance().use { realm ->
                                val body = response.body
                                val conversation = Conversation.gsonAdapter.fromJson(body)
                                realm.executeSafeTransaction { safeRealm ->
                                    if (lastMessageId != 0L) {
                                        Conversation.append(safeRealm, conversation, participant_id, body)
                                    } else {
                                        Conversation.refresh(safeRealm, conversation, participant_id, body)
                                    }
                                    val json = JSONObject(body)
                                    // The server may send a changed group_with_next for the
                                    // message before the new ones. It is applied in the same
                                    // transaction so the grouping matches the appended messages.
                                    if (json.has("message_previous_partial")) {
                                        val partialJson = json.getJSONObject("message_previous_partial").toString()
                                        val adapter = Gson().getAdapter(MessagePartialModel::class.java)
                                        val partial = adapter.fromJson(partialJson)
                                        val previousId = partial?.id?.toLong()
                                        if (previousId != null) {
                                            safeRealm.where(Message::class.java)
                                                .equalTo("id", previousId)
                                                .findFirst()
                                                ?.group_with_next = partial.group_with_next
                                        }
                                    }
                                }
                            }
                        }
                        .doOnError { e -> ErrorUtility.handleFailure(e) }
                }
            }
    }

    fun getConversationOldestMessages(): Observable<Conversation> {
        // halt if busy
        if (!isRequestingOlderMessages.compareAndSet(false, true))
            return Observable.empty()

        // load the oldest loaded message as initiation point
        val realm: Realm? = Realm.getDefaultInstance()
        val thisConversation = loadOrCreateConversationRealmSync(realm!!, participant_id)

        // Ask for older messages only when some are stored and the conversation reports that older
        // ones exist.
        if (thisConversation?.messages?.size != 0
            && thisConversation != null
            && thisConversation.hasOlderMessages()
        ) {
            // The first element is the oldest stored message, because the list is oldest first.
            // Messages before its id are requested.
            val oldestMessageId = thisConversation.messages?.firstOrNull()?.id ?: 0L
            // The Realm instance is tied to this thread. The response is stored through a separate
            // instance opened in doOnNext.
            realm.close()
            val userId = UserAuthStore.instance.userId ?: 0L
            return conversationClient.getConversationMessagesWithIdBefore(userId, participant_id, oldestMessageId)
                .map { Conversation.gsonAdapter.fromJson(Gson().toJson(it)) }
                .subscribeOn(AppIO.scheduler)
                .doOnNext { olderConversation ->
                    Realm.getDefaultInstance().use { innerRealm ->
                        Conversation.prepend(innerRealm, participant_id, olderConversation)
                    }
                }
                .doOnError { e ->
                    isRequestingOlderMessages.set(false)
                    ErrorUtility.handleFailure(e)
                }
                .doFinally { isRequestingOlderMessages.set(false) }
                .completeOnAuthError()
        }
        // Nothing was requested, so the flag is released right away.
        isRequestingOlderMessages.set(false)
        realm.close()
        return Observable.empty()
    }

    fun postNewMessage(message: Message, onId: Long?): Observable<MessagePostResult> {
        val userId = UserAuthStore.instance.userId ?: 0L
        return conversationClient.postNewMessageObservable(userId, participant_id, MessagePost(message.content, message.created_on), onId)
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result ->
                val messages = result.messages
                if (messages != null) {
                    Realm.getDefaultInstance().use { realm ->
                        realm.executeSafeTransaction { safeRealm ->
                            val storedMessages = messages.map { safeRealm.copyToRealmOrUpdate(it.toRealmObject()) }
                            val account = AccountController.loadAccountRealmSync(safeRealm, participant_id)
                            val relation = account?.relation
                            if (account != null && relation != null) {
                                val previousId = result.message_previous_partial?.id?.toLong()
                                if (previousId != null) {
                                    safeRealm.where(Message::class.java)
                                        .equalTo("id", previousId)
                                        .findFirst()
                                        ?.group_with_next = result.message_previous_partial?.group_with_next
                                }
                                // with mutual interest only the new messages stay as the latest ones
                                if (relation.rx_relation.largerThan(RelationType.Interest)
                                    && relation.tx_relation.largerThan(RelationType.Interest)
                                ) {
                                    account.messages_latest?.clear()
                                }
                                // Without mutual interest, the new messages are added after the
                                // existing latest ones.
                                account.messages_latest?.addAll(storedMessages)
                                val conversation = loadConversationRealmSync(safeRealm, participant_id)
                                if (conversation != null) {
                                    conversation.messages?.addAll(storedMessages)
                                    result.last_seen?.let { conversation.last_seen = it }
                                }
                                CollectionAccountController.updateWithAccount(safeRealm, account, true)
                                // Called inside the write transaction, after the account and
                                // conversation have been updated.
                                UserStoreController.onMessagePostResult(result)
                            }
                        }
                    }
                }
            }
            .doOnError { e ->
                if (e.isOfflineException()) {
                    // Only offline failures are kept for a later sync. The error still reaches the
                    // subscriber, because doOnError does not consume it.
                    saveOfflineMessage(message, participant_id)
                }
            }
    }

    private val conversationClient: ConversationApi
        get() = ApiServiceFactory.getConversationApi()

    companion object {
        fun loadConversationRealmAsync(_realm: Realm?, to: Long): RealmResults<Conversation>? {
            if (_realm != null) {
                return _realm.where(Conversation::class.java)
                    .equalTo("key", Conversation.getCacheKey(to))
                    .findAllAsync()
            }
            return null
        }

        fun loadConversationRealmSync(_realm: Realm, to: Long?): Conversation? {
            return _realm.where(Conversation::class.java)
                .equalTo("key", Conversation.getCacheKey(to))
                .findFirst()
        }

        fun loadOrCreateConversationRealmSync(
            _realm: Realm, to: Long?, init_non_full_message: Boolean = false
        ): Conversation? {
            // The same key is used for lookup and creation, so each participant id maps to one
            // conversation.
            val _key: String = Conversation.getCacheKey(to)
            val existing = _realm.where(Conversation::class.java)
                .equalTo("key", _key)
                .findFirst()
            var conversation: Conversation? = existing
            if (existing == null) {
                // The object is created only after the lookup found none, so createObject is never
                // called with a key that already exists.
                _realm.executeSafeTransaction { realm ->
                    conversation = realm.createObject(Conversation::class.java, _key)
                    val account = AccountController.loadAccountRealmSync(realm, to)
                    // When asked, a new conversation is seeded with the account's last message so
                    // it is not empty before the first fetch.
                    if (init_non_full_message && account != null) {
                        val messageLast = account.messageLast
                        if (messageLast != null) {
                            conversation?.messages?.add(messageLast)
                        }
                    }
                    conversation?.participant = account
                }
            } else if (existing.participant == null) {
                _realm.executeSafeTransaction { realm ->
                    conversation?.participant = AccountController.loadAccountRealmSync(realm, to)
                }
            }
            return conversation
        }

        fun preloadConversation(participant_id: Long?): Observable<ApiResponse> {
            return Observable.create { emitter ->
                if (participant_id != null && UserStore.instance.user != null) {
                    val userId = UserAuthStore.instance.userId ?: 0L
                    var lastMessageId = 0L
                    val realm: Realm? = Realm.getDefaultInstance()
                    val conversation = loadOrCreateConversationRealmSync(realm!!, participant_id)
                    // Unlike polling, preloading does not fail on unsent messages. It skips them
                    // and continues from the newest sent message.
                    conversation?.messages?.where()
                        ?.notEqualTo("direction", "tx-unsent")
                        ?.findAll()
                        ?.lastOrNull()
                        ?.let { lastMessageId = it.id }

                    val conversationApi = ApiServiceFactory.conversationApi
                    (if (lastMessageId == 0L)
                        conversationApi.preloadConversation(userId, participant_id)
                    else
                        conversationApi.preloadConversationWithIdAfter(userId, participant_id, lastMessageId))
                        .throwFailure()
                        .doOnNext { response ->
                            val body = response.body
                            val fetched = Conversation.gsonAdapter.fromJson(body)
                            realm?.executeSafeTransaction { innerRealm ->
                                if (lastMessageId == 0L) {
                                    Conversation.refresh(innerRealm, fetched, participant_id, body)
                                } else {
                                    Conversation.append(innerRealm, fetched, participant_id, body)
                                }
                            }
                        }
                        .doOnComplete { emitter.onComplete() }
                        .doFinally { realm?.close() }
                        .subscribe(
                            { response -> emitter.onNext(response) },
                            { e -> emitter.tryOnError(e) }
                        )
                }
            }
        }

        // stores a message that could not be sent so it can be synced later
        private fun saveOfflineMessage(message: Message, to: Long?) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeSafeTransaction { innerRealm ->
                    val conversation = loadOrCreateConversationRealmSync(innerRealm, to)
                    // Offline messages get a local id and the "tx-unsent" direction. Polling
                    // counts that direction as pending, and preloading skips it.
                    message.id = Message.getOfflineId(innerRealm)
                    message.setLocal(1)
                    message.direction = "tx-unsent"
                    message.created_on = Date()
                    message.is_seen = false
                    conversation?.participant?.setMessage()
                    // Added at the end, as the newest message of the oldest-first list.
                    conversation?.messages?.add(message)
                    conversation?.updateConversationState()

                    val user = UserStore.instance.user
                    val restriction = user?.restriction?.limitMessage()
                    val rxRelation = user?.account?.relation?.rx_relation
                    // A message counts against the membership limit only while the other side has
                    // shown less than interest.
                    if (restriction == LimitMessageRestriction.MembershipLimit
                        && rxRelation != null
                        && rxRelation.lessThan(RelationType.Interest)
                    ) {
                        UserStoreController.decrementInterestLeft()
                    } else if (restriction == LimitMessageRestriction.DailyLimit) {
                        val txRelation = user?.account?.relation?.tx_relation
                        if (txRelation != null && txRelation.lessThan(RelationType.Message)) {
                            UserStoreController.decrementInterestLeft()
                        }
                    }
                }
            }
        }
    }
}
