package com.main.devutilities

import android.content.Context
import android.content.res.Configuration

/**
 * Screen classes (the values of R.integer.device_size) and the night-mode check.
 */
object Screen {
    const val DEVICE_SMALL = 1
    const val DEVICE_MEDIUM = 2
    const val DEVICE_LARGE = 3

    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
