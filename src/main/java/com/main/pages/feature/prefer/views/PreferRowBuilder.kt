package com.main.pages.feature.prefer.views

import com.main.custom.groupie.GroupieItemBuilder
import com.main.enums.PreferType

/**
 * Data of one prefer row: the filter key it patches, its label, and the option keys sent to the
 * server with their matching display values (same order).
 */
abstract class PreferRowBuilder : GroupieItemBuilder() {
    var type: PreferType? = null
    var filterKey: String? = null
    var label: String? = null
    var keys: ArrayList<String> = arrayListOf()
    var values: ArrayList<String> = arrayListOf()
    var isPlusMemberFeature = false

    open fun hasSelected() = false
}
