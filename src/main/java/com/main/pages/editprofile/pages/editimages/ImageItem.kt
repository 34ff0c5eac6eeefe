package com.main.pages.editprofile.pages.editimages

import com.main.apis.models.ImageModel
import com.main.media.ImageTask
import com.main.util.Status

/**
 * One slot of the gallery grid: a saved image, a running or failed task, or an empty slot.
 */
data class ImageItem(
    val status: Status,
    val model: ImageModel? = null,
    val task: ImageTask? = null,
)
