package com.main.compose.components.progress

import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import kotlin.math.min

/**
 * A ring: the track across the whole angle in backgroundColour, then the progress arc in the
 * foregroundColours gradient (or foregroundColour). strokeWidth is in pixels.
 */
@Composable
fun MatchCircleProgress(
    progress: Float,
    modifier: Modifier = Modifier,
    backgroundColour: Color = Color.LightGray,
    foregroundColour: Color? = null,
    foregroundColours: List<Color>? = null,
    strokeWidth: Float = 10.0f,
    fixedStartAngle: Float = 0.0f,
    fixedSweepAngle: Float = 360.0f,
) {
    // The arc spans end minus start: the defaults 0 and 360 give a full circle, while 135 and
    // 405 give 270 degrees.
    val angle = fixedSweepAngle - fixedStartAngle
    val clampedProgress = progress.coerceIn(0.0f, 1.0f)
    // 进度圆环的环渐变
    val colors = remember(foregroundColours) { foregroundColours?.map { it.toArgb() }?.toIntArray() }
    Canvas(modifier) {
        // The shorter side is used, e.g. 100 for a 200 by 100 area.
        val diameter = min(size.width, size.height)
        val halfStroke = strokeWidth / 2.0f
        // This centres the square and insets it by half the stroke. With 200 by 100 and a
        // stroke of 10, the offset is (55, 5) and the side is 90.
        val topLeft = Offset((size.width - diameter) / 2.0f + halfStroke, (size.height - diameter) / 2.0f + halfStroke)
        // This turns negative when the stroke is wider than the shorter side.
        val side = diameter - strokeWidth
        val arcSize = Size(side, side)
        val style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        // The track is drawn first across the whole angle, so the progress arc paints over it.
        drawArc(backgroundColour, fixedStartAngle, angle, false, topLeft, arcSize, style = style)

        // 绘制进度
        val sweep = clampedProgress * angle
        // Zero progress draws only the track.
        if (sweep > 0.0f) {
            if (colors != null) {
                // The gradient runs from the top-left to the bottom-right corner of the area.
                // Android's LinearGradient throws on fewer than two colours.
                val gradient = LinearGradient(
                    0.0f, 0.0f, size.width, size.height, colors, null, Shader.TileMode.MIRROR
                )
                drawArc(ShaderBrush(gradient), fixedStartAngle, sweep, false, topLeft, arcSize, style = style)
            } else {
                drawArc(foregroundColour ?: Color.Black, fixedStartAngle, sweep, false, topLeft, arcSize, style = style)
            }
        }
    }
}
