/*
 * Builds a font family from two TTF files bundled as assets, pairing the regular file with normal
 * weight and the bold file with bold weight.
 */
package com.main.compose.theme.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

private val LocalAppTextStyle = staticCompositionLocalOf { TextStyle() }

/**
 * create you custom font
 */
@Composable
fun getFontFamily(): FontFamily {
    // Reading LocalContext needs an active composition, which is why this function is @Composable.
    val assets = LocalContext.current.assets
    return FontFamily(
        Font("fonts/CustomFont-Regular.ttf", assets, FontWeight.Normal),
        Font("fonts/CustomFont-Bold.ttf", assets, FontWeight.Bold)
    )
}
