package com.main.models.notificationsettings

import kotlinx.serialization.Serializable

/**
 * This install's registration at the backend: its app id, and "require" in upgrade when the
 * server no longer supports this app version.
 */
@Serializable
data class App(
    val id: Int? = null,
    val upgrade: String? = null,
)
