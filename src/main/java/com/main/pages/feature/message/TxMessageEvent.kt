package com.main.pages.feature.message

/**
 * One-off events emitted by [TxMessageViewModel].
 */
sealed interface TxMessageEvent {
    /**
     * Sent carries no payload; the screen only needs to know delivery succeeded.
     */
    data object Sent : TxMessageEvent
    data class SendFailed(val error: Throwable) : TxMessageEvent
}
