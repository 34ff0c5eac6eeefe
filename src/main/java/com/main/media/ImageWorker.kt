/*
 * Processes portrait and gallery image uploads and deletions in the background, one task at a
 * time. add records each task in the task store and queues it. A loop started at construction
 * marks each task loading and runs the API call for its action. On success the task is dropped
 * from the store; on failure it is stored as failed with its error. Successful calls pass the
 * server's response to the user store, and uploads first warm Glide's cache with the new image
 * URL.
 */
package com.main.media

import android.content.Context
import com.bumptech.glide.Glide
import com.main.apis.implementations.AccountsApi
import com.main.apis.implementations.ImageApi
import com.main.apis.parsers.buildUserJsonObjectFromApi
import com.main.controllers.BaseApplication
import com.main.controllers.UserStoreController
import com.main.stores.UserStore
import com.main.util.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs queued image tasks one after another.
 */
class ImageWorker(
    private val scope: CoroutineScope,
    private val accountsApi: AccountsApi,
    private val imageApi: ImageApi,
    private val userStoreController: UserStoreController,
    private val taskStore: ImageTaskStore
) {
    /**
     * Checked before and after each task runs, so the loop stops without recording a result once
     * it is set; only this class can set it.
     */
    var isClosed = false
        private set
    /**
     * Unlimited capacity means trySend in add never suspends or fails for lack of room, and tasks
     * are taken in the order added.
     */
    private val queue = Channel<ImageTask>(Channel.UNLIMITED)

    private val appContext: Context get() = BaseApplication.instance.applicationContext

    init {
        start()
    }

    /**
     * A 4xx failure falls through to updating the user store as if the delete succeeded; other
     * failures return without touching it.
     */
    private suspend fun deleteFromGallery(task: ImageTask): Result<Unit> {
        val model = task.model ?: return Result.failure(Exception("Missing ImageModel"))
        val response = imageApi.deleteGalleryImage(model.id.toString())
        if (!response.isSuccess) {
            // Client errors (4xx) are treated as already deleted
            if (response.status !in 400..499) {
                return Result.failure(response.toException() ?: Exception("Failed to upload image to gallery"))
            }
        }
        userStoreController.onGalleryImageDeleted(model.id)
        return Result.success(Unit)
    }

    /**
     * Deletes by the user's own id, not the account id that uploads use, and patches the stored
     * user with the body the server returns.
     */
    private suspend fun deletePortrait(): Result<Unit> {
        val user = UserStore.instance.user
        if (user != null) {
            val response = accountsApi.deletePortrait(user.id.toString())
            response.toException()?.let {
                return Result.failure(it)
            }
            userStoreController.patchUser(buildUserJsonObjectFromApi(response.inner.body))
            return Result.success(Unit)
        } else {
            return Result.failure(Exception("Missing User"))
        }
    }

    /**
     * Runs the task's action and returns its result
     */
    private suspend fun perform(task: ImageTask): Result<Unit> {
        // Any exception becomes a failed Result, so the worker loop keeps running after a task
        // throws.
        return try {
            when(task.action) {
                ImageAction.PortraitUpload -> uploadPortrait(task)
                ImageAction.PortraitDelete -> deletePortrait()
                ImageAction.GalleryUpload -> uploadToGallery(task)
                ImageAction.GalleryDelete -> deleteFromGallery(task)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Blocks an IO thread until Glide has loaded the image, then clears the request in finally so
     * the target is released even if loading throws; a null URL does nothing.
     */
    private suspend fun preloadUrl(url: String?) {
        url?.let { urlStr ->
            val context = appContext
            withContext(Dispatchers.IO) {
                val target = Glide.with(context).load(urlStr).submit()
                try {
                    target.get()
                } finally {
                    Glide.with(context).clear(target)
                }
            }
        }
    }

    /**
     * receive suspends while the queue is empty, so the loop idles until add queues a task.
     */
    private fun start() = scope.launch {
        while(!isClosed) {
            val task = queue.receive().copy(status = Status.Loading)
            taskStore.update(task)
            if(isClosed) {
                break
            }
            val result = perform(task)
            if(isClosed) {
                break
            }
            // A failed task stays in the store with its error and Failed status; a successful one
            // is removed.
            result.exceptionOrNull() ?.let { err ->
                taskStore.update(task.copy(error = err, status = Status.Failed))
            } ?: taskStore.remove(task)
        }
    }


    private suspend fun uploadPortrait(task: ImageTask): Result<Unit> {
        val user = UserStore.instance.user
        val id = user?.account?.id ?: return Result.failure(Exception("Missing Account ID"))
        val postFile = task.file ?: return Result.failure(Exception("Missing file"))
        val response = try {
            accountsApi.postPortrait(id.toString(), postFile)
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure(e)
        }

        response.toException()?.let{
            return Result.failure(it)
        }
        val url = response.model?.portrait?.url
        // A failed preload is only logged, so the upload still counts as successful.
        try {
            preloadUrl(url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        userStoreController.patchUser(buildUserJsonObjectFromApi(response.inner.body))
        return Result.success(Unit)
    }

    private suspend fun uploadToGallery(task: ImageTask): Result<Unit> {
        val user = UserStore.instance.user
        val id = user?.account?.id ?: return Result.failure(Exception("Missing Account ID"))

        val postFile = task.file ?: return Result.failure(Exception("Missing file"))
        val response = try {
            imageApi.postGalleryImage(id.toString(), postFile)
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure(e)
        }

        response.toException()?.let {
            return Result.failure(it)
        }
        try {
            preloadUrl(response.model?.image?.url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stores the returned image model on the task before the loop removes the task on success.
        response.model?.image?.let {
            taskStore.update(task.copy(model = it))
        }
        userStoreController.onGalleryImageUploaded(response.model)
        return Result.success(Unit)
    }

    /**
     * On a closed worker the task is neither stored nor queued.
     */
    fun add(task: ImageTask) {
        if(isClosed) {
            println("*IMAGE* WARNING ** _ImageWorker.add called on closed queue!")
            return
        }
        taskStore.update(task)
        queue.trySend(task)
    }

    /**
     * Only removes the task from the store; a task already in the queue is still processed.
     */
    fun remove(task: ImageTask)  {
        taskStore.remove(task)
    }
}
