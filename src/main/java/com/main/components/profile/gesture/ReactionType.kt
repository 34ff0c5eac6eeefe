/*
 * Pairs each reaction with the drawable resource that ReactionAnimationView shows for it.
 */
package com.main.components.profile.gesture

import androidx.annotation.DrawableRes
import com.main.R

enum class ReactionType(@param:DrawableRes val iconRes: Int) {
    VIEW(R.drawable.ic_library_eye),
    LIKE(R.drawable.ic_relation_interest),
    REJECT(R.drawable.ic_relation_reject)
}
