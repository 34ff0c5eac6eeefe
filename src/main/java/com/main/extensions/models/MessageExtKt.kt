/*
 * Interprets a message's direction field in three ways: as a numeric code, as a MessageDir status
 * and as a received flag. The numeric code feeds the bubble grouping position.
 */
package com.main.extensions.models

import com.main.apis.models.MessageModel
import com.main.components.labels.messagebubble.helpers.MessagePosition
import com.main.models.conversation.MessageDir

// Numeric direction: 500 for received, 501 for sent (including unsent)
val MessageModel.dir : Int? get() {
    return when {
        isRx -> 500
        direction == "tx" || direction == "tx-unsent" -> 501
        else -> null
    }
}

/**
 * Combines the previous and next grouping flags with the numeric direction, so "progress" or
 * unknown directions pass a null direction.
 */
val MessageModel.messagePosition : MessagePosition? get ()= MessagePosition.fromApi(group_with_previous, group_with_next, dir)

val MessageModel.status : MessageDir? get() {
    return when (direction) {
        "tx" -> MessageDir.Tx
        "rx" -> MessageDir.Rx
        "tx-unsent" -> MessageDir.TxUnsent
        "progress" -> MessageDir.Progress
        else -> null
    }
}

val MessageModel.isRx : Boolean get() = direction == "rx"
