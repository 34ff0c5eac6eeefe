package com.main.stores.conversation

/**
 * A null hasOlderHistory means unknown; read it through hasOlder, which treats that as true.
 */
data class ConversationThreadModel(
    val participantId: Long,
    val messages: List<ConversationMessage>,
    val lastSeen: Long,
    val hasOlderHistory: Boolean?,
    val syncedUpTo: Long,
) {
    /** False only when the thread is known to have no older history; an unknown state counts as true. */
    val hasOlder: Boolean
        get() = hasOlderHistory != false
}
