/*
 * Converts between RelationModel and Relation in both directions, field by field under identical
 * names, with toRealmObject going from model to stored object.
 */
package com.main.stores.bridge

import com.main.apis.models.RelationModel
import com.main.models.account.Relation

/**
 * Because four flags get defaults here, a model whose tx_block is null, once converted and turned
 * back with toRelationModel, carries false for that flag.
 */
fun RelationModel.toRealmObject() = Relation().apply {
    this.composite_key = this@toRealmObject.composite_key
    this.user_id = this@toRealmObject.user_id
    this.account_id = this@toRealmObject.account_id
    this.tx_relation_type = this@toRealmObject.tx_relation_type
    // Only tx_block, rx_new, rx_block and tx_unmatch fall back to false; tx_reject, reject and
    // rx_boost are copied with no default.
    this.tx_block = this@toRealmObject.tx_block ?: false
    this.tx_reject = this@toRealmObject.tx_reject
    this.reject = this@toRealmObject.reject
    this.rx_new = this@toRealmObject.rx_new ?: false
    this.rx_relation_type = this@toRealmObject.rx_relation_type
    this.rx_block = this@toRealmObject.rx_block ?: false
    this.tx_unmatch = this@toRealmObject.tx_unmatch ?: false
    this.rx_boost = this@toRealmObject.rx_boost
    this.list_type = this@toRealmObject.list_type
    this.list_datetime = this@toRealmObject.list_datetime
    this.tx_interest_datetime = this@toRealmObject.tx_interest_datetime
    this.rx_interest_datetime = this@toRealmObject.rx_interest_datetime
}

/** The other way: the stored relation as the API model, for code that reads the model. */
fun Relation.toRelationModel() = RelationModel(
    composite_key = composite_key,
    user_id = user_id,
    account_id = account_id,
    tx_relation_type = tx_relation_type,
    tx_block = tx_block,
    tx_reject = tx_reject,
    reject = reject,
    rx_new = rx_new,
    rx_relation_type = rx_relation_type,
    rx_block = rx_block,
    tx_unmatch = tx_unmatch,
    rx_boost = rx_boost,
    list_type = list_type,
    list_datetime = list_datetime,
    tx_interest_datetime = tx_interest_datetime,
    rx_interest_datetime = rx_interest_datetime,
)
