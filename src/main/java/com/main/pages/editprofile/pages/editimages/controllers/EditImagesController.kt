/*
 * Fetches the session user's gallery from the image API and writes the returned images onto the
 * user's account in Realm. It also saves local bitmaps or file paths as pending uploads on that
 * account. Each path becomes an Image with a decreasing offline id and an ImageUpload keyed by
 * timestamp and index. Saving then starts an image upload run unless offline images are already
 * syncing.
 */
package com.main.pages.editprofile.pages.editimages.controllers

import ag.k_2
import android.content.Context
import android.graphics.Bitmap
import com.main.apis.errors.ErrorUtility
import com.main.controllers.UserController
import com.main.controllers.account.AccountController
import com.main.controllers.sync.ImageSyncController
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.devutilities.extensions.toWeakReference
import com.main.models.ImageUpload
import com.main.models.account.Image
import com.main.modelsapi.GalleryResponse
import io.realm.Realm
import io.realm.RealmList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object EditImagesController {
    /**
     * A getter, so every access creates a new service instance rather than reusing one.
     */
    val galleryClient: com.main.apis.interfaces.IImageApi
        get() = com.main.apis.ServiceWithLongTimeOut.createService(
                com.main.apis.interfaces.IImageApi::class.java)

    val galleryImages: mc.j_2<GalleryResponse>
        get() {
            // Read on each access of galleryImages, so the request uses whichever user id the
            // session holds at that moment.
            val userId = com.main.controllers.SessionController.getInstance().userId.toString()

            return galleryClient.getGalleryImages(userId)
                    .w0(kd.a_2.b())
                    .b0(pc.a_2.a())
                    .G { images ->
                        BaseLog.i("EditImagesController", "getGalleryImages was successful")
                        // On success, opens a Realm that use closes after the transaction; if no
                        // user or account is loaded, the images are not stored.
                        Realm.H0().use { realm ->
                            realm.executeSafeTransaction { innerRealm ->
                                val user = UserController.loadUserRealmSync(innerRealm)
                                val account = user?.account
                                account?.let {
                                    AccountController.updateImages(innerRealm, images?.images, it)
                                }
                            }
                        }
                    }
                    .E { error ->
                        if (error is k_2) {
                            val response = error.d()

                            BaseLog.i("EditImagesController", "getGalleryImages failed with code ${response?.b()}")

                            // A 404 is only logged; any other code, including a null response,
                            // goes to the notifying error parser.
                            if (response?.b() != 404) {
                                ErrorUtility.parseApiErrorWithNotification(response)
                            }

                            return@E
                        }

                        BaseLog.i("EditImagesController", "getGalleryImages failed")

                        // Errors not of the type checked above go to the generic failure handler.
                        ErrorUtility.handleFailure(error)
                    }
        }

    fun saveBitmapsInRealm(context: Context, bitmaps: List<Bitmap>, facebook : Boolean) {
        // Bitmaps whose file write returns null are dropped, so there can be fewer paths than
        // bitmaps.
        val paths = bitmaps.mapNotNull {
            ImageSyncController.writeBitmapToFile(context, it)?.absolutePath
        }

        // With no written file, nothing is stored and no upload run starts.
        if (paths.isEmpty()) {
            return
        }

        saveImageFilesInRealm(context, paths, facebook)
    }

    fun saveImageFilesInRealm(context: Context, paths: List<String>, facebook : Boolean) {
        Realm.H0().use { realm ->
            val images = ArrayList<Image>()
            // Ids count down from this value, so with a start of n, three paths get n, n-1 and
            // n-2.
            var offlineId = Image.getOfflineId(realm)
            val iterator = paths.withIndex().iterator()

            while (iterator.hasNext().not().not()) {
            val indexedValue = iterator.next()
            val index = indexedValue.index
            // The timestamp has second precision, so the index suffix keeps keys distinct within
            // one call.
            val key =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date()) + index
            val image = Image()
            val upload = ImageUpload(indexedValue.value).also {
                it.key = key
                it.fromFacebook = facebook
            }

            image.let {
                it.id = offlineId
                it.imageUpload = upload
            }

            images += image
            offlineId -= 1
          }


            realm.executeSafeTransaction {
                val user = UserController.loadUserRealmSync(realm)

                // A missing image list is created before adding; if the user or account is null,
                // the images are discarded.
                if (user?.account?.images == null) {
                    user?.account?.images = RealmList()
                }

                user?.account?.images?.addAll(images)
            }
        }

        // Skips starting another upload run while offline images are already syncing.
        if (ImageSyncController.syncingOfflineImages.get().not()) {
            val weakContext = context.toWeakReference()

            ImageSyncController.uploadImages(weakContext).r0()
        }
    }
}
