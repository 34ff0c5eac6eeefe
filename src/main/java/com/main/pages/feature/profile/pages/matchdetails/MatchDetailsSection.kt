/*
 * Counts, texts, detail rows and optional call-to-action text for one match score category.
 */
package com.main.pages.feature.profile.pages.matchdetails

import com.main.pages.feature.profile.match.MatchScoreCategory

data class MatchDetailsSection(
    val category: MatchScoreCategory,
    val positives: Int,
    val negatives: Int,
    val unknowns: Int,
    val title: String,
    val itemsHeader: String,
    val items: List<MatchDetailItem>,
    val ctaText: String?
) {
    /**
     * Largest of the three counts; for example, 3, 1 and 0 give 3.
     */
    val max: Int = maxOf(positives, negatives, unknowns)
}
