/*
 * Builds the Glide request for one gallery image and hands it to GlideImageLaunched. It passes the
 * url, the blur flag and the circle flag as keys. A missing url loads the offline portrait
 * drawable directly, and a failed load falls back to the same drawable. The request centre-crops
 * the image, keeps GIFs still, and can add a circle crop, a blur, or both.
 */
package com.main.compose.components.image

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.main.R
import com.main.apis.models.ImageModel
import com.main.util.circularError
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import android.graphics.Bitmap
import com.bumptech.glide.request.RequestOptions

@SuppressLint("CheckResult")
@Composable
fun GlideGalleryPicture(
    modifier: Modifier = Modifier,
    model: ImageModel?,
    blur: Boolean,
    circle: Boolean = false
) {
    val url = model?.url
    // The spread operator passes the three keys as separate vararg entries. The booleans are
    // turned into strings to match the url.
    GlideImageLaunched(
        modifier = modifier,
        keys = *arrayOf(url, blur.toString(), circle.toString()),
        request = { requestManager, _ ->
            if (url == null) return@GlideImageLaunched requestManager.load(R.drawable.as_shared_portrait_offline).dontAnimate()
            // Centre-cropped, with GIF animation off.
            val requestBuilder = requestManager.load(url)
                .centerCrop()
                .set(GifOptions.DISABLE_ANIMATION, true)
                .dontAnimate()
            val finalBuilder = if (circle) {
                // For circles, the error drawable goes through `circularError` rather than plain
                // `error`.
                requestBuilder.circleCrop().circularError<Any>(R.drawable.as_shared_portrait_offline)
            } else {
                requestBuilder.error(R.drawable.as_shared_portrait_offline)
            }
            if (blur) {
                // The blur transform runs BlurTransformation(25, 4) first, then the same crop
                // chosen above. This way the blurred image keeps the circle or centre-crop shape.
                finalBuilder.apply(
                    RequestOptions.bitmapTransform(
                        MultiTransformation<Bitmap>(
                            BlurTransformation(25, 4),
                            if (circle) CircleCrop() else CenterCrop()
                        )
                    )
                )
            } else {
                // Without blur, the request is returned with only the crop and error settings.
                finalBuilder
            }
        }
    )
}
