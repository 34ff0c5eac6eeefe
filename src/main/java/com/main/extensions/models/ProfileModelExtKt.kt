/*
 * Counts filled profile answers per section. List sections add their item count, with a null list
 * adding zero, and each single-value field adds one when non-null. The section counts are summed
 * into the totals that the user-level match-details prompts compare with fixed thresholds.
 */
package com.main.extensions.models

import com.main.apis.models.ProfileModel

val ProfileModel.interestCount : Int get() {
    var count = 0
    count += (hobby ?: listOf()).size
    count += (food ?: listOf()).size
    count += (music ?: listOf()).size
    count += (movies ?: listOf()).size
    count += (sports ?: listOf()).size
    return count
}

val ProfileModel.personalityCount : Int get() {
    var count = 0
    count += (personality ?: listOf()).size
    count += (dislike ?: listOf()).size
    count += (ask ?: listOf()).size
    return count
}

/**
 * Ten single-value fields, so the result lies in 0..10.
 */
val ProfileModel.lifestyleCount : Int get() {
    return listOf(
        family_values,
        relocate,
        polygamy_opinion,
        hijab,
        smoking,
        drinking,
        eating_habits,
        exercise_habits,
        pets,
        want_kids,
    ).count { it != null }
}

val ProfileModel.socialStatusCount : Int get() {
    var count = 0
    count += listOf(
        relationship,
        have_kids,
        height,
        sector,
        education,
        zodiac,
    ).count { it != null }
    // Each language counts on its own, so this total can exceed the six single fields.
    count += (languages ?: listOf()).size
    return count
}

val ProfileModel.matchMutualFilledCount get () = personalityCount + interestCount
val ProfileModel.matchRxFilledCount get() = personalityCount + socialStatusCount + lifestyleCount + interestCount
