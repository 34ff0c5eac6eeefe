package com.main.modelsapi

import com.main.apis.models.ImageModel
import kotlinx.serialization.Serializable

/**
 * Reply of an image upload: the stored image and the user's new profile progress.
 */
@Serializable
data class GalleryItemResponse(
    val user: GalleryItemResponseUser? = null,
    val image: ImageModel? = null,
)
