/*
 * Draws a themed card container: a Box whose modifier chain adds a shadow, then fills the shape
 * with a background colour, then clips the content to that shape.
 */
package com.main.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.main.compose.theme.LocalAppTheme

/**
 * A shadowed, clipped box. A null backgroundColor falls back to colors.card from the theme.
 */
@Composable
fun Card(
    modifier: Modifier,
    shape: Shape = RoundedCornerShape(12.dp),
    elevation: Dp = 8.dp,
    backgroundColor: Color? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // The theme is read from the composition local, and its card colour is used only when
    // backgroundColor is null.
    val colors = LocalAppTheme.current.colors
    // The order matters: the shadow uses clip = false and comes before the clip, so it stays
    // visible outside the shape; clipping first would cut the shadow away.
    Box(
        modifier
            .shadow(elevation, shape, clip = false)
            .background(backgroundColor ?: colors.card, shape)
            .clip(shape),
        content = content,
    )
}
