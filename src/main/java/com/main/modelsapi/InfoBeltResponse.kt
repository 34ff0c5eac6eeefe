package com.main.modelsapi

import com.main.apis.models.InfoBeltModel
import kotlinx.serialization.Serializable

/**
 * Reply of GET news: the info belt to show.
 */
@Serializable
data class InfoBeltResponse(
    val infobelt: InfoBeltModel? = null,
)
