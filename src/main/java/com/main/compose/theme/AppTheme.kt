package com.main.compose.theme

import com.main.compose.theme.text.AppTextStyle

class AppTheme(
    private val spacings: AppSpacings,
    val colors: AppColors,
    val text: AppTextStyle,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppTheme) return false
        // AppSpacings is a singleton object, so this check always passes. Equality therefore rests
        // on colors and text alone.
        if (spacings != other.spacings) return false
        if (colors != other.colors) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        var result = spacings.hashCode()
        result = 31 * result + colors.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppTheme(spacings=$spacings, colors=$colors, text=$text)"
    }
}
