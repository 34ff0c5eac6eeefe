/*
 * Draws a drawable resource tinted with a two-colour gradient as a Compose Image. The drawable is
 * turned into a bitmap and passed to withGradient along with the start and end colours as ARGB
 * ints and an angle, 315 by default. The result is cached until the source, either colour or the
 * angle changes.
 */
package com.main.compose.components.image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import com.main.compose.theme.colors.BrandPalette
import com.main.extensions.android.graphics.withGradient

@Composable
fun DrawableGradientImage(
    modifier: Modifier = Modifier,
    @DrawableRes source: Int,
    contentDescription: String? = null,
    startColor: Color = BrandPalette.themeGradientThemeStart,
    endColor: Color = BrandPalette.themeGradientThemeEnd,
    angle: Int = 315,
    scaleType: ContentScale = ContentScale.Fit
) {
    val context = LocalContext.current
    val bitmap = remember(
            source,
            startColor,
            endColor,
            angle
    ) {
        // A resource that resolves to no drawable yields null, and the composable then draws
        // nothing and takes up no space.
        val drawable = context.getDrawable(source)
        if (null != drawable) {
            // toBitmap uses the drawable's intrinsic width and height, so the gradient is applied
            // at that size and the result is scaled afterwards by scaleType.
            drawable.toBitmap()
                .withGradient(
                    startColor.toArgb(),
                    endColor.toArgb(),
                    angle
                )
        } else {
            null
        }
    }
    bitmap?.let {
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = scaleType
        )
    }
}
