/*
 * Describes the outcome of one match score: either a Hit carrying counts, or a reason no score can
 * be shown, for which count and total read as zero.
 */
package com.main.pages.feature.profile.match

sealed interface MatchScoreResult {
    val count: Int
        get() = when (this) {
            is Hit -> countValue
            else -> 0
        }

    val total: Int
        get() = when (this) {
            is Hit -> totalValue
            else -> 0
        }

    data object TxMissingPrefs : MatchScoreResult
    data object RxMissingPrefs : MatchScoreResult
    data object MutualMissingData : MatchScoreResult
    data object DataError : MatchScoreResult
    data class Hit(val countValue: Int, val totalValue: Int) : MatchScoreResult
}
