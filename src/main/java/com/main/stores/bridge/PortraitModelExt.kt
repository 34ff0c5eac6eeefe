/*
 * Builds a Portrait from a PortraitModel, copying the has flag, full and thumbnail urls, size and
 * review state without null defaults.
 */
package com.main.stores.bridge

import com.main.apis.models.PortraitModel
import com.main.models.account.Portrait

fun PortraitModel.toRealmObject() = Portrait().apply {
    this.account_id = this@toRealmObject.account_id
    this.has = this@toRealmObject.has
    this.url = this@toRealmObject.url
    this.url_thumb = this@toRealmObject.url_thumb
    this.width = this@toRealmObject.width
    this.height = this@toRealmObject.height
    this.in_review = this@toRealmObject.in_review
}
