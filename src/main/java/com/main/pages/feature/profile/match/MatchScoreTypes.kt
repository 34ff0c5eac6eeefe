/*
 * Derives match scores from an account's three models. Each getMatchResult function maps a missing
 * model to DataError, a model with no counted answers to its missing state, and anything else to a
 * Hit; matchProgress merges all three into one percentage.
 */
package com.main.pages.feature.profile.match

import com.main.apis.models.AccountModel
import com.main.apis.models.ProfileMatchModel
import kotlin.math.max
import kotlin.math.min

/**
 * Positives 3+2+1 over totals 5+5+10 give 600/20 = 30. max(1, …) makes all-empty data return 0
 * instead of dividing by zero, and min caps the result at 100.
 */
val AccountModel.matchProgress: Int
    get() {
        val tx = profile_prefer_tx
        val rx = profile_prefer_rx
        val match = profile_match

        val txCount = tx?.count_positive ?: 0
        val rxCount = rx?.count_positive ?: 0
        val matchCount = match?.count_positive ?: 0
        val txTotal = tx?.totalCount ?: 0
        val rxTotal = rx?.totalCount ?: 0
        val matchTotal = match?.totalCount ?: 0

        return min(
            100,
            ((txCount + rxCount + matchCount) * 100) / max(1, txTotal + rxTotal + matchTotal),
        )
    }

fun AccountModel.getMatchResultTx(): MatchScoreResult {
    val model = profile_prefer_tx ?: return MatchScoreResult.DataError
    return if (model.totalCount == 0) {
        MatchScoreResult.TxMissingPrefs
    } else {
        getCountResult(model)
    }
}

fun AccountModel.getMatchResultRx(): MatchScoreResult {
    val model = profile_prefer_rx ?: return MatchScoreResult.DataError
    return if (model.totalCount == 0) {
        MatchScoreResult.RxMissingPrefs
    } else {
        getCountResult(model)
    }
}

fun AccountModel.getMatchResultMutual(): MatchScoreResult {
    val model = profile_match ?: return MatchScoreResult.DataError
    return if (model.totalCount == 0) {
        MatchScoreResult.MutualMissingData
    } else {
        getCountResult(model)
    }
}

private fun getCountResult(match: ProfileMatchModel): MatchScoreResult {
    return MatchScoreResult.Hit(
        countValue = match.count_positive,
        totalValue = match.totalCount,
    )
}

/**
 * Counts every answer regardless of sign; zero means nothing was counted.
 */
val ProfileMatchModel.totalCount: Int
    get() = count_positive + count_negative + count_unknown
