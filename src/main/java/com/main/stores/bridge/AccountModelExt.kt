/*
 * Builds an Account from an AccountModel by copying its fields one to one. A null name or gender
 * becomes an empty string, and null banned or inactive flags become false. Nested objects such as
 * home, origin, profile, portrait and relation go through toRealmObject overloads and stay null
 * when absent. The image and latest-message lists are mapped one element at a time and wrapped
 * with toRealmList.
 */
package com.main.stores.bridge

import com.main.apis.models.AccountModel
import com.main.extensions.kotlin.collections.toRealmList
import com.main.models.account.Account

fun AccountModel.toRealmObject() = Account().apply {
    this.id = this@toRealmObject.id
    this.name = this@toRealmObject.name ?: ""
    this.relation_disallow = this@toRealmObject.relation_disallow
    this.gender = this@toRealmObject.gender ?: ""
    this.flag_banned = this@toRealmObject.flag_banned ?: false
    this.flag_inactive = this@toRealmObject.flag_inactive ?: false
    this.home = this@toRealmObject.home?.toRealmObject()
    this.origin = this@toRealmObject.origin?.toRealmObject()
    this.in_review = this@toRealmObject.in_review
    this.is_new = this@toRealmObject.`is_new`
    this.online_state = this@toRealmObject.online_state
    this.plus_member = this@toRealmObject.plus_member
    this.distance = this@toRealmObject.distance
    this.notify_message = this@toRealmObject.notify_message
    this.profile = this@toRealmObject.profile?.toRealmObject()
    this.profile_prefer_tx = this@toRealmObject.profile_prefer_tx?.toRealmObject()
    this.profile_prefer_rx = this@toRealmObject.profile_prefer_rx?.toRealmObject()
    this.profile_match = this@toRealmObject.profile_match?.toRealmObject()
    this.description = this@toRealmObject.description?.toRealmObject()
    this.portrait = this@toRealmObject.portrait?.toRealmObject()
    this.images_count = this@toRealmObject.images_count
    // A null list stays null instead of becoming an empty RealmList, because both map and
    // toRealmList sit behind safe calls.
    this.images = this@toRealmObject.images?.map { it.toRealmObject() }?.toRealmList()
    this.relation = this@toRealmObject.relation?.toRealmObject()
    this.messages_latest = this@toRealmObject.messages_latest?.map { it.toRealmObject() }?.toRealmList()
}
