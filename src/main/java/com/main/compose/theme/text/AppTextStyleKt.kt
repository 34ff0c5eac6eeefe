package com.main.compose.theme.text

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Declare all your TextStyle in here (End)
 */

/**
 * Base text style:  text.base
 * Title large:      text.titleLarge
 * Title small:      text.titleSmall
 * Title mini:       text.titleMini
 * Body large:       text.bodyLarge
 * Body medium:      text.bodyMedium
 * Button:           text.button
 * Caption:          text.caption
 */
internal fun getAppTextStyle(baseTextStyle: TextStyle) =
    AppTextStyle(
        base = baseTextStyle,
        titleLarge = baseTextStyle.copy(
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp
        ),
        titleSmall = baseTextStyle.copy(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp
        ),
        titleMini = baseTextStyle.copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp
        ),
        bodyLarge = baseTextStyle.copy(
            fontSize = 18.sp,
            letterSpacing = 0.5.sp
        ),
        bodyMedium = baseTextStyle.copy(
            fontSize = 16.sp,
            letterSpacing = 0.25.sp
        ),
        button = baseTextStyle.copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.25.sp
        ),
        caption = baseTextStyle.copy(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.4.sp
        )
    )
