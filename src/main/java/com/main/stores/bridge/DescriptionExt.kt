/*
 * Builds a Description from a DescriptionModel, turning a null account id into 0L and null self or
 * other text into empty strings.
 */
package com.main.stores.bridge

import com.main.apis.models.DescriptionModel
import com.main.models.account.Description

fun DescriptionModel.toRealmObject() = Description().apply {
    this.account_id = this@toRealmObject.account_id ?: 0L
    this.self = this@toRealmObject.self ?: ""
    this.other = this@toRealmObject.other ?: ""
    this.in_review = this@toRealmObject.in_review
    this.disallow_edit = this@toRealmObject.disallow_edit
    this.allow_edit_on = this@toRealmObject.allow_edit_on
}
