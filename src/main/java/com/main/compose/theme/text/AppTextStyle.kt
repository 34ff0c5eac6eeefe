package com.main.compose.theme.text

import androidx.compose.ui.text.TextStyle

/**
 * Declare all your TextStyle in here (Start)
 */

data class AppTextStyle(
    val base: TextStyle,
    val titleLarge: TextStyle,
    val titleSmall: TextStyle,
    val titleMini: TextStyle,
    val bodyLarge: TextStyle,
    val bodyMedium: TextStyle,
    val button: TextStyle,
    val caption: TextStyle
)
