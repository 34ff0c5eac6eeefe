package com.main.modelsapi

import kotlinx.serialization.Serializable

/**
 * Reply of the e-mail calls (verify, send, unsubscribe): whether it worked, for which address.
 */
@Serializable
data class EmailResponse(
    val success: Boolean? = null,
    val email: String? = null,
)
