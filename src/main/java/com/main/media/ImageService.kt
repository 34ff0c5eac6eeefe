package com.main.media

import android.content.Context
import android.graphics.Bitmap
import com.main.apis.client.ApiServiceFactory
import com.main.apis.models.ImageModel
import com.main.controllers.UserStoreController
import com.main.util.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ImageService {

    private val taskStore = ImageTaskStore.instance
    private val imageWorker = ImageWorker(
        CoroutineScope(Dispatchers.IO),
        ApiServiceFactory.getAccountsApi(),
        ApiServiceFactory.getImageApi(),
        UserStoreController,
        taskStore
    )

    fun uploadPortrait(context: Context, bitmap: Bitmap) {
        // IMPORTANT:
        // Please note we allow only ONE portrait upload and if there is is already any scheduled
        // task which is an portrait action it will be canceled and replaced by the new one.
        // [Removing Request]
        val file = writeBitmapToFile(context, bitmap)
        if (file == null) {
            return
        }
        taskStore.remove(
            taskStore.tasks.filter { it.action.isPortrait() }
        )
        // [End]
        imageWorker.add(
            ImageTask.portraitUpload(file)
        )
    }

    fun deletePortrait() {
        // IMPORTANT:
        // Same story like above:
        // First validate if there is any scheduled operation with portrait. That means
        // deletion or upload. Those need to be canceled if available, because they do not make
        // any sense in a queue anymore.
        // [Removing Request]
        taskStore.remove(
            taskStore.tasks.filter { it.action.isPortrait() }
        )
        // [End]
        imageWorker.add(
            ImageTask.portraitDelete()
        )
    }

    /**
     * Gallery uploads never replace each other; every call adds a new task.
     */
    fun uploadGallery(context: Context, bitmap: Bitmap) {
        val file = writeBitmapToFile(context, bitmap)
        if (file == null) {
            return
        }
        imageWorker.add(
            ImageTask.galleryUpload(file)
        )
    }

    fun deleteGallery(imageModel: ImageModel) {
        // IMPORTANT:
        // The same story (Removing Request) once again!
        // Remove all gallery deletion tasks which are making same deletion on the same gallery item.
        // [Removing Request]
        taskStore.remove(
            taskStore.tasks.filter {
                it.action == ImageAction.GalleryDelete && it.model?.id == imageModel.id
            }
        )
        // [End]
        imageWorker.add(
            ImageTask.galleryDelete(imageModel)
        )
    }

    fun retry(task: ImageTask) {
        imageWorker.remove(task)
        // NOTICE:
        // The task is queued again with status "Initial" and without its error.
        imageWorker.add(task.copy(status = Status.Initial, error = null)
        )
    }

    fun cancel(task: ImageTask) {
        imageWorker.remove(task)
    }

    companion object {
        val instance = ImageService()
    }
}
