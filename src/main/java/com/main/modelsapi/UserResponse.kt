package com.main.modelsapi

import com.main.apis.models.UserModel
import com.main.controllers.connections.ConnectionType
import kotlinx.serialization.Serializable

/**
 * Reply of the user calls (log-in, PUT /users, prompts): the user, and after a social log-in the
 * connection to use next time.
 */
@Serializable
data class UserResponse(
    val user: UserModel? = null,
    val autoConnectType: ConnectionType? = null,
)
