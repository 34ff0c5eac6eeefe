/*
 * Builds an Image from an ImageModel, copying id, account id, url, width, height and review state
 * without null defaults.
 */
package com.main.stores.bridge

import com.main.apis.models.ImageModel
import com.main.models.account.Image

fun ImageModel.toRealmObject() = Image().apply {
    this.id = this@toRealmObject.id
    this.account_id = this@toRealmObject.account_id
    this.url = this@toRealmObject.url
    this.width = this@toRealmObject.width
    this.height = this@toRealmObject.height
    this.in_review = this@toRealmObject.in_review
}
