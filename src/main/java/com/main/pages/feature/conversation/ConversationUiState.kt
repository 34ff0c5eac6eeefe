package com.main.pages.feature.conversation

import com.main.apis.models.AccountModel
import com.main.stores.conversation.ConversationMessage

/** What the conversation page shows: the thread with its paging and sending flags, and who it is with. */
data class ConversationUiState(
    val isOnline: Boolean = true,
    val participant: AccountModel? = null,
    val messages: List<ConversationMessage> = emptyList(),
    val lastSeen: Long = 0,
    val hasOlder: Boolean = true,
    val isLoading: Boolean = false,
    val isLoadingOlder: Boolean = false,
    val olderLoadFailed: Boolean = false,
    val isSending: Boolean = false,
)
