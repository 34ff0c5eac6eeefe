package com.main.pages.feature.message

import androidx.lifecycle.viewModelScope
import com.main.common.AppResult
import com.main.common.BaseViewModel
import com.main.repository.AccountRepository
import com.main.repository.SendMessageResult
import com.main.workflows.account.TxMessageWorkflow
import kotlinx.coroutines.launch

/**
 * Resolves the participant eagerly from the local store and refreshes it
 * through the repository in parallel.
 *
 * On send success it emits [TxMessageEvent.Sent]; on failure it emits
 * [TxMessageEvent.SendFailed] with the error.
 */
class TxMessageViewModel(
    private val participantId: Long,
    private val accountRepository: AccountRepository,
    private val txMessageWorkflow: TxMessageWorkflow
) : BaseViewModel<TxMessageUiState, TxMessageEvent>(TxMessageUiState()) {

    init {
        // Show the locally known participant right away, then refresh it.
        accountRepository.localAccountById(participantId)?.let { local ->
            update { it.copy(participant = local) }
        }

        viewModelScope.launch {
            // A successful remote result always replaces whatever the local lookup showed.
            when (val result = accountRepository.getAccount(participantId)) {
                is AppResult.Success -> update { it.copy(participant = result.value) }
                is AppResult.Error -> {
                    // Leave whatever the local lookup gave us (possibly
                    // null).
                    if (state.value.participant == null) {
                        // Flag the participant missing only when neither the local store nor the
                        // repository produced one.
                        update { it.copy(participantMissing = true) }
                    }
                }
            }
        }
    }

    fun onSendClicked(content: String) {
        // Drop repeated taps while a send is running, so one click sends one message.
        if (state.value.isSending) return
        update { it.copy(isSending = true) }

        viewModelScope.launch {
            when (val result = txMessageWorkflow.sendMessageNow(participantId, content)) {
                is SendMessageResult.Sent -> emit(TxMessageEvent.Sent)
                is SendMessageResult.Failed -> emit(TxMessageEvent.SendFailed(result.error))
            }
            // Cleared after either outcome, so a failed send can be retried.
            update { it.copy(isSending = false) }
        }
    }

    companion object
}
