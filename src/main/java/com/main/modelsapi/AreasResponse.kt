package com.main.modelsapi

import com.main.apis.models.AreaModel
import kotlinx.serialization.Serializable

/**
 * Reply of GET /areas: the matching areas.
 */
@Serializable
data class AreasResponse(
    val areas: List<AreaModel>? = null,
)
