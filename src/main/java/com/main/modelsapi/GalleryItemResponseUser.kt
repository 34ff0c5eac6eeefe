/*
 * Serializable pair of id and progress, both defaulting to zero.
 */
package com.main.modelsapi

import kotlinx.serialization.Serializable

@Serializable
data class GalleryItemResponseUser(
    val id:Long = 0L,
    val progress:Int = 0
)
