/*
 * Renders a circular action button whose look follows its enabled and pressed state. One
 * remembered interaction source drives both the click handling and the press-scale animation. Two
 * private resolvers turn the theme and the two flags into a background, either a solid colour or a
 * gradient brush wrapped in BackgroundValue, and into a content colour. In both resolvers,
 * disabled takes priority over pressed. The icon is either painted through a gradient image or
 * tinted with SrcIn, and is drawn at half opacity when the button is disabled.
 */
package com.main.compose.components.actionbar

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.main.compose.components.button.ButtonTheme
import com.main.compose.components.button.ButtonThemeBackground
import com.main.compose.components.button.ButtonThemes
import com.main.compose.components.image.DrawableGradientImage
import com.main.extensions.androidx.compose.ui.ifThen

/**
 * Round icon button of the relation action bar. It shrinks to 0.9 while pressed and enabled; a
 * gradient draws the icon in that gradient, otherwise the icon is tinted with iconTint or the
 * theme's content colour.
 */
@Composable
internal fun ActionButton(
    iconId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    size: Dp = 52.dp,
    theme: ButtonTheme = ButtonThemes.getWhiteCamo(),
    listOfGradient: IconGradient? = null,
    iconTint: Color? = null,
) {
    // The source is remembered so it survives recomposition; passing it to clickable below is what
    // makes isPressed change.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The scale animates to 0.9 only while a press is active on an enabled button, and returns to
    // 1.0 otherwise.
    val bounceScale by animateFloatAsState(if (isPressed && isEnabled) 0.9f else 1.0f, label = "bounceScale")
    val background = resolveActionBackgroundColor(theme, isEnabled, isPressed)
    val contentColor = resolveActionContentColor(theme, isEnabled, isPressed)
    // This alpha is applied only to the icon through graphicsLayer; the background colour itself
    // carries the disabled look.
    val contentAlpha = if (isEnabled) 1.0f else 0.5f
    // The icon takes 55% of the diameter; for example, the default 52.dp gives a 28.6.dp icon.
    val iconSize = size * 0.55f
    val shape = CircleShape
    // A solid theme fills the first background and leaves the gradient step empty, while a
    // gradient theme leaves the first background transparent and adds a brush layer, so only one
    // fill shows. The indication is null, so the scale is the only press feedback.
    Box(
        modifier
            .size(size)
            .scale(bounceScale)
            // The shadow is drawn only while enabled.
            .ifThen(isEnabled, Modifier.shadow(4.dp, shape, ambientColor = Color.Black, spotColor = Color.Black))
            .background(if (background is BackgroundValue.Solid) background.color else Color.Transparent, shape)
            .then(if (background is BackgroundValue.Gradient) Modifier.background(background.brush, shape) else Modifier)
            .clip(shape)
            .clickable(interactionSource, null, isEnabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        val iconModifier = Modifier.size(iconSize).graphicsLayer { alpha = contentAlpha }
        // When a gradient is given it wins, and both iconTint and the theme content colour are
        // ignored.
        if (listOfGradient != null) {
            DrawableGradientImage(
                iconModifier, iconId, null, listOfGradient.start, listOfGradient.end, listOfGradient.angle, ContentScale.Fit
            )
        } else {
            // SrcIn keeps the drawable's shape but replaces its colours with the tint; iconTint,
            // when set, overrides the theme's content colour.
            Image(
                painterResource(iconId), null, iconModifier,
                colorFilter = ColorFilter.tint(iconTint ?: contentColor, BlendMode.SrcIn),
            )
        }
    }
}

/**
 * Résout la couleur de fond de l'action selon le thème et les états.
 */
private fun resolveActionBackgroundColor(theme: ButtonTheme, enabled: Boolean, isPressed: Boolean): BackgroundValue {
    // Disabled is tested before pressed, so a disabled button never shows its pressed colours.
    return when (val background = theme.background) {
        is ButtonThemeBackground.Solid -> {
            val color = when {
                !enabled -> background.colors.disabled
                isPressed -> background.colors.pressed
                else -> background.colors.default
            }
            BackgroundValue.Solid(color)
        }
        is ButtonThemeBackground.Gradient -> {
            val gradientColors = when {
                !enabled -> Pair(background.gradient.disabledStart, background.gradient.disabledEnd)
                isPressed -> Pair(background.gradient.pressedStart, background.gradient.pressedEnd)
                else -> Pair(background.gradient.defaultStart, background.gradient.defaultEnd)
            }
            // With no start or end given, the linear gradient runs diagonally from the top-left to
            // the bottom-right of the drawn area.
            BackgroundValue.Gradient(Brush.linearGradient(listOf(gradientColors.first, gradientColors.second)))
        }
    }
}

/**
 * Résout la couleur du contenu de l'action selon le thème et les états.
 */
private fun resolveActionContentColor(theme: ButtonTheme, enabled: Boolean, isPressed: Boolean): Color {
    // The same precedence holds as for the background: disabled first, then pressed, then default.
    return when {
        !enabled -> theme.content.disabled
        isPressed -> theme.content.pressed
        else -> theme.content.default
    }
}
