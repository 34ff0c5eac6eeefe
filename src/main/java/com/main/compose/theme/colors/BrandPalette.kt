/*
 * Holds the brand's theme pink and its orange-to-pink theme gradient as fixed Compose colors in
 * 0xAARRGGBB form, where the first hex pair is alpha and the rest is red, green, blue.
 */
package com.main.compose.theme.colors

import androidx.compose.ui.graphics.Color

internal object BrandPalette {
    val themeNormal: Color = Color(0xFFFE5884)
    private val themeNormalPressed: Color = Color(0xFFCB4669)
    private val themeNormalAlpha40: Color = Color(0x66FE5884)
    /**
     * Same RGB as themeNormal with alpha 0x99, which is 153 of 255, or 60% opacity; the Alpha60
     * gradient ends below follow the same rule.
     */
    val themeNormalAlpha60: Color = Color(0x99FE5884)

    val themeGradientThemeStart: Color = Color(0xFFFD9C41)
    val themeGradientThemeEnd: Color = Color(0xFFFF4CA1)
    private val themeGradientThemeFallback: Color = Color(0xFFFE6771)
    val themeGradientThemePressedStart: Color = Color(0xFFCA6634)
    val themeGradientThemePressedEnd: Color = Color(0xFFCC3D7F)
    private val themeGradientThemePressedFallback: Color = Color(0xFFCB525A)
    val themeGradientThemeStartAlpha60: Color = Color(0x99FD9C41)
    val themeGradientThemeEndAlpha60: Color = Color(0x99FF4CA1)
    private val themeGradientThemeFallbackAlpha60: Color = Color(0x99FE6771)
}
