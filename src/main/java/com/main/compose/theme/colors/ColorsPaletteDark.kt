/*
 * Supplies dark-mode values for part of the light palette's names: near-black backgrounds, gray
 * clouds, and ink drawn as pure white at reduced alpha rather than as gray.
 */
package com.main.compose.theme.colors

import androidx.compose.ui.graphics.Color

internal object ColorsPaletteDark {

    private val cloudCamo: Color = Color(0x1AFFFFFF)

    val cloudSmall: Color = Color(0xFF333333)
    val cloudMedium: Color = Color(0xFF474747)
    val cloudLarge: Color = Color(0xFF5C5C5C)
    /**
     * Ink levels differ only by alpha: 0xA6 = 166/255 ≈ 65%, 0xD9 ≈ 85%, 0xF2 ≈ 95%.
     */
    val inkWeak: Color = Color(0xA6FFFFFF)
    val inkNormal: Color = Color(0xD9FFFFFF)
    private val inkStrong: Color = Color(0xF2FFFFFF)

    val backgroundDefault: Color = Color(0xFF121212)
    val backgroundElevated: Color = Color(0xFF262626)

    private val backgroundElevatedPressed: Color = Color(0xFF404040)
    /**
     * Apple colors swap the light palette's values, with white as primary and black as secondary.
     */
    private val applePrimary: Color = Color(0xFFFFFFFF)
    private val applePrimaryPressed: Color = Color(0xFFEBEBEB)
    private val applePrimaryDisabled: Color = Color(0x99FFFFFF)
    private val appleSecondary: Color = Color(0xFF000000)
    private val appleSecondaryPressed: Color = Color(0xFF222222)

    val cloudSmallAlpha60: Color = Color(0x99333333)
    private val inkWeakAlpha50: Color = Color(0x53FFFFFF)
    private val inkWeakAlpha60: Color = Color(0x64FFFFFF)
    private val inkWeakAlpha80: Color = Color(0x85FFFFFF)
    private val appleSecondaryPressedAlpha60: Color = Color(0x99222222)
}
