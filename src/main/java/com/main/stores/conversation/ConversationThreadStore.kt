package com.main.stores.conversation

import java.util.Date

private fun PersistedMessage.toConversationMessage(): ConversationMessage {
    // Outgoing is checked first, so rxRead is ignored for outgoing messages; every stored outgoing
    // message comes back as Sent.
    val state = when {
        outgoing -> MessageState.Outgoing.Sent
        rxRead -> MessageState.Incoming.Read
        else -> MessageState.Incoming.Unread
    }
    return ConversationMessage(
        clientKey = clientKey,
        serverId = serverId,
        content = content,
        createdOn = Date(createdOnMillis),
        state = state,
        0L,
        groupWithPrevious = groupWithPrevious,
        groupWithNext = groupWithNext,
        groupCreatedStart = groupCreatedStart
    )
}

private fun ConversationMessage.toPersisted(): PersistedMessage? {
    // Messages without a server id give null and are never persisted.
    val sid = serverId ?: return null
    return PersistedMessage(
        clientKey = clientKey,
        serverId = sid,
        content = content,
        createdOnMillis = createdOn.time,
        outgoing = state is MessageState.Outgoing,
        rxRead = state is MessageState.Incoming.Read,
        groupWithPrevious = groupWithPrevious,
        groupWithNext = groupWithNext,
        groupCreatedStart = groupCreatedStart
    )
}
