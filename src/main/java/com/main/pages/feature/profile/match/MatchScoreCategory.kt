/*
 * Maps each of the three match categories to Android color resources: one solid color for accents
 * and a start/end pair for gradients, where each solid color equals that category's gradient
 * start.
 */
package com.main.pages.feature.profile.match

import com.main.R

enum class MatchScoreCategory {
    MatchTX,
    MatchRX,
    MatchMutual;

    val colorRes: Int
        get() = when (this) {
            MatchTX -> R.color.theme_gradient_theme_start
            MatchRX -> R.color.cc_relation_interest_gradient_start
            MatchMutual -> R.color.cc_relation_message_gradient_start
        }

    val gradientRes: Pair<Int, Int>
        get() = when (this) {
            MatchTX -> R.color.theme_gradient_theme_start to R.color.theme_gradient_theme_end
            MatchRX -> R.color.cc_relation_interest_gradient_start to R.color.cc_relation_interest_gradient_end
            MatchMutual -> R.color.cc_relation_message_gradient_start to R.color.cc_relation_message_gradient_end
        }
}
