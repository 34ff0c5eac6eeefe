/*
 * Keeps locally stored conversations in step with the backend through three public jobs. One
 * fetches newer messages and then posts unsent ones, one reports messages flagged as seen, and one
 * preloads conversations that have no local copy. Each job opens the default Realm inside
 * Observable.create and fans out over its conversations with flatMap. It forwards each item to the
 * outer emitter and closes the Realm in doFinally. An AtomicBoolean is set on subscribe and
 * cleared in doFinally, so calling a job while its flag is set returns an empty observable.
 */
package com.main.controllers.sync

import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.BackendException
import com.main.apis.client.throwFailure
import com.main.controllers.account.CollectionAccountController
import com.main.controllers.conversation.ConversationIOController
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.completeOnAuthError
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.relation.RelationListType
import com.main.interfaces.CascadingRealmObject
import com.main.models.account.CollectionAccount
import com.main.models.account.message.Message
import com.main.models.conversation.Conversation
import com.main.modelsapi.MessagePost
import com.main.stores.UserAuthStore
import com.main.devutilities.extensions.Observable
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

object ConversationSyncController {

    /**
     * Read at call time by syncConversations, but set only once the returned observable is
     * subscribed; doFinally clears it on completion, error or dispose.
     */
    var syncingConversations = AtomicBoolean(false)
        private set
    private var syncingMessageSeen = AtomicBoolean(false)
    private var syncingMissingConversations = AtomicBoolean(false)

    /**
     * Because the path goes through a list link, a conversation matches if any one of its messages
     * has direction "tx-unsent".
     */
    fun loadOutOfSyncConversations(realm: Realm): RealmResults<Conversation> =
        realm.where(Conversation::class.java)
            .apply {
                `in`("messages.direction", arrayOf("tx-unsent"))
            }
            .findAll()

    /**
     * Matches conversations where any message still has syncIsNew "seen", meaning the seen state
     * has not yet been sent to the backend.
     */
    private fun loadOutOfSyncMessages(realm: Realm): RealmResults<Conversation> =
        realm.where(Conversation::class.java)
            .apply {
                `in`("messages.syncIsNew", arrayOf("seen"))
            }
            .findAll()

    /**
     * Walks the accounts in order and collects ids that have no local conversation. The return is
     * non-local because forEachIndexed is inline, so it ends the whole function once ten ids are
     * held. Repeated account ids are appended again, and the caller removes them later with
     * distinct.
     */
    private fun findConversationToPrefetch(collectionAccount: CollectionAccount, realm: Realm, conversationIds: ArrayList<Long>) {
        collectionAccount.accounts.forEachIndexed { _, account ->
            if (ConversationIOController.loadConversationRealmSync(realm, account.id) == null) {
                conversationIds.add(account.id)
                // Prefetch at most ten conversations per run
                if (conversationIds.size >= 10) return
            }
        }
    }

    // Fetches the messages missing locally, then posts the unsent ones
    private fun syncConversation(realm: Realm, conversation: Conversation): Observable<Any> {
        // With no logged-in user the requests still go out with id 0.
        val userId = UserAuthStore.instance.userId ?: 0L

        // A conversation without a participant yields an empty stream, so flatMap in the caller
        // simply skips it.
        val participantId = conversation.participant?.id
            ?: return Observable.empty()

        Conversation.getCacheKey(participantId)
        // Both values stay 0 when every message is unsent. A lastMessageId of 0 selects the full
        // preload below, and an index of 0 inserts fetched messages at the head.
        var lastMessageId = 0L
        var index = 0

        // Takes the first message returned that is not unsent, recording its id as the anchor for
        // the preload and its list position as the insertion point.
        conversation.messages
            ?.where()
            ?.apply { notEqualTo("direction", "tx-unsent") }
            ?.findAll()
            ?.firstOrNull()
            ?.apply {
                lastMessageId = id
                conversation.messages?.let { index = it.indexOf(this) }
            }

        // Sorting ascending by id makes fromIterable emit the unsent messages oldest id first.
        val offlineMessages = conversation.messages
            ?.where()
            ?.apply {
                equalTo("direction", "tx-unsent")
                sort("id", Sort.ASCENDING)
            }
            ?.findAll()

        BaseLog.i("SyncController", "syncOutOfSyncConversation id: ${conversation.participant?.id} has ${offlineMessages?.size} offline messages")

        val conversationApi = ApiServiceFactory.conversationApi
        // For example, with lastMessageId 512 only messages after 512 are requested, and with 0
        // the whole conversation is preloaded.
        val preloadRequest =
            if (lastMessageId == 0L) conversationApi.preloadConversation(userId, participantId)
            else conversationApi.preloadConversationWithIdAfter(userId, participantId, lastMessageId)

        val preload = preloadRequest
            .throwFailure()
            .doOnNext { response ->
                val fetchedConversation = Conversation.gsonAdapter.fromJson(response.body)
                // Fetched messages are inserted at the anchor's position, ahead of the anchor
                // message. The conversation is then written back only when the body parsed to a
                // conversation.
                executeSafeTransaction(realm) { innerRealm ->
                    fetchedConversation?.messages?.let { fetchedMessages ->
                        conversation.messages?.addAll(index, innerRealm.copyToRealmOrUpdate(fetchedMessages))
                    }
                    if (fetchedConversation != null) innerRealm.copyToRealmOrUpdate(conversation)
                }
            }
            .onErrorResumeNext { error ->
                if (error is BackendException && error.statusCode == 401) {
                    return@onErrorResumeNext Observable.error<ApiResponse>(error)
                }
                if (error is BackendException && error.statusCode == 403) {
                    // The conversation is no longer accessible, drop its unsent messages
                    ConversationIOController.loadConversationRealmSync(realm, participantId)
                        ?.messages
                        ?.where()
                        ?.apply { equalTo("direction", "tx-unsent") }
                        ?.let { query ->
                            val unsentMessages = query.findAll()
                            executeSafeTransaction(realm) {
                                // When Message implements CascadingRealmObject, each unsent
                                // message cascades its deletion to related objects before the bulk
                                // delete removes the messages themselves.
                                if (CascadingRealmObject::class.java.isAssignableFrom(Message::class.java)) {
                                    unsentMessages.forEach { (it as CascadingRealmObject).cascadeDelete() }
                                }
                                unsentMessages.deleteAllFromRealm()
                            }
                        }
                    // Rethrown after cleanup so concat never subscribes to the posting step for a
                    // conversation that is no longer accessible.
                    return@onErrorResumeNext Observable.error<ApiResponse>(error)
                }
                Observable.empty<ApiResponse>()
            }

        // Each unsent message is posted separately with the same lastMessageId. flatMap may run
        // the requests concurrently, so responses can arrive in any order.
        val postOfflineMessages = Observable.fromIterable(offlineMessages)
            .flatMap { offlineMessage ->
                conversationApi.postNewMessageObservable(userId, participantId, MessagePost(offlineMessage), lastMessageId)
                    .doOnNext { result ->
                        result.messages?.let { postedMessages ->
                            executeSafeTransaction(realm) {
                                // The local placeholder is dropped first, because the server
                                // returns the stored version of the message under its own id.
                                conversation.messages?.remove(offlineMessage)
                                offlineMessage.deleteFromRealm()
                                // The server may report that the previous message's grouping
                                // changed. The partial id is converted to Long to look that
                                // message up and copy its group_with_next flag.
                                result.message_previous_partial?.id?.let { partialId ->
                                    val previousMessageId = partialId.toLong()
                                    realm.where(Message::class.java)
                                        .apply { equalTo("id", previousMessageId) }
                                        .findFirst()
                                        ?.group_with_next = result.message_previous_partial?.group_with_next
                                }
                                // Removing every local message whose id appears in the response
                                // before appending keeps messages the server echoes back from
                                // being listed twice.
                                conversation.messages?.removeAll { message -> postedMessages.firstOrNull { it.id == message.id } != null }
                                conversation.messages?.addAll(postedMessages)
                                conversation.updateConversationState()
                            }
                        }
                    }
                    .doOnError { error ->
                        (error as? BackendException)?.let { backendError ->
                            if (backendError.statusCode in HTTP_BAD_REQUEST until HTTP_INTERNAL_ERROR && backendError.statusCode != HTTP_UNAUTHORIZED) {
                                executeSafeTransaction(realm) {
                                    conversation.messages?.remove(offlineMessage)
                                    offlineMessage.deleteFromRealm()
                                    conversation.updateConversationState()
                                }
                            }
                        }
                    }
                    .completeOnAuthError()
            }

        // Concat subscribes to the posts only after the preload completes, so fetched history is
        // merged before any placeholder is replaced.
        return Observable.concat<Any>(preload, postOfflineMessages)
    }

    /**
     * Sends is_new 0 for the oldest message by created_on that is still flagged "seen". Only one
     * message per conversation is handled per run, and the remaining ones are left for later runs.
     */
    private fun syncSeenMessage(realm: Realm, conversation: Conversation): Observable<ApiResponse> {
        val userId = UserAuthStore.instance.userId ?: 0L

        val participantId = conversation.participant?.id
            ?: return Observable.empty()

        val message = conversation.messages
            ?.where()
            ?.apply { equalTo("syncIsNew", "seen") }
            ?.apply { sort("created_on", Sort.ASCENDING) }
            ?.findFirst()
            ?: return Observable.empty()

        return ApiServiceFactory.conversationApi
            .markMessageAsSeen(userId, participantId, mapOf("is_new" to 0), message.id)
            .throwFailure()
            .doOnNext { executeSafeTransaction(realm) { message.syncIsNew = null } }
            .doOnError { e ->
                val apiError = e as? BackendException
                // A 4xx other than 401 clears the flag so a rejected request isn't retried. Other failures leave
                // it set for the next run.
                apiError?.let { ex ->
                    if (ex.statusCode in HTTP_BAD_REQUEST until HTTP_INTERNAL_ERROR && ex.statusCode != HTTP_UNAUTHORIZED) {
                        executeSafeTransaction(realm) { message.syncIsNew = null }
                    }
                }
            }
    }

    /**
     * The results are copied with toList because RealmResults are live. Clearing syncIsNew during
     * the run would otherwise shrink the collection being iterated.
     */
    private fun syncOutOfSyncMessages(): Observable<ApiResponse> =
        Observable.create { emitter ->
            val realm = Realm.getDefaultInstance()
            val conversationList = loadOutOfSyncMessages(realm)
            BaseLog.i("ConversationSyncController", "syncOutOfSyncConversations count: ${conversationList.size}")
            Observable.fromIterable(conversationList.toList())
                .flatMap { conversation ->
                    syncSeenMessage(realm, conversation)
                        .doOnNext { BaseLog.i("ConversationSyncController", "syncOutOfSyncMessages participant: ${conversation.participant?.id} onNext") }
                        .doOnError { BaseLog.i("ConversationSyncController", "syncOutOfSyncMessages participant: ${conversation.participant?.id} onError") }
                        .completeOnAuthError()
                }
                .doOnSubscribe { disposable ->
                    if (!emitter.isDisposed) emitter.setDisposable(disposable)
                }
                .doOnNext { response -> emitter.onNext(response) }
                .doOnComplete { emitter.onComplete() }
                .doFinally { realm?.close() }
                .subscribe(
                    { },
                    { e ->
                        BaseTracker.trackCaughtException(Throwable("SyncController message seen failed", e))
                        // The failure is tracked and then forwarded, so the outer stream ends with
                        // the same error.
                        emitter.onError(e)
                    }
                )
        }

    private fun syncOutOfSyncConversations(): Observable<Any> =
        Observable.create { emitter ->
            val realm = Realm.getDefaultInstance()
            // The same snapshot and fan-out pattern as the seen-message job applies, but each
            // conversation goes through the fetch-then-post sequence instead.
            val conversationList = loadOutOfSyncConversations(realm)
            BaseLog.i("ConversationSyncController", "syncOutOfSyncConversations count: ${conversationList.size}")
            Observable.fromIterable(conversationList.toList())
                .flatMap { conversation ->
                    syncConversation(realm, conversation)
                        .doOnNext { BaseLog.i("ConversationSyncController", "syncOutOfSyncConversations participant: ${conversation.participant?.id} onNext") }
                        .doOnError { BaseLog.i("ConversationSyncController", "syncOutOfSyncConversations participant: ${conversation.participant?.id} onError") }
                        .completeOnAuthError()
                }
                .doOnSubscribe { disposable ->
                    if (!emitter.isDisposed) emitter.setDisposable(disposable)
                }
                .doOnNext { emitter.onNext(it) }
                .doOnComplete { emitter.onComplete() }
                .doFinally { realm?.close() }
                .subscribe(
                    { },
                    { e ->
                        BaseTracker.trackCaughtException(Throwable("SyncController conversation failed", e))
                        emitter.onError(e)
                    }
                )
        }

    /**
     * The flag check happens when this method is called. Two observables obtained before either is
     * subscribed will both run.
     */
    fun syncConversations() =
        if (syncingConversations.get()) Observable.empty<Any>()
        else syncOutOfSyncConversations()
            .doOnNext { BaseLog.i("ConversationSyncController", ".syncConversations - Job onNext") }
            .doOnError { e -> BaseLog.i("ConversationSyncController", ".syncConversations - Failed with error: ${e.message}") }
            .doOnSubscribe {
                syncingConversations.set(true)
                BaseLog.i("ConversationSyncController", ".syncConversations - Job onSubscribe")
            }
            .doOnComplete { BaseLog.i("ConversationSyncController", ".syncConversations - Job onComplete") }
            .doFinally { syncingConversations.set(false) }

    /**
     * Unlike syncConversations, this job also applies completeOnAuthError to the combined stream,
     * not only per conversation.
     */
    fun syncSeenMessages() =
        if (syncingMessageSeen.get()) Observable.empty<ApiResponse>()
        else syncOutOfSyncMessages()
            .doOnNext { BaseLog.i("ConversationSyncController", ".syncSeenMessages - Job onNext") }
            .doOnError { e -> BaseLog.i("ConversationSyncController", ".syncSeenMessages - Failed with error: ${e.message}") }
            .doOnSubscribe {
                syncingMessageSeen.set(true)
                BaseLog.i("ConversationSyncController", ".syncSeenMessages - Job onSubscribe")
            }
            .doOnComplete { BaseLog.i("ConversationSyncController", ".syncSeenMessages - Job onComplete") }
            .doFinally { syncingMessageSeen.set(false) }
            .completeOnAuthError()

    fun preloadMissingConversations(): Observable<Any> {
        // This flag is set in the inner doOnSubscribe, so it becomes true only after the created
        // observable is subscribed.
        if (syncingMissingConversations.get()) return Observable.empty()
        return Observable.create { emitter ->
            val realm = Realm.getDefaultInstance()
            val conversationIds = ArrayList<Long>()
            // When no collection account exists for the MessageMutual key, no ids are collected
            // and the stream completes immediately.
            CollectionAccountController
                .loadCollectionAccountSync(realm, CollectionAccount.getRealmKey(RelationListType.MessageMutual, null))
                ?.let { findConversationToPrefetch(it, realm, conversationIds) }
            // Duplicate ids are removed here. Removing them can leave fewer than ten requests even
            // when the ten-id limit was reached.
            val distinctIds = conversationIds.distinct()
            if (distinctIds.isNotEmpty()) BaseLog.i("ConversationSyncController", "preloadMissingConversations count: ${distinctIds.size}")
            Observable.fromIterable(distinctIds)
                .flatMap { id -> ConversationIOController.preloadConversation(id).completeOnAuthError() }
                .doOnSubscribe { disposable ->
                    syncingMissingConversations.set(true)
                    if (!emitter.isDisposed) emitter.setDisposable(disposable)
                }
                .doOnNext { emitter.onNext(it) }
                .doOnComplete { emitter.onComplete() }
                .doFinally {
                    // Resetting the flag here lets a later call start a new preload after
                    // completion, error or dispose.
                    syncingMissingConversations.set(false)
                    realm?.close()
                }
                .subscribe(
                    { },
                    { e ->
                        BaseTracker.trackCaughtException(Throwable("ConversationSyncController preloadMissingConversations failed", e))
                        // The failure is tracked before being forwarded to the outer subscriber as
                        // its terminal error.
                        emitter.onError(e)
                    }
                )
        }
    }

}
