/*
 * Carries an account's link state for three external sign-in providers as a serializable value.
 */
package com.main.apis.models

import kotlinx.serialization.Serializable

/**
 * Absent keys decode as false flags, null Facebook values and account_id 0.
 */
@Serializable
data class AuthObjectModel (
    val account_id: Long = 0,
    val apple_connected: Boolean = false,
    val facebook_connected: Boolean = false,
    val facebook_user_id: String? = null,
    val facebook_access_token: String? = null,
    val google_connected: Boolean = false,
)
