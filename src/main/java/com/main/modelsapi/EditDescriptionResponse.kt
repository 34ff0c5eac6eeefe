package com.main.modelsapi

import com.main.apis.models.DescriptionModel
import kotlinx.serialization.Serializable

/**
 * Reply of PATCH description: the new description and the user's new profile progress.
 */
@Serializable
data class EditDescriptionResponse(
    val description: DescriptionModel? = null,
    val user: GalleryItemResponseUser? = null,
)
