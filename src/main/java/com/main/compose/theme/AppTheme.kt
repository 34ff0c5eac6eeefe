/*
 * Bundles spacing, colors and text styles into one theme value and supplies it to composable
 * content through a composition local. ApplyAppTheme picks the light or dark color set and builds
 * a base text style whose color is that set's inkNormal. It passes that style to getAppTextStyle
 * and provides the resulting AppTheme to content, where descendants read it through
 * LocalAppTheme.current.
 */
package com.main.compose.theme

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.main.compose.theme.text.AppTextStyle
import com.main.compose.theme.text.getAppTextStyle
import com.main.compose.theme.text.getFontFamily

/**
 * equals, hashCode and toString are written by hand over all three properties. Because AppSpacings
 * is an object with a single instance, the spacings comparison never tells two themes apart, so
 * equality rests on colors and text.
 */
class AppTheme(
    private val spacings: AppSpacings,
    val colors: AppColors,
    val text: AppTextStyle,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppTheme) return false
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

/**
 * Reading this outside ApplyAppTheme throws IllegalStateException, because the default factory
 * calls error.
 */
public val LocalAppTheme: ProvidableCompositionLocal<AppTheme> =
    staticCompositionLocalOf { error("No AppTheme provided") }

// Without an explicit darkTheme, the system night mode decides.
@Composable
public fun ApplyAppTheme(
    darkTheme: Boolean =
        (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
    content: @Composable () -> Unit,
) {
    val colors = if (darkTheme) DarkAppColors else LightAppColors
    val fontFamily = getFontFamily()
    val baseTextStyle = TextStyle(
        color = colors.inkNormal,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
    )
    CompositionLocalProvider(
        LocalAppTheme provides AppTheme(AppSpacings, colors, getAppTextStyle(baseTextStyle)),
    ) {
        content()
    }
}
