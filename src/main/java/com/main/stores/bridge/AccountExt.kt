package com.main.stores.bridge

import com.main.apis.models.AccountModel
import com.main.models.account.Account

/** The other way: the stored account's own fields and relation as the API model (its nested profile parts stay out). */
fun Account.toAccountModel() = AccountModel(
    id = id,
    name = name,
    relation_disallow = relation_disallow,
    gender = gender,
    flag_banned = flag_banned,
    flag_inactive = flag_inactive,
    in_review = in_review,
    is_new = is_new,
    online_state = online_state,
    plus_member = plus_member,
    distance = distance,
    notify_message = notify_message,
    images_count = images_count,
    relation = relation?.toRelationModel(),
)
