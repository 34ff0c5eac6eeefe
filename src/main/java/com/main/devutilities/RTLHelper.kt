package com.main.devutilities

import android.text.TextUtils
import android.view.View
import java.util.Locale

/** Whether the current locale is written right to left. */
object RTLHelper {
    @get:JvmName("isRTLValue")
    val isRTL: Boolean
        get() = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    fun isRTL(): Boolean = isRTL
}
