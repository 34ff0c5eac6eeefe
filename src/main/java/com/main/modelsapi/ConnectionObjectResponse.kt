package com.main.modelsapi

import com.main.apis.models.AuthObjectModel
import kotlinx.serialization.Serializable

/**
 * Reply of a social connect or disconnect: the user's connections after it.
 */
@Serializable
data class ConnectionObjectResponse(
    val auth: AuthObjectModel? = null,
)
