package com.main.modelsapi

import com.main.apis.models.ImageModel
import kotlinx.serialization.Serializable

/**
 * Reply of GET /images: the account's gallery.
 */
@Serializable
data class GalleryResponse(
    val images: List<ImageModel>? = null,
)
