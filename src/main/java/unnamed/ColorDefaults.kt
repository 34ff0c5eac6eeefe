package unnamed

import androidx.compose.ui.graphics.Color
import com.main.compose.theme.colors.BrandPalette

/**
 * Default colours of DrawableGradientImage: the app's theme gradient.
 */
object ColorDefaults {
    val gradientStart: Color = BrandPalette.themeGradientThemeStart
    val gradientEnd: Color = BrandPalette.themeGradientThemeEnd
}
