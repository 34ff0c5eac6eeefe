/*
 * Models queued message mutations, sending a message or marking messages seen, as a serializable
 * sealed type tagged "send" or "seen". Each carries a retry count and a merge key.
 */
package com.main.outbox

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface PendingMessageMutation {
    val attempts: Int
    val mergeKey: String

    /**
     * Returns a copy with attempts raised by one and leaves the original unchanged; the when needs
     * no else branch because the interface is sealed.
     */
    fun withIncrementedAttempts(): PendingMessageMutation {
        return when (this) {
            is Send -> copy(attempts = attempts + 1)
            is MarkSeen -> copy(attempts = attempts + 1)
        }
    }

    @Serializable
    @SerialName("send")
    data class Send(
        val participantId: Long,
        val clientKey: String,
        val content: String,
        val createdOnMillis: Long,
        val isFirstMessage: Boolean,
        override val attempts: Int = 0,
    ) : PendingMessageMutation {
        /**
         * Keyed by clientKey, so two sends share a key only when their clientKey matches.
         */
        override val mergeKey: String
            get() = "send:$clientKey"
    }

    @Serializable
    @SerialName("seen")
    data class MarkSeen(
        val participantId: Long,
        val upToId: Long,
        override val attempts: Int = 0,
    ) : PendingMessageMutation {
        /**
         * Keyed by participant only, so MarkSeen values for one participant with different upToId
         * share a key.
         */
        override val mergeKey: String
            get() = "seen:$participantId"
    }
}
