/*
 * Synchronises locally stored gallery images with the server through two RxJava pipelines. One
 * deletes images flagged in Realm as shouldBeDeleted, and the other uploads pending images that
 * carry an imageUpload record with shouldRetry set. Each pipeline opens its own Realm inside
 * Observable.create, relays the inner per-image results to the outer emitter, and closes that
 * Realm in doFinally. The public entry points deleteImages and uploadImages each guard their
 * pipeline with an AtomicBoolean, so a second call during a run gets an empty Observable.
 * compressImage scales bitmaps to a size limit from account meta and is shared by the upload path
 * and writeBitmapToFile.
 */
package com.main.controllers.sync

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import com.main.apis.ProgressRequestBody
import com.main.controllers.BaseApplication
import com.main.controllers.Router
import com.main.controllers.SessionController
import com.main.controllers.UserController
import com.main.controllers.UserNotifier
import com.main.controllers.meta.AccountMetaController
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.completeOnAuthError
import com.main.devutilities.extensions.createTempJpegFile
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.models.account.Image
import com.main.pages.editprofile.pages.editimages.EditImagesFragment
import com.main.pages.editprofile.pages.editimages.controllers.EditImagesController
import com.main.views.notifications.TopNotification
import com.main.R
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MultipartBody
import retrofit2.HttpException

object ImageSyncController {
    /**
     * Guards uploadImages: it is claimed by compareAndSet at call time and released in that
     * method's doFinally.
     */
    val syncingOfflineImages = AtomicBoolean(false)
    /**
     * Guards deleteImages in the same way as syncingOfflineImages guards uploads.
     */
    val syncingDeletedImages = AtomicBoolean(false)

    @SuppressLint("CheckResult")
    private fun deleteGalleryImages(): Observable<Any> {
        // The Realm is opened per subscription, so each run works on its own instance and closes
        // it itself.
        return Observable.create<Any> { emitter ->

            val realm = Realm.getDefaultInstance()
            // Refreshing moves this instance to the latest version, so deletion flags written
            // through other instances are visible to the query.
            realm.refresh()
            // The query spans every Image object, not only the current user's account list as the
            // upload query does.
            val images = realm.where(Image::class.java).equalTo("shouldBeDeleted", true).findAll()
            BaseLog.i("ImageSyncController", "deleteGalleryImages count: ${images.size}")
            val galleryClient = EditImagesController.galleryClient

            // flatMap subscribes to every per-image deletion without waiting for earlier ones;
            // local-only images map straight to a single Unit.
            Observable.fromIterable(images).flatMap { image ->
                if (image.imageUpload != null) { // not on the server yet, only delete locally
                    realm.executeSafeTransaction {
                        image.cascadeDelete()
                    }
                    Observable.just(Unit)
                } else {
                    // The server id is sent as a string, and the local object is removed only once
                    // the server answers in doOnNext.
                    galleryClient
                        .deleteGalleryImage(image.id.toString())
                        .doOnNext {
                            realm.executeSafeTransaction {
                                image.cascadeDelete()
                            }
                        }
                        .doOnError { throwable ->
                            if (throwable is HttpException && throwable.code() in 400..499) {
                                realm.executeSafeTransaction {
                                    image.deleteFromRealm()
                                }
                            }
                        }
                        .completeOnAuthError()
                }
            }
                .doOnSubscribe { disposable ->
                    if (!emitter.isDisposed) emitter.setDisposable(disposable)
                }
                .doOnNext {
                    // Each processed image yields one item on the outer observable.
                    emitter.onNext(it)
                }
                .doOnComplete {
                    emitter.onComplete()
                }
                .doFinally {
                    // Closing here covers completion, error and disposal; the Realm objects
                    // captured by the inner streams must not be used after this.
                    realm.close()
                }
                .subscribe({}, {
                    // An error reaching this point ends the whole flatMap, so the remaining
                    // deletions are cancelled; the cause is wrapped with a label for tracking and
                    // then passed on.
                    BaseTracker.trackCaughtException(Throwable(
                            "SyncController image delete failed",
                            it
                    ))
                    emitter.onError(it)
                })
        }
    }

    @SuppressLint("CheckResult")
    private fun uploadGalleryImages(context: Context?): Observable<Any> {
        // The list is created on each call, so every run counts its own failures; doFinally reads
        // it to decide whether to notify the user.
        val failedImages = mutableListOf<String>()

        return Observable
            .create<Any> { emitter ->
                val realm: Realm = Realm.getDefaultInstance()
                // Only images in the current user's account list are considered; a missing user
                // leaves images null.
                val user = UserController.loadUserRealmSync(realm)
                val images = user?.account?.images

                // An image matches only if it has an upload record, shouldRetry is true and
                // shouldBeDeleted is null; an explicit false does not match isNull.
                val queryResult = images?.where()
                    ?.isNotNull("imageUpload")
                    ?.and()
                    ?.isNull("shouldBeDeleted")
                    ?.and()
                    ?.equalTo("imageUpload.shouldRetry", true)
                    ?.findAll()
                // Copying into a plain List snapshots the live Realm results, so the transactions
                // below that remove images don't change what is iterated.
                val imagesResult: List<Image>? = queryResult?.toList()

                BaseLog.i("ImageSyncController", "uploadGalleryImages count: ${imagesResult?.size ?: 0}")

                val galleryClient = EditImagesController.galleryClient

                if (imagesResult == null) realm.close()
                Observable.fromIterable(imagesResult!!).flatMap { image ->
                    val currentIndex = images?.indexOf(image)

                    // The flag is read again through the account list just before uploading, so an
                    // image marked for deletion after the query is skipped.
                    val deleted = currentIndex?.let { i -> images?.getOrNull(i)?.shouldBeDeleted == true } ?: false
                    if (deleted) { // marked for deletion, skip the upload
                        Observable.empty()
                    } else {
                        val imgFile = image.imageUpload?.imgPath?.let { path -> File(path) }
                        // A pending upload whose source file is gone can never succeed, so its
                        // upload record and the image itself are both removed.
                        if (imgFile == null || !imgFile.exists()) {
                            realm.executeSafeTransaction {
                                image.imageUpload?.deleteFromRealm()
                                image.deleteFromRealm()
                            }
                            Observable.empty()
                        } else {
                            // The compressed copy is written to a temporary file, leaving the
                            // original untouched; doFinally deletes it after the request ends.
                            val tempFile = File.createTempFile("temp", "jpg")
                            // Picasso's get() loads synchronously and blocks, so this subscription
                            // must not run on the main thread.
                            val imgBitmap: Bitmap = Picasso.get().load(imgFile).get()
                            val compressedBitmap: Bitmap = compressImage(imgBitmap, context)

                            // JPEG quality 75 on the 0 to 100 scale.
                            FileOutputStream(tempFile).use { fileOutputStream ->
                                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream)
                            }

                            val accountId = SessionController.instance.userId.toString()
                            val accountBody: MultipartBody.Part = MultipartBody.Part.createFormData("account_id", accountId)

                            val fileBody = ProgressRequestBody(tempFile)

                            // Progress events set shouldRetry to true; the check skips the write
                            // when it is already true, so there is no transaction per progress
                            // tick.
                            fileBody.progressSubject.subscribe({
                                if (image.imageUpload?.shouldRetry != true)
                                    realm.executeSafeTransaction {
                                        image.imageUpload?.shouldRetry = true
                                    }
                            }) {
                                BaseLog.i("ImageSyncController", "Image upload progress Error")
                            }


                            val imageBody = MultipartBody.Part.createFormData("image", tempFile.name, fileBody)

                            galleryClient.postGalleryImage(accountBody, imageBody)
                                .doOnNext {
                                    BaseLog.i("ImageSyncController", "uploadGalleryImages image: ${image.imageUpload?.imgPath} onNext")
                                    // On success the local placeholder is swapped for the server
                                    // image inside one transaction.
                                    realm.executeSafeTransaction { safeRealm ->
                                        if (image.imageUpload?.isFromFacebook == true) {
                                            // delete the local copy of the Facebook image
                                            val file = image.imageUpload?.imgPath?.let { File(it) }
                                            if (file != null && file.exists()) file.delete()
                                        }

                                        // The index is taken before removal: a placeholder at
                                        // index 2 in a list of four is removed and the server
                                        // image is inserted back at 2.
                                        val index = images?.indexOf(image)
                                        images?.remove(image)

                                        image.imageUpload?.deleteFromRealm()
                                        image.deleteFromRealm()

                                        // Put the returned server image on the current index so order doesn't change
                                        if (index != null) images?.add(index, it.image)

                                        // Update the user's progress from the response
                                        it.user?.run {
                                            val progress = this.progress
                                            // The update runs on safeRealm, the Realm of the open
                                            // transaction, so it commits together with the image
                                            // swap.
                                            SessionController.instance.updateUserPartial(realm = safeRealm) { user ->
                                                user?.progress = progress
                                            }
                                        }
                                    }
                                }
                                .doOnError {
                                    image.imageUpload?.setErrorState(realm, it)
                                    // The path is recorded so doFinally can count the failed
                                    // uploads.
                                    failedImages.add(image.path)
                                    BaseLog.i("ImageSyncController", "uploadGalleryImages image onError ${it.message}")
                                }
                                .doFinally { tempFile.delete() }
                                .completeOnAuthError()
                        }
                    }
                }
                    .doOnSubscribe { disposable ->
                        if (!emitter.isDisposed) emitter.setDisposable(disposable)
                    }
                    .doOnError {
                        BaseLog.d("ImageSyncController", "Upload failed: $it")
                    }
                    .doOnNext {
                        // Items and completion from the inner flatMap are forwarded to the outer
                        // emitter.
                        emitter.onNext(it)
                    }
                    .doOnComplete {
                        emitter.onComplete()
                    }
                    .doFinally {
                        // With two failed uploads, for example, the plural headline is resolved
                        // with quantity 2.
                        if (!failedImages.isEmpty()) {
                            val currentActivity = BaseApplication.instance.currentActivity
                            val fragment = currentActivity?.asBaseFragmentActivity()?.currentFragment
                            // no need to show on images edit page
                            if (fragment !is EditImagesFragment) {
                                // Falls back to the application context when no activity is
                                // current.
                                val ctx: Context = currentActivity
                                        ?: BaseApplication.instance.applicationContext
                                TopNotification(ctx).show(
                                    null,
                                    R.plurals.edit___images___error___upload__headline.resToStringNN(ctx, failedImages.size),
                                    R.string.edit___images___error___upload__content.resToStringNN(ctx),
                                    true
                                ) {
                                    // Tapping the notification routes to the "images" step.
                                    Router.navigateToStep(ctx, "images")
                                }
                            }
                        }
                        // The Realm is closed last, after the failure check, so it closes on
                        // completion, error or disposal.
                        realm.close()
                    }
                    .subscribe({}, {
                        // As in the delete path, the error is wrapped for tracking and then passed
                        // to the outer observable.
                        BaseTracker.trackCaughtException(Throwable(
                                "SyncController image upload failed", it))
                        emitter.onError(it)
                    })
            }
    }

    fun compressImage(bitmap: Bitmap, context: Context?): Bitmap {
        // The pixel limit comes from account meta for the given context.
        val maxSizePixels = AccountMetaController.getMeta(context).d().portrait.max_size_px
        return with(bitmap) {
            val width = this.width
            val height = this.height

            // The longer side is scaled down to the limit and the aspect ratio is kept: with a
            // limit of 1080, a 4000x3000 bitmap gives 1080/4000 = 0.27 and becomes 1080x810;
            // bitmaps within the limit keep a ratio of 1.
            val ratio =
                when {
                    width >= height && width > maxSizePixels -> maxSizePixels / width.toFloat()
                    height >= width && height > maxSizePixels -> maxSizePixels / height.toFloat()
                    else -> 1f
                }


            // toInt truncates, so a scaled side can end up one pixel under the exact product.
            val compressedWidth = (width * ratio).toInt()
            val compressedHeight = (height * ratio).toInt()

            Bitmap.createScaledBitmap(bitmap, compressedWidth, compressedHeight, true)
        }
    }

    fun deleteImages() : Observable<Any> {
        // The flag is read and set atomically when this is called. It is cleared on
        // completion, error or disposal.
        if(!syncingDeletedImages.compareAndSet(false, true)) return Observable.empty()


        // The logging wraps the pipeline, and doFinally releases the flag whether the run
        // completes, fails or is disposed.
        return deleteGalleryImages()
            .doOnNext { BaseLog.i("ImageSyncController", ".syncingDeletedImages - Job onNext") }
            .doOnError { BaseLog.i("ImageSyncController", ".syncingDeletedImages - Failed with error: ${it.message}") }
            .doOnSubscribe {
                syncingDeletedImages.set(true)
                BaseLog.i("ImageSyncController", ".syncingDeletedImages - Job onSubscribe")
            }
            .doOnComplete {
                BaseLog.i("ImageSyncController", ".syncingDeletedImages - Job onComplete")
            }
            .doFinally {
                syncingDeletedImages.set(false)
            }
    }
    fun uploadImages(context: WeakReference<Context>?): Observable<Any> {
        // As in deleteImages, the flag is set at call time, before any subscription. doFinally
        // clears it when the run terminates or is disposed.
        if(!syncingOfflineImages.compareAndSet(false, true)) return Observable.empty()

        // If the weak reference has been cleared, get() returns null and that null is passed on to
        // compressImage.
        return uploadGalleryImages(context?.get())
            .doOnNext { BaseLog.i("ImageSyncController", ".uploadImages - Job onNext") }
            .doOnError { BaseLog.i("ImageSyncController", ".uploadImages - Failed with error: ${it.message}") }
            .doOnSubscribe { BaseLog.i("ImageSyncController", ".uploadImages - Job onSubscribe") }
            .doOnComplete {
                BaseLog.i("ImageSyncController", ".uploadImages - Job onComplete")
            }
            .doFinally {
                // Releasing the flag here lets the next uploadImages call start a new run.
                syncingOfflineImages.set(false)
            }
    }
    /**
     * Writes a compressed JPEG copy of the bitmap to a new temp file and returns it, or returns
     * null after showing a toast if writing throws an IOException.
     */
    fun writeBitmapToFile(context: Context, bitmap: Bitmap): File? {
        var file: File? = null
        return try {
            file = context.createTempJpegFile()

            // The same size limit and JPEG quality as the upload path are used, so the stored file
            // already matches what would be uploaded.
            val compressedBitmap = ImageSyncController.compressImage(bitmap, context)

            FileOutputStream(file).use { fileOutputStream ->
                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream)
            }
            file
        } catch (e: IOException) {
            UserNotifier.notifyUserWithNoInternetToast(R.string.edit___image_picker___error__unknown, 0)
            null
        }
    }
}
