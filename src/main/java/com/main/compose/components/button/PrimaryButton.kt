/*
 * Draws a pill-shaped button whose colors come from a ButtonTheme and the current enabled or
 * pressed state. While loading, it collapses into a circle with a looping Lottie spinner.
 * PrimaryButton works out a ButtonState and passes it to resolveBackground, resolveContentColor
 * and resolveStroke, which pick the matching theme colors. The button's laid-out width is
 * remembered while idle, so that when loading starts the width can animate from it down to the
 * height.
 */
package com.main.compose.components.button

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.main.R
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.text.AppText

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    theme: ButtonTheme = ButtonThemes.gradient,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    icon: Painter? = null,
    isTest: Boolean = false,
    isOptionalIcon: Boolean = true,
    fixedWidth: Dp = 160.dp,
    fixedHeight: Dp = 48.dp
) {
    val appTheme = LocalAppTheme.current
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val density = LocalDensity.current

    // Holds the button's last laid-out width while not loading. It is null until the first
    // measurement, and while it is null loading cannot collapse the button, because the width
    // override below only applies once a width is known.
    var contentWidth by remember { mutableStateOf<Dp?>(null) }

    // Disabled wins over everything, including loading. A press is ignored during loading, so the
    // colors stay on Default while the spinner runs.
    val state = when {
        !isEnabled -> ButtonState.Disabled
        isPressed && !isLoading -> ButtonState.Pressed
        else -> ButtonState.Default
    }

    // While loading, the button collapses to a circle as wide as it is high
    val animatedWidth = if (isLoading) {
        fixedHeight.value
    } else {
        contentWidth?.value ?: Float.NaN
    }

    // NaN marks a width that has not been measured yet; it falls back to fixedHeight so the
    // animation always has a real target.
    val finalWidth = if (animatedWidth.isNaN()) {
        fixedHeight
    } else {
        animatedWidth.dp
    }

    // While idle, this animation follows the measured width, so a collapse starts from the real
    // width. For example, a measured 200.dp with fixedHeight 48.dp animates from 200 to 48 over
    // 125 ms, giving a 48x48 circle.
    val animatedButtonWidth by animateDpAsState(
        targetValue = finalWidth,
        animationSpec = tween(125),
        label = "buttonWidth"
    )

    // Label and icon fade and shrink to nothing over the same 125 ms as the width change, leaving
    // only the spinner visible.
    val contentAlpha by animateFloatAsState(
        targetValue = if (isLoading) 0f else 1f,
        animationSpec = tween(125),
        label = "contentAlpha"
    )

    val contentScale by animateFloatAsState(
        targetValue = if (isLoading) 0f else 1f,
        animationSpec = tween(125),
        label = "contentScale"
    )

    val resolvedBackground = Modifier.resolveBackground(theme.background, state)
    val resolvedContent = resolveContentColor(theme.content, state)
    val resolvedStroke = theme.stroke?.let { Modifier.resolveStroke(it, state) } ?: Modifier

    // Corners of 50 percent make a pill, and a circle once the width equals the height.
    val shape = RoundedCornerShape(50)

    // Modifier order matters here. Shadow and clip come before the background and stroke so both
    // follow the pill shape, and padding comes last so the 16.dp inset sits inside the clickable
    // area. No ripple is drawn, so press feedback comes only from the Pressed colors.
    Box(
        modifier = modifier
            .widthIn(min = if (isLoading && contentWidth != null) 0.dp else fixedWidth)
            .then(
                if (isLoading && contentWidth != null) {
                    // Width is forced only while loading. When loading ends this override is
                    // dropped and the button takes its natural width at once, without animating
                    // back.
                    Modifier.width(animatedButtonWidth)
                } else {
                    Modifier
                }
            )
            .height(fixedHeight)
            .onSizeChanged {
                // Skipped while loading; otherwise the shrinking width would overwrite the idle
                // width that the next collapse starts from.
                if (!isLoading) {
                    contentWidth = with(density) { it.width.toDp() }
                }
            }
            .shadow(elevation = 4.dp, shape = shape)
            .clip(shape)
            .then(resolvedBackground)
            .then(resolvedStroke)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isEnabled && !isLoading,
                onClick = onClick
            )
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .alpha(contentAlpha)
                .scale(contentScale),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon normally leads the text, and with isTest it is drawn after the text
            // instead. With isOptionalIcon the icon is tinted with the state's content color;
            // otherwise it keeps its own colors.
            if (icon != null && !isTest) {
                Image(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = if (isOptionalIcon) ColorFilter.tint(resolvedContent) else null
                )
            }
            AppText(
                text = text,
                style = appTheme.text.button.copy(color = resolvedContent),
                maxLines = 1
            )
            if (icon != null && isTest) {
                Image(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = if (isOptionalIcon) ColorFilter.tint(resolvedContent) else null
                )
            }
        }

        // Centered in the Box on top of the invisible Row, so the spinner shows inside the
        // collapsed circle.
        if (isLoading) {
            LottieSpinner(
                modifier = Modifier.size(28.dp)
            )
        }
    }
}

/**
 * Called on the empty Modifier, so either branch yields a standalone background modifier that
 * PrimaryButton chains in with then().
 */
@Composable
private fun Modifier.resolveBackground(background: ButtonThemeBackground, state: ButtonState): Modifier {
    return when (background) {
        is ButtonThemeBackground.Solid -> {
            val color = when (state) {
                ButtonState.Default -> background.colors.default
                ButtonState.Pressed -> background.colors.pressed
                ButtonState.Disabled -> background.colors.disabled
            }
            Modifier.background(color)
        }

        is ButtonThemeBackground.Gradient -> {
            val gradientPair = when (state) {
                ButtonState.Default -> background.gradient.defaultStart to background.gradient.defaultEnd
                ButtonState.Pressed -> background.gradient.pressedStart to background.gradient.pressedEnd
                ButtonState.Disabled -> background.gradient.disabledStart to background.gradient.disabledEnd
            }
            // Uses linearGradient's default offsets, so the two colors run diagonally from the
            // top-left to the bottom-right of the clipped area.
            background(
                Brush.linearGradient(
                    listOf(
                        gradientPair.first,
                        gradientPair.second
                    )
                )
            )
        }
    }
}


/**
 * Gives the color used for the label and, when tinting is on, the icon.
 */
private fun resolveContentColor(content: ButtonColors, state: ButtonState): Color {
    return when (state) {
        ButtonState.Default -> content.default
        ButtonState.Pressed -> content.pressed
        ButtonState.Disabled -> content.disabled
    }
}

/**
 * Draws a 2.dp solid border in the state's stroke color, using the same pill shape as the clip, on
 * top of the background. It is applied only when the theme has a stroke.
 */
@Composable
private fun Modifier.resolveStroke(stroke: ButtonColors, state: ButtonState): Modifier {
    val color = when (state) {
        ButtonState.Default -> stroke.default
        ButtonState.Pressed -> stroke.pressed
        ButtonState.Disabled -> stroke.disabled
    }
    return border(
        width = 2.dp,
        brush = SolidColor(color),
        shape = RoundedCornerShape(50)
    )
}

/**
 * Loads the raw loading_spinner composition and loops it indefinitely at the size given by the
 * modifier. The composition is null until loading finishes, so nothing is drawn before then.
 */
@Composable
private fun LottieSpinner(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.loading_spinner)
    )

    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever
    )
}
