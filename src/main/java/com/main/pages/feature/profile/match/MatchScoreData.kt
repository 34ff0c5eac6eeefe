/*
 * Holds the pre-formatted strings that fill a match card's body text placeholders.
 */
package com.main.pages.feature.profile.match

import com.main.enums.Gender

data class MatchScoreData(
    val name: String,
    val gender: Gender,
    val count: String,
    val total: String,
)
