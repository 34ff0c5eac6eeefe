/*
 * Lists the filter keys counted as non-advanced: online, portrait, seeking, distance, age, home
 * and origin fields.
 */
package com.main.pages.feature.search.controller

object SearchController {
    val NON_ADVANCED_FILTERS = arrayOf(
        "online",
        "portrait",
        "seeking",

        "distance_max",

        "age_min",
        "age_max",

        "home_value",
        "home_area",
        "home_country",

        "origin_value",
        "origin_area",
        "origin_country",
    )
}
