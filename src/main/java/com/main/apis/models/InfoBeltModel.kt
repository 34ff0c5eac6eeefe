/*
 * Serializable entry whose id defaults to 0, with nullable image_url and content.
 */
package com.main.apis.models

import kotlinx.serialization.Serializable

@Serializable
data class InfoBeltModel(
    val id: Long = 0L,
    val image_url: String? = null,
    val content: String? = null,
)
