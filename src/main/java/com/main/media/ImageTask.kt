/*
 * Holds one queued image operation: a file for uploads or a model for gallery deletes, plus its
 * status and any error. The factories give each task a new random UUID as its id, and the store
 * keys on that id.
 */
package com.main.media

import com.main.apis.models.ImageModel
import com.main.util.Status
import java.io.File
import java.util.UUID

data class ImageTask(
    val id: String,
    val action: ImageAction,
    val status: Status = Status.Initial,
    val file: File? = null,
    val model: ImageModel? = null,
    val error: Throwable? = null
) {
    // NOTICE: Generate once from the error.
    val errorReason: ImageErrorReason? = error?.let { ImageErrorReason.from(it, action) }

    /**
     * Each factory sets only what its action needs, so portrait deletes carry neither a file nor a
     * model.
     */
    companion object {
        fun portraitUpload(file: File) = ImageTask(
            UUID.randomUUID().toString(),
            ImageAction.PortraitUpload,
            file = file
        )

        fun portraitDelete() = ImageTask(
            UUID.randomUUID().toString(),
            ImageAction.PortraitDelete
        )

        fun galleryUpload(file: File) = ImageTask(
            UUID.randomUUID().toString(),
            ImageAction.GalleryUpload,
            file = file
        )

        fun galleryDelete(model: ImageModel) = ImageTask(
            UUID.randomUUID().toString(),
            ImageAction.GalleryDelete,
            model = model
        )
    }
}
