/*
 * Loads an account's images into an ImageViewWithProgressBar through Glide and sets message text
 * on a FontTextView. showOrBlurImage picks the image at a position, decides whether to blur it,
 * and passes the result to setImage. The image is blurred when shouldBlur says so, unless the
 * account is the user's own. shouldBlur compares the position with the signed-in user's image
 * restriction start. setImage builds one request in a fixed order: error fallback, the progress
 * listener, an optional center crop, then the blur transformation.
 */
package com.main.controllers.limitedfeatures

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.main.R
import com.main.apis.models.AccountModel
import com.main.apis.models.MessageModel
import com.main.custom.textviews.FontTextView
import com.main.devutilities.extensions.nonBlank
import com.main.extensions.models.isOwnProfile
import com.main.stores.UserStore
import com.main.util.listen
import com.main.views.ImageViewWithProgressBar
import jp.wasabeef.glide.transformations.BlurTransformation

object FreeMemberShipController {

    private fun setImage(
        imageViewWithProgressBar: ImageViewWithProgressBar<*>?,
        context: Context,
        imageUrl: Any?,
        onlyReview: Boolean?,
        blur: Boolean,
        withCenterCrop: Boolean = false,
        errorImage: Any? = R.drawable.as_shared_portrait_offline,
        transformDownSample: Boolean
    ) {
        // With no view wrapper, or a wrapper without an inner image, nothing loads.
        val imageView = imageViewWithProgressBar?.image ?: return

        // The same showImage(null, onlyReview) call is passed as both listen callbacks.
        Glide.with(context)
            .load(imageUrl)
            .error(errorImage)
            .dontAnimate()
            .listen(
                { imageViewWithProgressBar.showImage(null, onlyReview) },
                { imageViewWithProgressBar.showImage(null, onlyReview) }
            ).run {
                if (withCenterCrop) centerCrop() else this

            } // center crop
            .run {
                if (blur) {
                    // With downsampling the bitmap is scaled down by 4 and then blurred with
                    // radius 25. Without it, a radius-75 blur runs at full size.
                    val radius = if (transformDownSample) 25 else 75
                    val sample = if (transformDownSample) 4 else 1
                    val blurTransformation =
                        BlurTransformation(radius, sample)
                    // Options applied later replace the crop, so it is applied again after the blur.
                    apply(RequestOptions.bitmapTransform(if (withCenterCrop) MultiTransformation(blurTransformation, CenterCrop()) else blurTransformation))
                } else {
                    this
                }
            }.into(imageView)
    }

    fun showOrBlurImage(
        context: Context,
        imageViewWithProgressBar: ImageViewWithProgressBar<*>,
        account: AccountModel?,
        position: Int,
        withCenterCrop: Boolean = false,
        transformDownSample: Boolean = true
    ) {
        // A null account, a missing image list or an out-of-range position leaves the view
        // untouched.
        val image = account?.images?.getOrNull(position) ?: return

        // A null in_review counts as not in review.
        setImage(
            imageViewWithProgressBar,
            context,
            image.path,
            image.in_review == true,
            shouldBlur(position) && !account.isOwnProfile(),
            withCenterCrop,
            transformDownSample = transformDownSample
        )
    }

    fun setMessage(fontTextView: FontTextView?, messageModel: MessageModel) {
        fontTextView?.text = messageModel.content.nonBlank()
    }

    /**
     * Returns false when there is no user, no restriction or no restriction start. Example: with
     * images_restrict_from 2, positions 0 and 1 stay sharp and positions 2 and up blur.
     */
    fun shouldBlur(position: Int): Boolean = UserStore.instance.user?.restriction?.let {
        it.images_restrict_from?.let { restrictFrom ->
            position >= restrictFrom.toInt()
        }
    } ?: false

    /**
     * Unlike the MessageModel overload, the raw string is assigned as given, without nonBlank.
     */
    fun setMessage(fontTextView: FontTextView?, messageContent: String?) {
        fontTextView?.text = messageContent
    }
}
