package com.main.extensions.android.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import kotlin.math.cos
import kotlin.math.sin

/**
 * A copy of this bitmap whose visible pixels are filled with a linear gradient from [startColor] to
 * [endColor], running at [angle] degrees (0 = left to right, counter-clockwise); the alpha is kept.
 */
fun Bitmap.withGradient(startColor: Int, endColor: Int, angle: Int): Bitmap {
    val result = copy(Bitmap.Config.ARGB_8888, true)
    val radians = Math.toRadians(angle.toDouble())
    val cx = width / 2f
    val cy = height / 2f
    val dx = (cos(radians) * width / 2).toFloat()
    val dy = (-sin(radians) * height / 2).toFloat()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = LinearGradient(cx - dx, cy - dy, cx + dx, cy + dy, startColor, endColor, Shader.TileMode.CLAMP)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    Canvas(result).drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    return result
}
