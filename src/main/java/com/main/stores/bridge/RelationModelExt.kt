package com.main.stores.bridge

import com.main.apis.models.RelationModel
import com.main.models.account.Relation

/**
 * Copies every field unchanged, including the API's composite_key. The tx-side and rx-side fields
 * each map to their own counterpart and are never swapped.
 */
fun RelationModel.toRealmObject() = Relation().apply {
    this.composite_key = this@toRealmObject.composite_key
    this.user_id = this@toRealmObject.user_id
    this.account_id = this@toRealmObject.account_id
    this.tx_relation_type = this@toRealmObject.tx_relation_type
    this.tx_block = this@toRealmObject.tx_block
    this.tx_reject = this@toRealmObject.tx_reject
    this.rx_new = this@toRealmObject.rx_new
    this.rx_relation_type = this@toRealmObject.rx_relation_type
    this.rx_block = this@toRealmObject.rx_block
    this.tx_unmatch = this@toRealmObject.tx_unmatch
    this.rx_boost = this@toRealmObject.rx_boost
    this.list_type = this@toRealmObject.list_type
    this.list_datetime = this@toRealmObject.list_datetime
    this.tx_interest_datetime = this@toRealmObject.tx_interest_datetime
    this.rx_interest_datetime = this@toRealmObject.rx_interest_datetime
}
