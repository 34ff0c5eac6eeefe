/*
 * Deserialized conversation: its messages, a partial earlier message, a previous-page cursor and
 * the other account, read from the JSON key account.
 */
package com.main.apis.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConversationModel(
    val messages: List<MessageModel>? = null,
    val message_previous_partial: MessagePartialModel? = null,
    val last_seen: Long? = null,
    val cursor_previous: String? = null,
    @SerialName("account")
    val participant: AccountModel? = null,
)
