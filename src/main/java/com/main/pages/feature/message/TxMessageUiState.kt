package com.main.pages.feature.message

import com.main.apis.models.AccountModel

/**
 * UI state for a single send-message thread. The participant is optional
 * because the local lookup may not have the account yet.
 */
data class TxMessageUiState(
    val participant: AccountModel? = null,
    val participantMissing: Boolean = false,
    val isSending: Boolean = false
)
