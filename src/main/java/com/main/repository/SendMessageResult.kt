/*
 * Models a message send's outcome: either sent, or failed with the thrown error.
 */
package com.main.repository

sealed interface SendMessageResult {
    data object Sent : SendMessageResult
    data class Failed(val error: Throwable) : SendMessageResult
}
