/*
 * Drives a one-to-one conversation screen: it mirrors the repository's thread for one participant
 * into UI state, keeps the participant's account in that state, and turns thread changes into
 * scroll events. Sending goes through the message workflow, and each send ends in a scroll or
 * rejection event. While the screen is resumed and online, a coroutine refreshes the thread every
 * five seconds. `pollJob` and `isPaused` are the shared state between the lifecycle callbacks, the
 * send path and the poll loop. `onPause` cancels polling, and `onResume` restarts it after
 * re-reading connectivity and marking the thread seen.
 */
package com.main.pages.feature.conversation

import androidx.lifecycle.viewModelScope
import com.main.apis.ServiceGenerator
import com.main.common.AppResult
import com.main.common.BaseViewModel
import com.main.controllers.AppRaterController
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationType
import com.main.repository.ConversationRepository
import com.main.repository.ConversationSendResult
import com.main.stores.account.AccountStore
import com.main.stores.conversation.MessageInserted
import com.main.stores.conversation.MessageState
import com.main.stores.conversation.MessagesAppended
import com.main.workflows.account.TxMessageWorkflow
import com.main.workflows.account.TxVisitWorkflow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ConversationViewModel(
    private val participantId: Long,
    private val repo: ConversationRepository,
    private val accountStore: AccountStore,
    private val txMessageWorkflow: TxMessageWorkflow,
    private val txVisitWorkflow: TxVisitWorkflow
) : BaseViewModel<ConversationUiState, ConversationUiEvent>(
    ConversationUiState(isOnline = ServiceGenerator.isConnected())
) {

    /**
     * The one running poll loop, or null when stopped; `startPolling` checks it so that only one
     * loop runs at a time.
     */
    private var pollJob: Job? = null
    /**
     * Written by `onPause` and `onResume`, and read after a send so that a finished send does not
     * restart polling on a paused screen.
     */
    private var isPaused = false

    /**
     * Binding comes first so that thread updates produced by `initialLoad` land in state.
     */
    init {
        bind(
            repo.observe(participantId)
        ) { thread ->
            copy(
                messages = thread.messages,
                lastSeen = thread.lastSeen,
                hasOlder = thread.hasOlder
            )
        }

        observeThreadEvents()
        observeParticipant()
        loadParticipant()
        initialLoad()
    }

    fun onConnectivityChanged(isOnline: Boolean) {
        update { it.copy(isOnline = isOnline) }
        // Going offline only records the flag and leaves any poll loop running; coming online
        // refreshes at once, because the poll loop waits five seconds before its first refresh.
        if (!isOnline) return
        viewModelScope.launch {
            repo.refresh(participantId)
        }
        startPolling()
    }

    fun onRetryFailedMessage(clientKey: String) {
        repo.retryFailedMessage(participantId, clientKey)
    }

    fun onDiscardFailedMessage(clientKey: String) {
        repo.discardFailedMessage(participantId, clientKey)
    }

    fun onPause() {
        isPaused = true
        stopPolling()
    }

    fun onResume() {
        isPaused = false
        update { it.copy(isOnline = ServiceGenerator.isConnected()) }
        markConversationSeen()
        startPolling()
    }

    fun onScrolledNearTop() {
        if (state.value.hasOlder && !state.value.isLoadingOlder) {
            loadOlder()
        }
    }

    fun onSendClicked(rawContent: String) {
        val content = rawContent.trim()
        // The `isSending` guard drops a second click made while a send is still in flight.
        if (content.isBlank() || state.value.isSending) return

        val account = accountStore.getById(participantId)
        val relation = account?.relation?.rx_relation ?: RelationType.None
        // The app-rater trigger fires only when `rx_relation` is at least `Message` and `tx_block`
        // is not true; a missing account counts as `None`.
        val isNeutralOrWorse = relation.largerThanOrEqual(RelationType.Message)
        val noReplyYet = account?.relation?.tx_block != true
        if (isNeutralOrWorse && noReplyYet) {
            AppRaterController.setTrigger()
        }

        update { it.copy(isSending = true) }

        // Captured before `stopPolling`, which nulls `pollJob` and would make this check always
        // false afterwards.
        val wasPolling = pollJob?.isActive == true
        stopPolling()

        viewModelScope.launch {
            // Polling stays halted for the send and resumes afterwards only if it was running
            // before the click and the screen has not paused since.
            when (val result = txMessageWorkflow.sendMessage(participantId, content)) {
                is ConversationSendResult.Sent,
                is ConversationSendResult.Queued -> emit(ConversationUiEvent.ScrollToBottom(animate = true))
                is ConversationSendResult.Rejected -> emit(ConversationUiEvent.SendRejected(result.error))
            }

            update { it.copy(isSending = false) }

            if (wasPolling && !isPaused) {
                startPolling()
            }
        }
    }

    // region private

    private fun initialLoad() {
        viewModelScope.launch {
            update { it.copy(isLoading = true) }
            repo.load(participantId)
            update { it.copy(isLoading = false) }

            // Runs after the load, so the participant and seen marker reflect freshly loaded data.
            refreshParticipantFromStore()
            markConversationSeen()
        }
    }

    private fun loadOlder() {
        viewModelScope.launch {
            // Clears any earlier failure, so a retry from scrolling hides the old error until this
            // attempt ends.
            update { it.copy(isLoadingOlder = true, olderLoadFailed = false) }
            val result = repo.loadOlder(participantId)
            update {
                it.copy(
                    isLoadingOlder = false,
                    olderLoadFailed = result is AppResult.Error
                )
            }
        }
    }

    private fun loadParticipant() {
        accountStore.getById(participantId)?.let { account ->
            update { it.copy(participant = account) }
        }
    }

    private fun markConversationSeen() {
        // Picks the first incoming message with a server id in list order; for incoming messages
        // with ids [null, 42, 40], 42 is marked.
        val lastSeenServerId = state.value.messages
            .filter { it.state is MessageState.Incoming }
            .mapNotNull { it.serverId }
            .firstOrNull()

        if (lastSeenServerId != null) {
            repo.markSeen(participantId, lastSeenServerId)
        }
        // The visit workflow runs even when no incoming message exists.
        txVisitWorkflow.run(participantId, "ConversationVM")
    }

    private fun observeParticipant() {
        viewModelScope.launch {
            accountStore.observeAccount(participantId).collect { account ->
                update { it.copy(participant = account) }
            }
        }
    }

    private fun observeThreadEvents() {
        viewModelScope.launch {
            repo.events(participantId).collect { change ->
                when (change.event) {
                    is MessageInserted -> emit(ConversationUiEvent.ScrollToBottom(animate = true))
                    is MessagesAppended -> {
                        emit(ConversationUiEvent.ScrollToBottom(animate = false))
                        // Appended messages arrive while the screen is open, so they are marked
                        // seen right away.
                        markConversationSeen()
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun refreshParticipantFromStore() {
        accountStore.getById(participantId)?.let { account ->
            update { it.copy(participant = account) }
        }
    }

    private fun startPolling() {
        // Calling this while a loop is active is a no-op, so `onConnectivityChanged` and
        // `onResume` can both call it.
        if (pollJob?.isActive == true) return
        pollJob = viewModelScope.launch {
            while (isActive) {
                delay(POLL_INTERVAL_MS)
                // Skips the refresh while the repository reports preloading, but the loop keeps
                // ticking.
                if (!repo.isPreloading()) {
                    repo.refresh(participantId)
                    refreshParticipantFromStore()
                }
            }
        }
    }

    private fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    // endregion

    companion object {
        /**
         * Five-second gap between poll refreshes, also the wait before the first one.
         */
        private const val POLL_INTERVAL_MS = 5000L
    }
}
