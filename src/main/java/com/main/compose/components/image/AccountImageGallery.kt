/*
 * Stacks the account's portrait (page 0) and its gallery images (pages 1 to n) in one Box and
 * shows only the page equal to `index`. It does this by animating each layer's alpha to 1 or 0, so
 * changing `index` cross-fades between pages. Only pages within `indexForLoad` of `index` are
 * composed at all.
 */
package com.main.compose.components.image

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import com.main.apis.models.AccountModel
import com.main.apis.models.UserModel
import com.main.views.portrait.toPortraitData
import kotlin.math.abs

@Composable
fun AccountImageGallery(
    modifier: Modifier = Modifier,
    accountModel: AccountModel,
    userModel: UserModel?,
    index: Int,
    indexForLoad: Int = 2
) {
    Box(modifier = modifier) {
        // The portrait's distance from the current page equals `index`. With the default of 2, it
        // stays composed for indexes 0 to 2 and is dropped from 3 on.
        if (index <= indexForLoad) {
            val alpha by animateFloatAsState(if (index == 0) 1f else 0f, label = "portrait_alpha")
            GlidePortraitPicture(
                modifier = Modifier.fillMaxSize().graphicsLayer { this.alpha = alpha },
                data = accountModel.toPortraitData()
            )
        }
        // Gallery pages start at index 1; only pages near the current index are composed
        accountModel.images?.forEachIndexed { idx, image ->
            if (abs(idx + 1 - index) <= indexForLoad) {
                // Example: with index 3 and the default `indexForLoad`, idx 0 to 4 (pages 1 to 5)
                // are composed, and only idx 2 fades to 1.
                val alpha by animateFloatAsState(if (index == idx + 1) 1f else 0f, label = "gallery_${idx + 1}_alpha")
                // Blur is decided by the image's gallery position `idx`, not its page number. With
                // no user model, the image is never blurred.
                GlideGalleryPicture(
                    modifier = Modifier.fillMaxSize().graphicsLayer { this.alpha = alpha },
                    model = image,
                    blur = userModel?.shouldBlur(idx) ?: false
                )
            }
        }
    }
}
