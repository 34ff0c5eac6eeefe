/*
 * Picks call-to-action string resource ids by comparing filled preferred filters with count_min,
 * and returns null once enough are filled. With count_min 3, ctaText gives the empty text at 0,
 * the few text at 1 or 2, and null at 3.
 */
package com.main.extensions.models

import com.main.R
import com.main.apis.models.PreferredFiltersModel

val PreferredFiltersModel.ctaText get() = when {
    count_filled == 0 -> {
        R.string.feature___feed___prefer___few__cta__empty
    }
    count_filled in 1..<count_min-> {
        R.string.feature___feed___prefer___few__cta__few
    }
    else -> null
}

val PreferredFiltersModel.matchDetailsCtaText get() = when {
    count_filled < count_min -> {
        R.string.feature___profile___match_details___prefer__tx__cta
    }
    else -> null
}
