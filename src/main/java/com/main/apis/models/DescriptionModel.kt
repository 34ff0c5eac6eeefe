/*
 * Holds nullable description fields tied to an account_id as a kotlinx-serializable record, with
 * allow_edit_on handled by DateAsTextSerializer.
 */
package com.main.apis.models

import com.main.util.DateAsTextSerializer
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Every property defaults to null, so input that omits a key decodes with that property as null
 * instead of failing.
 */
@Serializable
data class DescriptionModel(
    val account_id: Long? = null,
    val self: String? = null,
    val other: String? = null,
    val in_review: Boolean? = null,
    val disallow_edit: Boolean? = null,
    @Serializable(with = DateAsTextSerializer::class)
    val allow_edit_on: Date? = null,
)
