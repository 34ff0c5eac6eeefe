package com.main.modelsapi

import com.main.apis.models.AppSettingsModel
import kotlinx.serialization.Serializable

/**
 * Reply of the notification-settings calls: the user's settings.
 */
@Serializable
data class AppSettingsAPIResponse(
    val setting: AppSettingsModel? = null,
)
