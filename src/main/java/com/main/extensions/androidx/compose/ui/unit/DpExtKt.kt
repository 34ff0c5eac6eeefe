/*
 * Converts dp values to pixels by multiplying by the screen density; the Int form drops any
 * fraction.
 */
package com.main.extensions.androidx.compose.ui.unit

import android.util.DisplayMetrics

fun Float.toPx(metrics: DisplayMetrics): Float {
    return this * metrics.density
}

fun Float.toIntPx(metrics: DisplayMetrics) = toPx(metrics).toInt()
