/*
 * Serializable wrapper whose app field defaults to null when missing.
 */
package com.main.modelsapi

import com.main.models.notificationsettings.App
import kotlinx.serialization.Serializable

@Serializable
data class AppResponse(
    val app: App? = null
)
