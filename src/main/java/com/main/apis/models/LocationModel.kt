/*
 * Serializable record of whether an account has a location, whether it is outdated and its update
 * time, with defaults for absent fields.
 */
package com.main.apis.models

import com.main.util.DateAsTextSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class LocationModel(
	val account_id: Long = 0L,
	val has: Boolean = false,
	val is_outdated: Boolean? = false,
	@Serializable(with = DateAsTextSerializer::class)
	val updated_on: Date? = null,
)
