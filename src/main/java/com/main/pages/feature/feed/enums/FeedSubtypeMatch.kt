/*
 * Maps a match subtype string to FeedSubtypeMatch and, unlike the other subtype parsers, never
 * returns null.
 */
package com.main.pages.feature.feed.enums

enum class FeedSubtypeMatch(
    val apiName: String?
) {
    MatchScore("match_score"),
    ProfileMatch("profile_match"),
    New("new"),
    /**
     * No branch compares against Default, so null or any unknown string reaches else and returns
     * Default.
     */
    Default(null);

    companion object {
        fun from(
            apiName: String?
        ): FeedSubtypeMatch {
            return when (apiName) {
                MatchScore.apiName -> MatchScore
                ProfileMatch.apiName -> ProfileMatch
                New.apiName -> New
                else -> Default
            }
        }
    }
}
