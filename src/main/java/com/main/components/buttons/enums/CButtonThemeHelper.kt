/*
 * Builds the colour state list for a button's content from a theme's solid colours.
 */
package com.main.components.buttons.enums

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

object CButtonThemeHelper {
    /**
     * Content colours by state: disabled (or not activated), pressed when the colours change on
     * touch, else default.
     */
    fun getColorStateList(colors: CButtonThemeTypeSolid, changeOnPress: Boolean, context: Context): ColorStateList {
        // The theme holds colour resource ids; they are resolved to colour values here.
        val default = ContextCompat.getColor(context, colors.default.color)
        val disabled = ContextCompat.getColor(context, colors.disabled.color)
        // Without changeOnPress the pressed slot repeats the default, so touching the button does
        // not change its content colour.
        val pressed = if (changeOnPress) ContextCompat.getColor(context, colors.pressed.color) else default
        // ColorStateList takes the first matching set in order: not enabled, not activated,
        // pressed, then the empty catch-all. Not-activated content therefore shows the disabled
        // colour even while pressed.
        return ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_activated),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(),
            ),
            intArrayOf(disabled, disabled, pressed, default),
        )
    }
}
