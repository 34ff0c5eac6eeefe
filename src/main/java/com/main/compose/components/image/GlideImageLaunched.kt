/*
 * Shows a Glide-loaded image in Compose by hosting a plain ImageView through AndroidView and
 * keeping a reference to it in state. The caller's request lambda builds the Glide request. It
 * runs on the first composition and again whenever any key changes, each time after clearing what
 * the view was loading. When the composable leaves the composition, the last known view is cleared
 * once more so no load keeps writing into it.
 */
package com.main.compose.components.image

import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

@Composable
fun GlideImageLaunched(
    modifier: Modifier = Modifier,
    vararg keys: Any?,
    scaleType: ContentScale = ContentScale.Crop,
    request: (RequestManager, ImageView) -> RequestBuilder<*>
) {
    // Holds the ImageView so the effects below can reach it; both the factory and every update
    // write it.
    var imageView by remember { mutableStateOf<ImageView?>(null) }
    // Tracks the newest view, so the dispose callback registered once with Unit sees a current
    // value instead of the one captured at the first composition.
    val latestView by rememberUpdatedState(imageView)

    AndroidView(
        factory = { context ->
            ImageView(context).apply {
                // The ImageView fills the AndroidView's bounds.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                this.scaleType = scaleType.toScaleType()
                imageView = this
            }
        },
        modifier = modifier,
        update = { applyScaleType ->
            applyScaleType.scaleType = scaleType.toScaleType()
            imageView = applyScaleType
        }
    )

    // Only the keys trigger a reload, and the view is not one of them, so if the view is still
    // null here the effect returns and nothing loads until a key changes.
    LaunchedEffect(*keys) {
        val view = imageView ?: return@LaunchedEffect
        // Cancels any earlier request on this view before the new one starts.
        Glide.with(view).clear(view)
        request(Glide.with(view), view)
            .into(view)
    }

    // Cancels any pending load for the last known view when leaving the composition
    DisposableEffect(Unit) {
        onDispose {
            latestView?.let {
                with(it.context.applicationContext) {
                    Glide.with(this).clear(it)
                }
            }
        }
    }
}

/**
 * Maps ContentScale onto the nearest ImageView.ScaleType; values without a case, such as FillWidth
 * or FillHeight, fall back to CENTER_CROP.
 */
private fun ContentScale.toScaleType(): ImageView.ScaleType =
    when (this) {
        ContentScale.Crop -> ImageView.ScaleType.CENTER_CROP
        ContentScale.Fit -> ImageView.ScaleType.FIT_CENTER
        ContentScale.FillBounds -> ImageView.ScaleType.FIT_XY
        ContentScale.None -> ImageView.ScaleType.CENTER
        ContentScale.Inside -> ImageView.ScaleType.CENTER_INSIDE
        else -> ImageView.ScaleType.CENTER_CROP
    }
