/*
 * Message status is split into outgoing delivery stages and incoming read states.
 */
package com.main.stores.conversation

sealed interface MessageState {
    sealed interface Outgoing : MessageState {
        data object Sending : Outgoing
        data object Sent : Outgoing
        data object Seen : Outgoing
        data object Failed : Outgoing
    }

    sealed interface Incoming : MessageState {
        data object Read : Incoming
        data object Unread : Incoming
    }
}

/**
 * The store's replace keeps Sending and Failed rows when keepPending is set, since they have no
 * confirmed server copy.
 */
fun MessageState.isPending(): Boolean {
    return this is MessageState.Outgoing.Sending ||
        this is MessageState.Outgoing.Failed
}
