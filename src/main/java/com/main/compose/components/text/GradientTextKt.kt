/*
 * Draws text filled with a two-color linear gradient that runs in one of eight directions.
 * GradientText gets its brush from rememberGradientBrush and passes it to AppText as the brush of
 * a copy of the style. The brush object is rebuilt only when a color or the angle changes. The
 * shader inside it is created from the size of the area being painted, so the gradient always
 * spans the text's own bounds.
 */
package com.main.compose.components.text

import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.text.AppText

/**
 * Only 0, 45, 90, 135, 180, 225, 270 and 315 give distinct directions. Any other angle falls back
 * to left to right.
 */
@Composable
fun GradientText(
    modifier: Modifier = Modifier,
    text: String,
    startColor: Color,
    endColor: Color,
    angle: Int = 45,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalAppTheme.current.text.base,
) {
    val brush =
        rememberGradientBrush(
            startColor = startColor,
            endColor = endColor,
            angle = angle,
        )

    // Copying the style keeps all of the caller's other text attributes and replaces only the
    // brush.
    AppText(
        modifier = modifier,
        text = text,
        style = style.copy(brush = brush),
        maxLines = maxLines,
    )
}

@Composable
private fun rememberGradientBrush(
    startColor: Color,
    endColor: Color,
    angle: Int,
): ShaderBrush {
    // Keyed on all three inputs, so recompositions with unchanged colors and angle reuse the same
    // brush.
    return remember(startColor, endColor, angle) {
        object : ShaderBrush() {
            override fun createShader(size: Size): Shader {
                val width = size.width
                val height = size.height

                // 0 runs left to right, 90 top to bottom, 180 right to left and 270 bottom to top.
                // 45 runs from the top-left to the bottom-right corner, 135 from top-right to
                // bottom-left, 225 from bottom-right to top-left and 315 from bottom-left to
                // top-right.
                val (start, end) =
                    when (angle) {
                        0 -> Offset(0f, height / 2) to Offset(width, height / 2)
                        90 -> Offset(width / 2, 0f) to Offset(width / 2, height)
                        180 -> Offset(width, height / 2) to Offset(0f, height / 2)
                        270 -> Offset(width / 2, height) to Offset(width / 2, 0f)
                        45 -> Offset(0f, 0f) to Offset(width, height)
                        135 -> Offset(width, 0f) to Offset(0f, height)
                        225 -> Offset(width, height) to Offset(0f, 0f)
                        315 -> Offset(0f, height) to Offset(width, 0f)
                        else -> Offset(0f, height / 2) to Offset(width, height / 2)
                    }

                // Extend the gradient end past the text bounds
                val gradientExtension = 1.5f
                // Example with width 200, height 40 and angle 0: start is (0,20) and end is
                // (200,20), so direction is (200,0) and extendedEnd is (300,20). The full endColor
                // is reached 100px past the text's right edge.
                val direction = end - start
                val extendedEnd = start + (direction * gradientExtension)

                // Passing null positions spreads the two colors evenly from start to extendedEnd.
                // CLAMP paints the end colors beyond those two points.
                return LinearGradient(
                    start.x,
                    start.y,
                    extendedEnd.x,
                    extendedEnd.y,
                    intArrayOf(startColor.toArgb(), endColor.toArgb()),
                    null,
                    Shader.TileMode.CLAMP,
                )
            }
        }
    }
}
