/*
 * Combines a newer, possibly partial account model with an earlier known one so fields missing
 * from the newer data keep their earlier values. Properties not named in the copy call, such as
 * id, always come from this model. Example: new name null and existing name "A", new distance 3
 * and existing 5, give name "A" and distance 3. A merge cannot clear a field to null while
 * existing holds a value.
 */
@file:JvmName("AccountMergeKt")

package com.main.stores.account

import com.main.apis.models.AccountModel

/**
 * Field-merge this [AccountModel] over [existing].
 * For each field, prefer this value when it is non-null; keep the
 * existing value when this value is null. Returns this unchanged when
 * [existing] is null.
 */
fun AccountModel.mergedOver(existing: AccountModel?): AccountModel {
    if (existing == null) return this
    // Lists such as images are taken whole from one side, never merged element by element.
    return this.copy(
        name = name ?: existing.name,
        relation_disallow = relation_disallow ?: existing.relation_disallow,
        gender = gender ?: existing.gender,
        flag_banned = flag_banned ?: existing.flag_banned,
        flag_inactive = flag_inactive ?: existing.flag_inactive,
        home = home ?: existing.home,
        origin = origin ?: existing.origin,
        in_review = in_review ?: existing.in_review,
        is_new = is_new ?: existing.is_new,
        online_state = online_state ?: existing.online_state,
        plus_member = plus_member ?: existing.plus_member,
        distance = distance ?: existing.distance,
        notify_message = notify_message ?: existing.notify_message,
        profile = profile ?: existing.profile,
        profile_prefer_tx = profile_prefer_tx ?: existing.profile_prefer_tx,
        profile_prefer_rx = profile_prefer_rx ?: existing.profile_prefer_rx,
        profile_match = profile_match ?: existing.profile_match,
        description = description ?: existing.description,
        portrait = portrait ?: existing.portrait,
        images_count = images_count ?: existing.images_count,
        images = images ?: existing.images,
        relation = relation ?: existing.relation,
        messages_latest = messages_latest ?: existing.messages_latest,
    )
}
