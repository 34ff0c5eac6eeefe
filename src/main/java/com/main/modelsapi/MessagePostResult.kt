package com.main.modelsapi

import com.main.apis.models.MessageModel
import com.main.apis.models.MessagePartialModel
import com.main.apis.models.RestrictionModel
import kotlinx.serialization.Serializable

/**
 * Reply of a message post: the sent message, the newer messages of the thread, the participant's
 * last seen id, the sender's message restriction and a change to the message before the new ones.
 */
@Serializable
data class MessagePostResult(
    val message: MessageModel? = null,
    val messages: List<MessageModel>? = null,
    val last_seen: Long? = null,
    val restriction: RestrictionModel? = null,
    val message_previous_partial: MessagePartialModel? = null,
)
