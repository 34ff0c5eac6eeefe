/*
 * Ties each guide step to the card reaction of the same name.
 */
package com.main.pages.feature.search.guide

import com.main.components.profile.gesture.ReactionType

enum class GuideStep(val reactionType: ReactionType) {
    LIKE(ReactionType.LIKE),
    REJECT(ReactionType.REJECT),
    VIEW(ReactionType.VIEW),
}
