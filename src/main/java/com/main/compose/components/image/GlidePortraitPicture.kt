/*
 * Builds the Glide request for a portrait and passes it to GlideImageLaunched. Without a URL it
 * loads the data's default drawable resource. With a URL it loads that URL over a thumbnail from
 * thumbUrl, center-cropped, with GIF animation turned off and an offline drawable shown on error.
 * The circle flag adds a circle crop in either case, and for URLs it also routes the offline
 * drawable through circularError instead of error.
 */
package com.main.compose.components.image

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bumptech.glide.RequestManager
import com.main.R
import com.main.util.circularError
import com.main.views.portrait.PortraitData
import com.bumptech.glide.load.resource.gif.GifOptions

@Composable
fun GlidePortraitPicture(
    modifier: Modifier = Modifier,
    data: PortraitData,
    circle: Boolean = false
) {
    val url = data.url
    // Remembered per url, data and circle, so the lambda is rebuilt only when one of them changes;
    // the ImageView argument is unused.
    val request = remember(
        url,
        data,
        circle
    ) {
        { requestManager: RequestManager, _: ImageView ->
            val offlineImage = R.drawable.as_shared_portrait_offline
            // This path sets no error drawable, so a failed default resource shows nothing in its
            // place.
            if (url == null) {
                requestManager.load(
                    data.defaultImageResource
                ).let {
                    if (circle) {
                        it.circleCrop()
                    } else {
                        it
                    }
                }
            } else {
                // The thumbnail gets the same center crop as the main request, so both are framed
                // alike.
                val thumbnail = requestManager.load(data.thumbUrl).centerCrop()
                requestManager.load(url)
                    .thumbnail(thumbnail)
                    .centerCrop()
                    .set(
                        GifOptions.DISABLE_ANIMATION,
                        true
                    )
                    .let {
                        if (circle) {
                            it.circleCrop()
                                .circularError<Any>(
                                    offlineImage
                                )
                        } else {
                            it.error(
                                offlineImage
                            )
                        }
                    }
            }
        }
    }
    // Only url, thumbUrl, defaultImageResource and circle restart the load. A change elsewhere
    // in data rebuilds the lambda but does not reload.
    GlideImageLaunched(
        modifier = modifier,
        keys = *arrayOf(
            url,
            data.thumbUrl,
            data.defaultImageResource.toString(),
            circle.toString()
        ),
        request = request
    )
}
