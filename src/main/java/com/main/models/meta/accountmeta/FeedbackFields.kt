package com.main.models.meta.accountmeta

import com.main.models.meta.profilemeta.ProfileField

/**
 * A feedback form of the meta: a reason to pick and a free message.
 */
data class FeedbackFields(
    val reason: ProfileField? = null,
    val message: ProfileField? = null,
)
