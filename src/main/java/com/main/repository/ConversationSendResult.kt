/*
 * Three outcomes of a conversation send: queued, sent, or rejected carrying its error.
 */
package com.main.repository

sealed interface ConversationSendResult {
    data object Queued : ConversationSendResult
    data object Sent : ConversationSendResult
    data class Rejected(val error: Throwable) : ConversationSendResult
}
