/*
 * Builds an Area by copying the composite key, area id and name, and country code and name,
 * without null defaults.
 */
package com.main.stores.bridge

import com.main.apis.models.AreaModel
import com.main.models.account.Area

fun AreaModel.toRealmObject() = Area().apply {
    this.composite_key = this@toRealmObject.composite_key
    this.area_id = this@toRealmObject.area_id
    this.area_name = this@toRealmObject.area_name
    this.country_code = this@toRealmObject.country_code
    this.country_name = this@toRealmObject.country_name
}
