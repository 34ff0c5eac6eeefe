/*
 * Converts messages both ways between the server MessageModel and the local ConversationMessage
 * state. Going in, the direction string picks outgoing or incoming, then the id against lastSeen
 * or is_new picks the exact state. Going out, the state is turned back into a direction and
 * seen/new flags.
 */
package com.main.stores.bridge

import com.main.apis.models.MessageModel
import com.main.stores.conversation.ConversationMessage
import com.main.stores.conversation.MessageState
import java.util.Date

/**
 * Convert a server MessageModel into our state model. `tx` maps to Sent, or to Seen
 * when its id is at or below [lastSeen]; `tx-unsent` maps to Sending.
 */
fun MessageModel.toConversationMessage(
    lastSeen: Long,
    clientKey: String = ConversationMessage.newClientKey(),
    localSeq: Long = 0
): ConversationMessage {
    // With lastSeen = 10, a "tx" message with id 7 becomes Seen, id 12 becomes Sent, and id 0
    // becomes Sent. An is_new of null counts as Read.
    val state: MessageState = when {
        direction == "tx" || direction == "tx-unsent" ->
            if (direction == "tx-unsent") MessageState.Outgoing.Sending
            else if (id > 0 && id <= lastSeen) MessageState.Outgoing.Seen
            else MessageState.Outgoing.Sent
        else ->
            if (is_new == true) MessageState.Incoming.Unread
            else MessageState.Incoming.Read
    }
    // An id of zero or below becomes a null serverId, so the message counts as pending and sorts
    // after confirmed ones in ORDER.
    return ConversationMessage(
        clientKey = clientKey,
        serverId = if (id > 0) id else null,
        content = content,
        createdOn = created_on ?: Date(),
        state = state,
        localSeq = localSeq,
        groupWithPrevious = group_with_previous,
        groupWithNext = group_with_next,
        groupCreatedStart = group_created_start
    )
}

/** Convert an in-memory ConversationMessage back to a server model. */
fun ConversationMessage.toMessageModel(): MessageModel {
    // A null serverId is written as 0, which the forward conversion turns back into null.
    val id = serverId ?: 0L
    // The specific subtypes must come before the general Outgoing branch. Failed maps to
    // "tx-unsent", so converting it back yields Sending.
    val dir = when (state) {
        is MessageState.Outgoing.Sending -> "tx-unsent"
        is MessageState.Outgoing.Failed -> "tx-unsent"
        is MessageState.Outgoing -> "tx"
        is MessageState.Incoming -> "rx"
    }
    // is_seen is set only for outgoing messages and is_new only for incoming ones; the other flag
    // stays null.
    return MessageModel(
        id = id,
        created_on = createdOn,
        direction = dir,
        is_seen = if (state is MessageState.Outgoing) state is MessageState.Outgoing.Seen else null,
        is_new = if (state is MessageState.Incoming) state is MessageState.Incoming.Unread else null,
        content = content,
        group_created_start = groupCreatedStart,
        group_with_previous = groupWithPrevious,
        group_with_next = groupWithNext
    )
}

/** Convert and override the grouping flags. */
fun ConversationMessage.toMessageModel(
    groupWithPrevious: Boolean,
    groupWithNext: Boolean
): MessageModel =
    toMessageModel().copy(
        group_with_previous = groupWithPrevious,
        group_with_next = groupWithNext
    )
