package com.main.stores.conversation

import kotlinx.serialization.Serializable

/**
 * Stored form of a [ConversationMessage]. Only messages that already have a
 * [ConversationMessage.serverId] are converted to this form.
 */
@Serializable
internal data class PersistedMessage(
    val clientKey: String,
    val serverId: Long,
    val content: String,
    val createdOnMillis: Long,
    val outgoing: Boolean,
    val rxRead: Boolean,
    val groupWithPrevious: Boolean?,
    val groupWithNext: Boolean?,
    val groupCreatedStart: Boolean? = null
)
