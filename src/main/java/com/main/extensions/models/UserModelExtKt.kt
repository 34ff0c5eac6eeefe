/*
 * Chooses match-details prompt string ids. The tx prompt defers to the preferred-filters rule. The
 * rx prompt shows below 5 filled answers and the mutual prompt below 3, with a missing account or
 * profile counting as 0.
 */
package com.main.extensions.models

import com.main.R
import com.main.apis.models.UserModel

val UserModel.matchDetailsTxCtaText get() = prefer?.matchDetailsCtaText

val UserModel.matchDetailsRxCtaText get() = when {
    ( account?.profile?.matchRxFilledCount ?: 0 ) < 5 -> {
        R.string.feature___profile___match_details___prefer__rx__cta
    }
    else -> null
}

val UserModel.matchDetailsMutualCtaText get() = when {
    ( account?.profile?.matchMutualFilledCount ?: 0 ) < 3 -> {
        R.string.feature___profile___match_details___profile_match__cta
    }
    else -> null
}
