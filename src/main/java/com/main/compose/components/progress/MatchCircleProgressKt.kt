package com.main.compose.components.progress

import android.graphics.LinearGradient
import android.graphics.Shader
import kotlin.math.min
import unnamed.a90
import unnamed.am1
import unnamed.dq2
import unnamed.fx8
import unnamed.ga4
import unnamed.gq2
import unnamed.hc0
import unnamed.ic0
import unnamed.jn1
import unnamed.op4
import unnamed.qz0
import unnamed.ry
import unnamed.wn4
import unnamed.wo1

fun MatchCircleProgress_XfSFWjk(
    progress: Float,
    modifier: gq2?,
    backgroundColour: Long,
    foregroundColour: a90?,
    foregroundColours: List<a90>?,
    strokeWidth: Float,
    fixedStartAngle: Float,
    fixedSweepAngle: Float,
    composer: ic0,
    changed: Int,
    defaults: Int
) {
    var modifier = modifier
    var backgroundColour = backgroundColour
    var foregroundColour = foregroundColour
    var foregroundColours = foregroundColours
    var strokeWidth = strokeWidth
    var fixedStartAngle = fixedStartAngle
    var fixedSweepAngle = fixedSweepAngle
    val composerImpl = composer as jn1
    composerImpl.Y(1158982988)
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.c(progress)) 4 else 2) or changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
    }
    val backgroundDefault = defaults and 4
    if (backgroundDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.e(backgroundColour)) 256 else 128)
    }
    val foregroundColourDefault = defaults and 8
    if (foregroundColourDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.f(foregroundColour)) 2048 else 1024)
    }
    val foregroundColoursDefault = defaults and 0x10
    if (foregroundColoursDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        // Bit 0x8000 of changed selects which comparison, f or h, decides whether the list
        // changed.
        val colorsChanged = if ((changed and 0x8000) == 0) {
            composerImpl.f(foregroundColours)
        } else {
            composerImpl.h(foregroundColours)
        }
        dirty = dirty or (if (colorsChanged) 16384 else 8192)
    }
    val strokeWidthDefault = defaults and 0x20
    if (strokeWidthDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.c(strokeWidth)) 131072 else 65536)
    }
    val startAngleDefault = defaults and 0x40
    if (startAngleDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.c(fixedStartAngle)) 1048576 else 524288)
    }
    val sweepAngleDefault = defaults and 0x80
    if (sweepAngleDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.c(fixedSweepAngle)) 8388608 else 4194304)
    }
    if (composerImpl.O(dirty and 1, (dirty and 0x492493) != 4793490)) {
        if (modifierDefault != 0) {
            modifier = dq2.a
        }
        val background = if (backgroundDefault != 0) a90.c else backgroundColour
        if (foregroundColourDefault != 0) {
            foregroundColour = null
        }
        if (foregroundColoursDefault != 0) {
            foregroundColours = null
        }
        if (strokeWidthDefault != 0) {
            strokeWidth = 10.0f
        }
        if (startAngleDefault != 0) {
            fixedStartAngle = 0.0f
        }
        if (sweepAngleDefault != 0) {
            fixedSweepAngle = 360.0f
        }
        // The arc spans end minus start: the defaults 0 and 360 give a full circle, while 135 and
        // 405 give 270 degrees.
        val angle = fixedSweepAngle - fixedStartAngle
        val clampedProgress = progress.coerceIn(0.0f, 1.0f)

        // The colour array is rebuilt only when the list slot reads changed or f reports a change;
        // otherwise the remembered array is reused.
        val colorsInvalid = (dirty and 0xe000) == 16384 ||
            ((dirty and 0x8000) != 0 && composerImpl.f(foregroundColours))
        var rememberedColors = composerImpl.L()
        val empty = hc0.a
        // hc0.a is the value read back from an empty slot, so the first composition always builds
        // both remembered values.
        if (colorsInvalid || rememberedColors === empty) {
            // 进度圆环的环渐变
            val colors = foregroundColours?.map {
                wo1.B(it.a)
            }?.toIntArray()
            composerImpl.f0(colors)
            rememberedColors = colors
        }
        val intColorList = rememberedColors as IntArray?

        val drawInvalid = ((dirty and 0x70000) == 131072) or ((dirty and 0x380) == 256) or
            ((dirty and 0x380000) == 1048576) or composerImpl.c(angle) or composerImpl.c(clampedProgress) or
            composerImpl.h(intColorList) or ((dirty and 0x1c00) == 2048)
        var onDraw = composerImpl.L()
        if (drawInvalid || onDraw === empty) {
            val stroke = strokeWidth
            val startAngle = fixedStartAngle
            val fallbackColour = foregroundColour
            onDraw = am1 { receiver ->
                val drawScope = receiver as qz0
                // e() packs the width in the high 32 bits and the height in the low 32 bits; the
                // shorter side is used, e.g. 100 for a 200 by 100 area.
                val radius = min(
                    Float.fromBits((drawScope.e() shr 32).toInt()),
                    Float.fromBits((drawScope.e() and 0xffffffffL).toInt())
                )
                val halfStroke = stroke / 2.0f
                // This centres the square and insets it by half the stroke. With 200 by 100 and a
                // stroke of 10, the offset is (55, 5) and the side is 90, so the stroke stays
                // inside 50..150 by 0..100.
                val offsetX = (Float.fromBits((drawScope.e() shr 32).toInt()) - radius) / 2.0f + halfStroke
                val offsetY = (Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) - radius) / 2.0f + halfStroke
                // Offset and size are packed as the raw bits of two floats in one long
                val actualOffset = (offsetX.toRawBits().toLong() shl 32) or
                    (offsetY.toRawBits().toLong() and 0xffffffffL)
                // This turns negative when the stroke is wider than the shorter side.
                val side = radius - stroke
                val actualSize = (side.toRawBits().toLong() shl 32) or
                    (side.toRawBits().toLong() and 0xffffffffL)
                val style = ga4(stroke, 0.0f, 1, 0, 26)
                // The track is drawn first across the whole angle, so the progress arc paints over
                // it.
                drawScope.h(background, startAngle, angle, actualOffset, actualSize, style)

                // 绘制进度
                val sweep = clampedProgress * angle
                // Zero progress draws only the track.
                if (sweep > 0.0f) {
                    if (intColorList != null) {
                        // The gradient runs from the top-left to the bottom-right corner of the
                        // area. Android's LinearGradient throws on fewer than two colours, so a
                        // one-element list fails here.
                        val gradient = LinearGradient(
                            0.0f, 0.0f,
                            Float.fromBits((drawScope.e() shr 32).toInt()),
                            Float.fromBits((drawScope.e() and 0xffffffffL).toInt()),
                            intColorList, null, Shader.TileMode.MIRROR
                        )
                        drawScope.e0(ry(gradient), startAngle, sweep, actualOffset, actualSize, style)
                    } else {
                        // Without a colour list, foregroundColour is used, falling back to a90.f.
                        drawScope.h(
                            fallbackColour?.a ?: a90.f,
                            startAngle, sweep, actualOffset, actualSize, style
                        )
                    }
                }
                wn4.a
            }
            composerImpl.f0(onDraw)
        }
        // This moves the modifier slot (bits 4-6) into the first slot (bits 1-3), since modifier
        // is the first argument.
        fx8.f(modifier, onDraw as am1, composerImpl, (dirty shr 3) and 0xe)
        // The resolved background is written back so that the restart lambda passes the resolved
        // value.
        backgroundColour = background
    } else {
        composerImpl.R()
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = { nextComposer, _ ->
            MatchCircleProgress_XfSFWjk(
                progress, modifier, backgroundColour, foregroundColour, foregroundColours, strokeWidth,
                fixedStartAngle, fixedSweepAngle, nextComposer as ic0, op4.a0(changed or 1), defaults
            )
            wn4.a
        }
    }
}
