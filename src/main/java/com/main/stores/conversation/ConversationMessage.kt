package com.main.stores.conversation

import java.util.Date
import java.util.UUID

/**
 * State-keyed message record. Both pending (`serverId = null`) and confirmed
 * (`serverId != null`) messages use this type, identified by `clientKey`.
 */
data class ConversationMessage(
    /** Client-local key. */
    val clientKey: String,
    /** Server ID once confirmed. Null while pending. */
    val serverId: Long?,
    val content: String,
    val createdOn: Date,
    val state: MessageState,
    /** Local counter, used as the last tiebreaker in [ORDER]. */
    private val localSeq: Long = 0,
    val groupWithPrevious: Boolean? = null,
    val groupWithNext: Boolean? = null,
    val groupCreatedStart: Boolean? = null
) {
    val isConfirmed: Boolean get() = serverId != null

    /**
     * In ORDER, false sorts before true, so confirmed messages come first. All pending messages
     * share the key 0 and are ordered by localSeq. Example: ids 5, 2, null(seq 3), null(seq 1)
     * sort as 2, 5, seq 1, seq 3.
     */
    companion object {
        /**
         * Comparator: confirmed (non-null serverId) sorts before pending (null).
         * Then ordered by serverId, then by localSeq.
         */
        val ORDER: Comparator<ConversationMessage> = compareBy(
            { it.serverId == null },
            { it.serverId ?: 0L },
            { it.localSeq }
        )

        /**
         * A random UUID keeps pending messages distinct before any serverId exists.
         */
        fun newClientKey(): String = UUID.randomUUID().toString()
    }
}
