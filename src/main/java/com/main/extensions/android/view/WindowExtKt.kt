package com.main.extensions.android.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowCompat

/** The colour of the system bars' icons and text: LIGHT for dark content behind them. */
enum class BarForeground { LIGHT, DARK }

fun Window.setSystemBarAppearance(
    statusBarForeground: BarForeground,
    navigationBarForeground: BarForeground = statusBarForeground,
    transparentStatusBar: Boolean = false,
) {
    if (transparentStatusBar) {
        @Suppress("DEPRECATION")
        statusBarColor = Color.TRANSPARENT
    }
    WindowCompat.getInsetsController(this, decorView).apply {
        isAppearanceLightStatusBars = statusBarForeground == BarForeground.DARK
        isAppearanceLightNavigationBars = navigationBarForeground == BarForeground.DARK
    }
}

/** A full-screen, edge-to-edge dialog window with a see-through background. */
fun Window.setupDialog() {
    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    WindowCompat.setDecorFitsSystemWindows(this, false)
}

fun View.setPaddingAll(padding: Int) = setPadding(padding, padding, padding, padding)
