/*
 * One match-detail row: a key, display text and an optional drawable resource icon.
 */
package com.main.pages.feature.profile.pages.matchdetails

import androidx.annotation.DrawableRes

data class MatchDetailItem(
    val key: String,
    val text: String,
    @DrawableRes val icon: Int?
)
