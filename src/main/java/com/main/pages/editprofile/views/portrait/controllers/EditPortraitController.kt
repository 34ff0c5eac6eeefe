/*
 * Groups the portrait-editing steps in one stateless object: deleting the current portrait through
 * ImageService, fetching Facebook gallery images or the Facebook profile picture, and deciding
 * whether and how to show the portrait-required dialog. Each Facebook path first checks for a
 * stored user, then for a Facebook connection, then for permission or available pictures. It stops
 * at the first failing check after opening the connections page, requesting permission or showing
 * a toast. Gallery picks come back to the fragment under request code 2222, while the profile
 * picture is passed to a callback.
 */
package com.main.pages.editprofile.views.portrait.controllers

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.main.R
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.controllers.Router
import com.main.controllers.UserNotifier
import com.main.controllers.connections.facebook.FacebookController
import com.main.devutilities.extensions.resToStringNN
import com.main.lib.imagepicker.features.ImagePicker
import com.main.media.ImageService
import com.main.stores.UserStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.Serializable

internal object EditPortraitController : Serializable {
    // region UPDATE PICTURES

    fun deleteCurrentProfilePicture() {
        ImageService.instance.deletePortrait()
    }

    // endregion

    // region FACEBOOK PICTURES

    /** The gallery page's form: up to [limit] images, under the same request code. */
    fun getFacebookGalleryImages(context: Context, fragment: Fragment, limit: Int) = getFacebookGalleryImage(context, fragment, limit)

    /**
     * Every early return leaves the picker unopened, so no result arrives under 2222. With the
     * default limit of 1 the picker runs in single mode, and any limit above 1 switches it to
     * multi mode.
     */
    fun getFacebookGalleryImage(context: Context, fragment: Fragment, limit: Int = 1) {
        val user = UserStore.instance.getUser() ?: return

        if (!user.isConnectedWithFacebook) {
            Router.navigateToConnections(context)
            return
        }

        val facebookController = FacebookController
        if (!facebookController.hasAlbumPermission()) {
            facebookController.requestAlbumPermission(fragment)
            return
        }

        if (!facebookController.hasAlbums()) {
            UserNotifier.notifyUserWithToast(R.string.edit___images___error___facebook__no_images.resToStringNN(context), Toast.LENGTH_SHORT)
            return
        }

        // Facebook picker (one image unless a larger limit is given) without a camera option; the result comes back under
        // request code 2222.
        ImagePicker.create(fragment)
                .folderMode(true)
                .also { if (limit > 1) it.multi() else it.single() }
                .limit(limit)
                .facebookMode()
                .showCamera(false)
                .imageDirectory("Camera")
                .imageTitle(R.string.edit___image_picker___headline.resToStringNN(context))
                .start(2222)
    }

    /**
     * The callback is called exactly once on every path. When a check fails it gets null straight
     * away on the calling thread. Otherwise it gets the loaded bitmap, or null on a load error,
     * from inside the coroutine.
     */
    fun getFacebookPortraitImage(context: Context, callback: (Bitmap?) -> Unit) {
        val user = UserStore.instance.getUser()
        if (user == null) {
            callback(null)
            return
        }

        if (!user.isConnectedWithFacebook) {
            Router.navigateToConnections(context)
            callback(null)
            return
        }

        val facebookController = FacebookController
        if (!facebookController.hasPicture()) {
            UserNotifier.notifyUserWithToast(R.string.edit___portrait___error___facebook__no_images.resToStringNN(context), Toast.LENGTH_SHORT)
            callback(null)
            return
        }

        // Loads the picture synchronously off the main thread
        GlobalScope.launch {
            // get() blocks until the load finishes, and any exception it throws, such as a failed
            // load, is turned into a null result.
            val bitmap: Bitmap? = try {
                Glide.with(context)
                        .asBitmap()
                        .load(facebookController.getPicture())
                        .submit()
                        .get()
            } catch (e: Exception) {
                null
            }

            callback(bitmap)
        }
    }

    // endregion

    // region PORTRAIT REQUIRED RESTRICTION

    fun shouldShowPortraitRequiredDialog(): Boolean {
        // A missing user or a missing restriction counts as no requirement, so the dialog is not
        // shown.
        val user = UserStore.instance.getUser() ?: return false
        val restriction = user.restriction ?: return false
        return restriction.portrait_required
    }

    /**
     * Only the primary button runs the given action; the "later" button carries a null action.
     */
    fun showPortraitRequiredDialog(context: Context, action: Runnable) {
        val headline = R.string.feature___relation___portrait_restriction___headline.resToStringNN(context)
        val content = R.string.feature___relation___portrait_restriction___content.resToStringNN(context)
        val primaryAction = DialogActionItem(R.string.feature___relation___portrait_restriction___action.resToStringNN(context), action)
        val secondaryAction = DialogActionItem(R.string.component___dialog___action__later.resToStringNN(context), null)

        CDialogDualOption.showDialog(context = context,
                illustration = com.main.R.drawable.as_feature_profile_portrait_required,
                title = headline,
                content = content,
                cancelAction = secondaryAction,
                action = primaryAction)
    }

    // endregion
}
