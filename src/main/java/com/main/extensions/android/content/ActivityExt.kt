package com.main.extensions.android.content

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.widget.Toast
import androidx.core.view.WindowCompat
import com.main.R
import com.main.devutilities.Screen
import com.main.extensions.android.view.BarForeground
import com.main.extensions.android.view.setSystemBarAppearance

/** See-through system bars over edge-to-edge content. */
@Suppress("DEPRECATION")
fun Activity.clearSystemBars() {
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = false
    }
}

/** Without an argument the bars follow the theme: light icons in dark mode, dark ones otherwise. */
fun Activity.setSystemBarAppearance(
    foreground: BarForeground = if (Screen.isDarkMode(this)) BarForeground.LIGHT else BarForeground.DARK,
) = window.setSystemBarAppearance(foreground, foreground)

/** Sets the bars' appearance and returns what puts back the one before. */
fun Activity.pushSystemBarAppearance(statusBarForeground: BarForeground, navigationBarForeground: BarForeground): Runnable {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    val lightStatusBars = controller.isAppearanceLightStatusBars
    val lightNavigationBars = controller.isAppearanceLightNavigationBars
    window.setSystemBarAppearance(statusBarForeground, navigationBarForeground)
    return Runnable {
        controller.isAppearanceLightStatusBars = lightStatusBars
        controller.isAppearanceLightNavigationBars = lightNavigationBars
    }
}

fun Context.showErrorToast() {
    Toast.makeText(this, R.string.error___unknown___content, Toast.LENGTH_SHORT).show()
}
