/*
 * Builds one process-wide object graph and hands it to screens through ViewModel factories. The
 * three stores and the message outbox are created as soon as the class is constructed.
 * Repositories and workflows are lazy properties, created on first read and then shared. The
 * companion's prepare constructs the module, wires callbacks between the outboxes, stores and
 * repositories, and starts the message outbox. Only after that is the module published as
 * instance, so instance must not be read before prepare. clearData resets each user-scoped
 * component and finally audits that no user-scoped files remain.
 */
package com.main.di

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.main.apis.client.ApiServiceFactory
import com.main.enums.APIErrors
import com.main.enums.relation.RelationListType
import com.main.outbox.MessageOutbox
import com.main.outbox.RelationOutbox
import com.main.pages.feature.conversation.ConversationViewModel
import com.main.pages.feature.feed.FeedViewModel
import com.main.pages.feature.match.MatchViewModel
import com.main.pages.feature.message.TxMessageViewModel
import com.main.pages.feature.messages.MessagesViewModel
import com.main.pages.feature.profile.ProfileViewModel
import com.main.pages.feature.profile.pages.matchdetails.MatchDetailsViewModel
import com.main.pages.feature.relationrx.RelationRxViewModel
import com.main.pages.feature.relationsall.RelationsAllViewModel
import com.main.pages.feature.search.FilteredSearchViewModel
import com.main.pages.feature.search.SearchViewModel
import com.main.pages.settings.block.BlockListViewModel
import com.main.repository.AccountCollectionRepository
import com.main.repository.AccountRepository
import com.main.repository.ConversationRepository
import com.main.repository.FeedRepository
import com.main.stores.StoreFileAudit
import com.main.stores.UserStore
import com.main.stores.account.AccountStore
import com.main.stores.billing.BillingStore
import com.main.stores.conversation.ConversationStore
import com.main.stores.feed.FeedStore
import com.main.threads.AppIO
import com.main.workflows.account.AccountListReconciler
import com.main.workflows.account.RxBlockWorkflow
import com.main.workflows.account.RxInterestWorkflow
import com.main.workflows.account.RxMessageWorkflow
import com.main.workflows.account.TxBlockWorkflow
import com.main.workflows.account.TxInterestWorkflow
import com.main.workflows.account.TxMessageWorkflow
import com.main.workflows.account.TxRejectWorkflow
import com.main.workflows.account.TxUnblockWorkflow
import com.main.workflows.account.TxUnmatchWorkflow
import com.main.workflows.account.TxVisitWorkflow
import com.main.workflows.startup.StartupWorkflow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The context passed to prepare is held for the lifetime of the singleton, which is why the
 * static-leak lint warning is suppressed here and on instance.
 */
@SuppressLint("StaticFieldLeak")
class AppModule private constructor(private val context: Context) {

    // Application-wide scope for background work that is not tied to a screen lifecycle.
    val applicationScope = CoroutineScope(SupervisorJob() + AppIO.dispatcher)
    internal val accountStore = AccountStore(context)
    val billingStore = BillingStore(context)
    val conversationStore = ConversationStore(context)

    /**
     * The repository and relation outbox are passed as lambdas because their lazy delegates are
     * declared further down and do not exist yet when this eager initializer runs; the lambdas
     * defer the lookup until the outbox invokes them.
     */
    val messageOutbox = MessageOutbox(
        context,
        conversationStore,
        { conversationRepository },
        // Waits up to 30 seconds for the relation outbox to drain before sending messages.
        { withTimeoutOrNull(30_000L) { relationOutbox.awaitDrained() } }
    )

    // Lazy repositories are created on first access.
    val startupWorkflow by lazy {
        // Reading startupWorkflow forces relationOutbox to be created if prepare has not already
        // done so.
        StartupWorkflow(context, messageOutbox, relationOutbox)
    }

    val conversationRepository: ConversationRepository by lazy {
        ConversationRepository(
            conversationStore,
            messageOutbox,
            relationOutbox,
            accountStore,
            applicationScope,
        )
    }

    /**
     * The API lambdas call ApiServiceFactory each time they are invoked rather than capturing a
     * service instance at construction.
     */
    val accountCollectionRepository by lazy {
        AccountCollectionRepository(
            accountStore,
            { ApiServiceFactory.getRelationApi() },
            { ApiServiceFactory.getAccountsApi() },
            { ApiServiceFactory.getSearchApi() },
            relationOutbox,
            applicationScope,
        )
    }

    val accountListReconciler by lazy {
        AccountListReconciler(accountStore)
    }

    /**
     * The shelve callback touches accountListReconciler only when invoked, so that reconciler is
     * created on the first shelve rather than with this repository.
     */
    val accountRepository by lazy {
        AccountRepository(
            accountStore,
            { ApiServiceFactory.getAccountsApi() },
            { accountId -> accountListReconciler.shelve(accountId) }
        )
    }

    val feedStore by lazy { FeedStore() }

    val feedRepository by lazy {
        FeedRepository(context, feedStore, accountStore)
    }

    /**
     * Although lazy, this is forced during prepare, so it exists before any screen can obtain a
     * workflow.
     */
    val relationOutbox by lazy { RelationOutbox(context) }

    // Outgoing (Tx) workflows share the account store, the relation outbox and the application scope.
    val txBlockWorkflow by lazy {
        TxBlockWorkflow(accountStore, relationOutbox, applicationScope)
    }

    val txUnblockWorkflow by lazy {
        TxUnblockWorkflow(accountStore, relationOutbox, applicationScope)
    }

    val txInterestWorkflow by lazy {
        TxInterestWorkflow(accountStore, relationOutbox, applicationScope)
    }

    /**
     * First access also creates conversationRepository and rxBlockWorkflow if they do not exist
     * yet, because both are read as constructor arguments.
     */
    val txMessageWorkflow by lazy {
        TxMessageWorkflow(
            accountStore,
            relationOutbox,
            conversationRepository,
            rxBlockWorkflow,
            applicationScope,
        )
    }

    val txRejectWorkflow by lazy {
        TxRejectWorkflow(accountStore, relationOutbox, applicationScope)
    }

    val txUnmatchWorkflow by lazy {
        TxUnmatchWorkflow(accountStore, relationOutbox, applicationScope)
    }

    val txVisitWorkflow by lazy {
        TxVisitWorkflow(accountStore, relationOutbox, applicationScope)
    }

    val rxBlockWorkflow by lazy { RxBlockWorkflow(accountStore) }

    val rxInterestWorkflow by lazy { RxInterestWorkflow(accountStore) }

    val rxMessageWorkflow by lazy {
        RxMessageWorkflow(accountStore, conversationRepository)
    }

    // Called once, before the module is exposed through `instance`.
    private fun prepare() {

        // Creates the relation outbox eagerly.
        relationOutbox

        // Must be assigned before messageOutbox.start() below, so any failure reported once the
        // outbox runs reaches the relation outbox.
        messageOutbox.onFirstMessageFailed = { participantId ->
            relationOutbox.confirmMessage(participantId)
        }

        // A send rejected because the participant blocked us runs the block workflow.
        messageOutbox.onSendRejected = { participantId, apiError ->
            if (apiError == APIErrors.AccountBlockRX.apiName) {
                // The block workflow is a suspend call, so it is launched on the application
                // scope; because that scope uses a SupervisorJob, a failure there does not cancel
                // other application work.
                applicationScope.launch { rxBlockWorkflow.run(participantId) }
            }
        }
        // Called only after both handlers are set, so no early outcome is reported without them.
        messageOutbox.start()

        // Accounts still referenced by pending work, the feed or live conversations are kept by the GC.
        accountStore.setGcProtectedIds {
            // Supplied as a function, so the protected set reflects the outboxes, feed and
            // conversations at the time the store invokes it. Evaluating it also creates feedStore
            // if nothing has read it yet.
            relationOutbox.pendingRelationAccountIds() +
                messageOutbox.pendingParticipantIds() +
                feedStore.snapshot.value.referencedAccountIds() +
                conversationStore.liveParticipantIds()
        }

        // Reading accountCollectionRepository here creates it during prepare; its read-marking is
        // mirrored into local conversation state through conversationRepository.
        accountCollectionRepository.setOnCollectionMarkedRead { collection ->
            conversationRepository.markAllSeenLocally(collection)
        }

        // A participant adopted by the conversation repository is passed to the reconciler's
        // shelve, the same action accountRepository triggers through its callback.
        conversationRepository.setOnParticipantAdopted { participantId ->
            accountListReconciler.shelve(participantId)
        }

        // Once the message outbox is hydrated, trims the conversation cache while keeping pending participants.
        applicationScope.launch {
            // Pending participant ids are only complete once hydration finishes; running the cache
            // policy earlier could evict conversations whose messages are still queued.
            messageOutbox.awaitHydrated()
            conversationStore.enforceCachePolicy(messageOutbox.pendingParticipantIds())
        }
    }

    /**
     * The custom getter builds a new factory on every read. The initializer runs only when the
     * ViewModelProvider has no instance for the owner, so the shared dependencies are read at that
     * moment.
     */
    val blockListViewModel get() = viewModelFactory {
        initializer {
            BlockListViewModel(this@AppModule.accountCollectionRepository, this@AppModule.txUnblockWorkflow)
        }
    }

    /**
     * participantId is captured by the initializer and passed to the ViewModel only when a new
     * instance is created.
     */
    fun getConversationViewModel(participantId: Long) = viewModelFactory {
        initializer {
            ConversationViewModel(
                participantId,
                this@AppModule.conversationRepository,
                this@AppModule.accountStore,
                this@AppModule.txMessageWorkflow,
                this@AppModule.txVisitWorkflow,
            )
        }
    }

    val feedViewModel get() = viewModelFactory {
        initializer {
            FeedViewModel(this@AppModule.feedRepository, this@AppModule.accountStore, this@AppModule.txInterestWorkflow, this@AppModule.txRejectWorkflow)
        }
    }

    /**
     * The filters map is captured as given, and the search API is supplied as a lambda so it is
     * looked up when the ViewModel calls it.
     */
    fun getFilteredSearchViewModel(filters: Map<String, String>) = viewModelFactory {
        initializer {
            FilteredSearchViewModel(filters, { ApiServiceFactory.getSearchApi() }, this@AppModule.accountRepository, this@AppModule.txInterestWorkflow, this@AppModule.txRejectWorkflow)
        }
    }

    fun getMatchDetailsViewModel(accountId: Long) = viewModelFactory {
        initializer {
            // UserStore.instance is read when the initializer runs, not when the factory is built.
            MatchDetailsViewModel(this@AppModule.context, UserStore.instance, accountId)
        }
    }

    val matchViewModel get() = viewModelFactory {
        initializer {
            MatchViewModel(this@AppModule.context, UserStore.instance, this@AppModule.accountCollectionRepository, this@AppModule.accountStore, this@AppModule.txInterestWorkflow, this@AppModule.txRejectWorkflow)
        }
    }

    val messagesViewModel get() = viewModelFactory {
        initializer {
            MessagesViewModel(UserStore.instance, this@AppModule.accountCollectionRepository, this@AppModule.conversationRepository)
        }
    }

    /**
     * The ViewModel receives applicationScope in addition to its own scope, giving it access to
     * work that is not tied to the screen lifecycle.
     */
    fun getProfileViewModel(accountId: Long) = viewModelFactory {
        initializer {
            ProfileViewModel(
                accountId,
                this@AppModule.accountRepository,
                this@AppModule.conversationRepository,
                this@AppModule.applicationScope,
                this@AppModule.txVisitWorkflow,
                this@AppModule.txInterestWorkflow,
                this@AppModule.txRejectWorkflow,
            )
        }
    }

    fun getRelationRxViewModel() = viewModelFactory {
        initializer {
            RelationRxViewModel(UserStore.instance, this@AppModule.accountCollectionRepository, this@AppModule.txInterestWorkflow, this@AppModule.txRejectWorkflow)
        }
    }

    fun getRelationsAllViewModel(relationType: RelationListType) = viewModelFactory {
        initializer {
            RelationsAllViewModel(relationType, this@AppModule.accountCollectionRepository, this@AppModule.accountRepository, this@AppModule.txInterestWorkflow, this@AppModule.txRejectWorkflow)
        }
    }

    fun getSearchViewModel() = viewModelFactory {
        initializer {
            SearchViewModel(this@AppModule.accountCollectionRepository, this@AppModule.accountRepository, this@AppModule.txInterestWorkflow, this@AppModule.txRejectWorkflow)
        }
    }

    fun getTxMessageViewModel(participantId: Long) = viewModelFactory {
        initializer {
            TxMessageViewModel(participantId, this@AppModule.accountRepository, this@AppModule.txMessageWorkflow)
        }
    }

    // Clears all user-scoped stores, queues and cached state, then checks that no user-scoped files remain.
    suspend fun clearData() {
        // Reading lazy properties below creates any component that was never used, so each one is
        // cleared even if this session never touched it.
        accountStore.clearAllStores()
        accountCollectionRepository.resetLoadStates()
        relationOutbox.clear()
        messageOutbox.clear()
        conversationStore.clearAll()
        conversationRepository.resetPreloadThrottle()
        feedStore.clear()
        billingStore.clear()
        // Runs after every clear step, so the audit sees the storage state left by the whole
        // sequence.
        StoreFileAudit.assertNoUserScopedFiles(context)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: AppModule
        /**
         * Set to true before construction starts, so any later call to prepare returns at once
         * instead of building a second module.
         */
        private var isPrepared = false

        fun prepare(context: Context) {
            if (isPrepared) return
            isPrepared = true
            val module = AppModule(context)
            // Wiring and startup finish before the module is assigned, so readers of instance only
            // ever see a prepared module; reading instance before this line throws
            // UninitializedPropertyAccessException.
            module.prepare()
            instance = module
        }
    }
}
