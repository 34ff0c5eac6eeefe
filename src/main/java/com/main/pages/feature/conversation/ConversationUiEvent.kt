package com.main.pages.feature.conversation

/** One-off things the conversation page does on the view model's word. */
sealed interface ConversationUiEvent {
    /** With [animate] the page scrolls even when the list is not already at the bottom. */
    data class ScrollToBottom(val animate: Boolean) : ConversationUiEvent
    data class SendRejected(val error: Throwable) : ConversationUiEvent
}
