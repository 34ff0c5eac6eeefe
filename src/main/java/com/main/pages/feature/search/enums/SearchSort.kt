/*
 * Maps each search sort option to its API string and its label resource; fromApi turns an API
 * string back into an option and falls back to Mix.
 */
package com.main.pages.feature.search.enums

import androidx.annotation.StringRes
import com.main.R

enum class SearchSort(val apiName: String) {
    Mix(apiName = "mix"),
    BestMatches(apiName = "best_matches"),
    WithPortrait(apiName = "with_portrait"),
    WithImages(apiName = "with_images"),
    LatestActive(apiName = "latest_active"),
    Newest(apiName = "newest"),
    Nearby(apiName = "nearby");

    /**
     * The when is exhaustive, so every new constant also needs a label here.
     */
    @get:StringRes
    val textResId: Int
        get() = when (this) {
            Mix -> R.string.feature___search___sort___mix
            BestMatches -> R.string.feature___search___sort___best
            WithPortrait -> R.string.feature___search___sort___portrait
            WithImages -> R.string.feature___search___sort___images
            LatestActive -> R.string.feature___search___sort___active
            Newest -> R.string.feature___search___sort___new
            Nearby -> R.string.feature___search___sort___nearby
        }

    companion object {
        val default = Mix

        /**
         * Matching is exact: fromApi("nearby") gives Nearby, while null or an unknown string gives
         * Mix.
         */
        fun fromApi(apiName: String?) = entries
            .firstOrNull { it.apiName == apiName }
            ?: default
    }
}
