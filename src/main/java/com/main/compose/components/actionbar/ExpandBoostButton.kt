/*
 * Renders a circular boost button whose center, ring and badge all come from one ExpandBoostState.
 * The center shows exactly one of four things: a looping spinner while loading, a tinted info icon
 * when boosting is unavailable, a live countdown while a boost is active, or the gradient boost
 * icon otherwise. While the boost is active, a coroutine ticks once a second and updates two
 * remembered values, the countdown text and the ring's remaining fraction. Those values feed the
 * center text and a gradient arc drawn over the button. When the boost is inactive but boosts
 * remain, a count badge sits on the top-end corner.
 */
package com.main.compose.components.actionbar

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.main.R
import com.main.compose.components.button.ButtonTheme
import com.main.compose.components.button.ButtonThemeBackground
import com.main.compose.components.button.ButtonThemes
import com.main.compose.components.image.DrawableGradientImage
import com.main.compose.components.text.GradientText
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.colors.GradientPalette
import com.main.compose.theme.text.AppText
import com.main.models.account.BoostState
import kotlinx.coroutines.delay

@Composable
internal fun BoostActionButton(
    state: ExpandBoostState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: Dp = 44.dp,
    theme: ButtonTheme = ButtonThemes.getWhiteCamo(),
) {
    val appTheme = LocalAppTheme.current
    val nonNullState = remember { MutableInteractionSource() }
    // The press state comes from the same interaction source given to clickable below, so the
    // press animation only follows real taps on the inner circle.
    val isPressed by nonNullState.collectIsPressedAsState()
    // The button shrinks to 90% only when pressed, enabled and not loading, so a disabled or busy
    // button never bounces.
    val scale by animateFloatAsState(
        targetValue = if (isPressed && enabled && !state.isLoading) 0.9f else 1f,
        label = "bounceScale",
    )
    // Gradient themes resolve to transparent here, so this button paints no gradient background of
    // its own.
    val backgroundColor = resolveBackgroundColor(theme.background, enabled, isPressed)
    // The icon is 55% of the button, so the default 44dp gives a 24.2dp icon.
    val iconSize = size * 0.55f
    val alpha = if (enabled) 1f else 0.5f

    val isActive = state.isBoostable && state.boostState == BoostState.Active
    // A null boostLeft counts as 0, so the badge appears only for a positive count while inactive.
    val showTrialBadge = state.isBoostable && state.boostState == BoostState.Inactive && (state.boostLeft ?: 0) > 0
    var countdownText by remember { mutableStateOf<String?>(null) }
    var progress by remember { mutableFloatStateOf(0f) }

    // Keying the effect on boostEndAt restarts the ticker whenever the end time changes. When this
    // branch stops being taken, the effect leaves composition and its loop is cancelled, and the
    // else branch clears the displayed values.
    if (isActive && state.boostEndAt != null) {
        LaunchedEffect(state.boostEndAt) {
            // The full duration is the denominator for the ring, so 24 hours gives 86,400,000 ms.
            val totalMs = state.boostDurationHours * 3600L * 1000L
            while (true) {
                val remaining = state.boostEndAt.time - System.currentTimeMillis()
                // The loop exits once the end time has passed, falling through to the finished
                // state below.
                if (remaining <= 0) break
                // The ring shows the fraction still remaining: 12 hours left of 24 gives 0.5, a
                // half ring. Clamping keeps the arc within one turn if the end time lies beyond
                // the configured duration.
                progress = (remaining.toFloat() / totalMs).coerceIn(0f, 1f)
                countdownText = formatCountdown(remaining)
                delay(1000L)
            }
            // After expiry, the ring empties and the text is pinned to a zero reading until state
            // changes.
            progress = 0f
            countdownText = "00.00"
        }
    } else {
        countdownText = null
        progress = 0f
    }

    Box(
        modifier = modifier
            .size(size)
            .scale(scale),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .shadow(elevation = 4.dp, shape = CircleShape)
                .clip(CircleShape)
                .background(backgroundColor)
                .clickable(
                    interactionSource = nonNullState,
                    indication = null,
                    enabled = enabled && !state.isLoading,
                    onClick = onClick,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Order matters: loading overrides everything, and an unavailable boost overrides an
            // active one.
            when {
                state.isLoading -> {
                    BoostLoadingSpinner(
                        modifier = Modifier.size(iconSize).alpha(alpha),
                    )
                }

                !state.isBoostable -> {
                    Image(
                        painter = painterResource(R.drawable.ic_library_info),
                        contentDescription = null,
                        modifier = Modifier.size(iconSize).alpha(alpha),
                        colorFilter = ColorFilter.tint(appTheme.colors.inkWeak),
                    )
                }

                // countdownText is a delegated var, so Kotlin cannot smart-cast it even though it
                // was just checked for null.
                isActive && countdownText != null -> {
                    GradientText(
                        text = countdownText!!,
                        startColor = GradientPalette.ccCheckoutBoostGradientStart,
                        endColor = GradientPalette.ccCheckoutBoostGradientEnd,
                        style = LocalAppTheme.current.text.caption.copy(fontSize = 12.sp, fontWeight = FontWeight.Bold),
                    )
                }

                else -> {
                    DrawableGradientImage(
                        source = R.drawable.ic_page_feature_boost,
                        startColor = GradientPalette.ccCheckoutBoostGradientStart,
                        endColor = GradientPalette.ccCheckoutBoostGradientEnd,
                        modifier = Modifier.size(iconSize).alpha(alpha),
                        scaleType = ContentScale.Fit,
                    )
                }
            }
        }

        // The ring shares the outer box's full size, so it is drawn on top of the circle's edge
        // rather than inside the icon.
        if (isActive) {
            GradientProgressRing(
                progress = progress,
                startColor = GradientPalette.ccCheckoutBoostGradientStart,
                endColor = GradientPalette.ccCheckoutBoostGradientEnd,
                strokeWidth = 2.dp,
                modifier = Modifier.fillMaxSize(),
            )
        }

        // The extra 6dp x-offset pushes the badge partly past the button's right edge.
        if (showTrialBadge) {
            BoostBadge(
                count = state.boostLeft ?: 0,
                modifier = Modifier.align(Alignment.TopEnd).offset(x = 6.dp),
            )
        }
    }
}

@Composable
private fun BoostLoadingSpinner(
    modifier: Modifier = Modifier,
) {
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_spinner_boost))
    LottieAnimation(
        composition = composition.value,
        iterations = LottieConstants.IterateForever,
        modifier = modifier,
    )
}

@Composable
private fun GradientProgressRing(
    progress: Float,
    startColor: Color,
    endColor: Color,
    strokeWidth: Dp,
    modifier: Modifier = Modifier,
) {
    // Drawing happens in pixels, so the stroke width is converted before sizing the arc.
    Canvas(modifier = modifier) {
        val strokePx = strokeWidth.toPx()
        // Subtracting the stroke keeps the whole stroke inside the canvas. For a 44px square with
        // a 2px stroke, the diameter is 42 and the inset is 1.
        val diameter = size.minDimension - strokePx
        val inset = (size.width - diameter) / 2f
        // The arc starts at 12 o'clock and sweeps clockwise, so progress 0.25 draws a quarter turn
        // to 3 o'clock.
        drawArc(
            brush = Brush.linearGradient(
                colors = listOf(startColor, endColor),
                start = Offset.Zero,
                end = Offset(size.width, size.height),
            ),
            startAngle = -90f,
            sweepAngle = progress.coerceIn(0f, 1f) * 360f,
            useCenter = false,
            topLeft = Offset(inset, (size.height - diameter) / 2f),
            size = Size(diameter, diameter),
            style = Stroke(width = strokePx, cap = StrokeCap.Round),
        )
    }
}

@Composable
private fun BoostBadge(
    count: Int,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(22.dp)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        GradientPalette.ccCheckoutBoostGradientStart,
                        GradientPalette.ccCheckoutBoostGradientEnd,
                    ),
                ),
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Counts above 99 collapse to "99+" so the text fits the 22dp circle.
        AppText(
            text = if (count > 99) "99+" else count.toString(),
            style = LocalAppTheme.current.text.caption.copy(color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold),
        )
    }
}

/**
 * From one hour upward the output is hours.minutes, and below that it is minutes.seconds, both
 * with a dot separator. For example, 5,430,000 ms (1h 30m 30s) gives "01.30", and 90,000 ms gives
 * "01.30" as well. The %02d format pads to two digits but does not truncate, so 100 hours prints
 * three.
 */
private fun formatCountdown(millisUntilFinished: Long): String {
    return if (millisUntilFinished >= 3600 * 1000) {
        // Hours:Minutes
        "%02d.%02d".format(
            millisUntilFinished / (3600 * 1000),
            (millisUntilFinished / (60 * 1000)) % 60,
        )
    } else {
        // Minutes:Seconds
        "%02d.%02d".format(
            millisUntilFinished / (60 * 1000),
            (millisUntilFinished / 1000) % 60,
        )
    }
}

/**
 * For solid themes, disabled takes precedence over pressed, so a disabled button never shows its
 * pressed color.
 */
private fun resolveBackgroundColor(
    background: ButtonThemeBackground,
    enabled: Boolean,
    isPressed: Boolean,
): Color = when (background) {
    is ButtonThemeBackground.Solid -> when {
        !enabled -> background.colors.disabled
        isPressed -> background.colors.pressed
        else -> background.colors.default
    }

    is ButtonThemeBackground.Gradient -> Color.Transparent
}
