/*
 * Blurs what a view currently shows. The view is drawn at a quarter of its size, box-blurred on
 * the CPU in two passes, covered with a colour, and scaled back to full size.
 */
package com.main.devutilities.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Screenshots of a view, blurred, for the dimmed backdrop of overlays. */
object BlurBitmapUtil {
    /**
     * The view drawn into a bitmap, blurred with [radius] (in pixels of the scaled-down copy) and
     * covered with [overlayColor].
     */
    fun captureBlurredOverlay(view: View, radius: Float, overlayColor: Int): Bitmap {
        val scale = 4
        // coerceAtLeast(1) keeps createBitmap from failing on views narrower than 4 px or not yet
        // laid out; a 1080x1920 view draws into 270x480.
        val width = (view.width / scale).coerceAtLeast(1)
        val height = (view.height / scale).coerceAtLeast(1)
        val small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(small).apply {
            // Scaling the canvas down makes the view's full-size drawing fit the small bitmap.
            scale(1f / scale, 1f / scale)
            view.draw(this)
        }
        // The radius counts small-bitmap pixels, so a radius of 5 spans about 20 screen pixels.
        val blurred = boxBlur(small, radius.toInt().coerceAtLeast(1))
        Canvas(blurred).drawColor(overlayColor)
        return Bitmap.createScaledBitmap(blurred, view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), true)
    }

    /** One horizontal and one vertical box-blur pass. */
    private fun boxBlur(source: Bitmap, radius: Int): Bitmap {
        val w = source.width
        val h = source.height
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        val pass = IntArray(w * h)
        blurLine(pixels, pass, w, h, radius, horizontal = true)
        blurLine(pass, pixels, w, h, radius, horizontal = false)
        // A bitmap made from an array is immutable; the mutable copy lets the overlay colour be
        // drawn onto it.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true)
    }

    private fun blurLine(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        for (line in 0 until lines) {
            for (i in 0 until length) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                // The window is clipped at the edges and n counts only real samples, so edge
                // pixels average fewer neighbours instead of reading outside the array.
                for (k in (i - r).coerceAtLeast(0)..(i + r).coerceAtMost(length - 1)) {
                    val c = src[if (horizontal) line * w + k else k * w + line]
                    a += c ushr 24; red += c shr 16 and 0xff; g += c shr 8 and 0xff; b += c and 0xff; n++
                }
                dst[if (horizontal) line * w + i else i * w + line] = (a / n shl 24) or (red / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }
}
