package com.main.compose.components.image

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.main.R
import com.main.apis.models.ImageModel
import com.main.util.circularError
import unnamed.nw
import unnamed.vo1
import unnamed.wm3

@SuppressLint("CheckResult")
@Composable
fun GlideGalleryPicture(
    modifier: Modifier = Modifier,
    model: ImageModel?,
    blur: Boolean,
    circle: Boolean = false
) {
    val url = model?.url
    // The keys include blur and circle as well as url, so changing any of them reloads the image.
    GlideImageLaunched(
        modifier = modifier,
        keys = arrayOf(url, blur.toString(), circle.toString()),
        requestBuilder = { requestManager, _ ->
            if (url == null) return@GlideImageLaunched requestManager.e(R.drawable.as_shared_portrait_offline).i()
            val requestBuilder = requestManager.g(url)
                .n()
                .t(vo1.b, true)
                .i()
            val finalBuilder = if (circle) {
                // A circular crop gets a circular error image to match, and the square crop gets
                // the plain drawable.
                requestBuilder.c().circularError(R.drawable.as_shared_portrait_offline)
            } else {
                requestBuilder.g(R.drawable.as_shared_portrait_offline)
            }
            if (blur) {
                finalBuilder.a(wm3().y(nw(25, 4), true))
            } else {
                finalBuilder
            }
        }
    )
}
