/*
 * Builds a Message from a MessageModel, copying ids, direction, seen and new flags, content and
 * the group fields as they are.
 */
package com.main.stores.bridge

import com.main.apis.models.MessageModel
import com.main.models.account.message.Message
import java.util.Date

fun MessageModel.toRealmObject() = Message().apply {
    this.id = this@toRealmObject.id
    this.account_tx_id = this@toRealmObject.account_tx_id
    this.account_rx_id = this@toRealmObject.account_rx_id
    // A null creation time is replaced by the current time when this line runs, so the stored
    // message always has a date.
    this.created_on = this@toRealmObject.created_on ?: Date()
    this.direction = this@toRealmObject.direction
    this.is_seen = this@toRealmObject.is_seen
    this.is_new = this@toRealmObject.`is_new`
    this.content = this@toRealmObject.content
    this.group_created_start = this@toRealmObject.group_created_start
    this.group_with_previous = this@toRealmObject.group_with_previous
    this.group_with_next = this@toRealmObject.group_with_next
}
