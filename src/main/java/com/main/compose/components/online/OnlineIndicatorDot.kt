/*
 * Renders a small circular status marker on a Compose Canvas: it sizes the canvas, derives a
 * radius and center from the drawn area, builds one linear gradient along a diameter at the
 * requested angle, then draws a filled disc or a stroked ring depending on the state.
 */
package com.main.compose.components.online

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.main.compose.theme.colors.GradientPalette
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Online status indicator.
 *
 * Draws a gradient-filled dot for [OnlineState.Now] and a gradient ring for [OnlineState.Recently].
 */
@Composable
fun OnlineIndicatorDot(
    modifier: Modifier = Modifier,
    gradientStart: Color = GradientPalette.ccGreenGradientStart,
    gradientEnd: Color = GradientPalette.ccGreenGradientEnd,
    gradientAngle: Int = 315,
    state: OnlineState,
    size: Dp = 12.dp,
    strokeWidth: Dp = 2.dp
) {
    // Radius comes from the shorter side, so a non-square modifier still yields a circle. For the
    // default 315 degrees, cos is about 0.707 and sin about -0.707, and y points down, so the
    // gradient starts lower-left and ends upper-right.
    Canvas(
        modifier = modifier.size(size),
        onDraw = {
            val width = this.size.width
            val height = this.size.height
            val radius = min(width, height) / 2f
            val center = Offset(width / 2f, height / 2f)

            // Calculate gradient vector based on angle
            val angleRad = Math.toRadians(gradientAngle.toDouble())
            val startOffset = Offset(
                center.x - radius * cos(angleRad).toFloat(),
                center.y - radius * sin(angleRad).toFloat()
            )
            val endOffset = Offset(
                center.x + radius * cos(angleRad).toFloat(),
                center.y + radius * sin(angleRad).toFloat()
            )

            val brush = Brush.linearGradient(
                colors = listOf(gradientStart, gradientEnd),
                start = startOffset,
                end = endOffset
            )

            // Draw shape based on state
            when (state) {
                // Uses the full radius, so the disc spans the shorter dimension edge to edge.
                OnlineState.Now -> {
                    // Filled circle
                    drawCircle(
                        brush = brush,
                        radius = radius,
                        center = center
                    )
                }
                // A stroke is centered on its path, so with the defaults (12dp size, 2dp stroke)
                // the path sits at 5dp and the band covers 4dp to 6dp.
                OnlineState.Recently -> {
                    // Ring, inset so the stroke stays inside the bounds
                    drawCircle(
                        brush = brush,
                        radius = radius - strokeWidth.toPx() / 2f,
                        center = center,
                        style = Stroke(width = strokeWidth.toPx())
                    )
                }
            }
        }
    )
}
