package com.main.modelsapi

import com.main.apis.models.LocationModel
import kotlinx.serialization.Serializable

/**
 * Reply of PATCH location: the user's stored location.
 */
@Serializable
data class LocationResponse(
    val location: LocationModel? = null,
)
