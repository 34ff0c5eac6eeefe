package com.main.modelsapi

import com.main.apis.models.PortraitModel
import com.main.apis.models.UserModel
import kotlinx.serialization.Serializable

/**
 * Reply of a portrait upload or delete: the portrait and the user's progress and restriction.
 */
@Serializable
data class PortraitResponse(
    val portrait: PortraitModel? = null,
    val user: UserModel? = null,
)
