package com.main.modelsapi

import com.main.models.area.AreaSearch

/**
 * Reply of GET /areas: the matching areas, read with Gson.
 */
data class AreasResponse(
    val areas: List<AreaSearch>? = null,
)
