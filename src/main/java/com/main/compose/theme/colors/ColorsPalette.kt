/*
 * Defines the light-mode neutral, background, status and sign-in provider colors as Compose
 * constants in 0xAARRGGBB form, created once when the object is first touched. The object is
 * internal, so only this module reads it. ColorsPaletteDark declares several of the same names,
 * such as inkWeak and backgroundElevated, with darker values, so a change to one of those names
 * here has a counterpart there.
 */
package com.main.compose.theme.colors

import androidx.compose.ui.graphics.Color

internal object ColorsPalette {
    val whiteWhite: Color = Color(0xFFFFFFFF)
    val whiteWhitePressed: Color = Color(0xFFEBEBEB)
    private val blackBlack: Color = Color(0xFF000000)
    /**
     * cloudCamo is opaque white here, the same value as whiteWhite, while the dark palette gives
     * it 0x1AFFFFFF, white at about 10% opacity (26/255).
     */
    val cloudCamo: Color = Color(0xFFFFFFFF)
    val cloudSmall: Color = Color(0xFFF2F2F2)
    val cloudMedium: Color = Color(0xFFDBDBDB)
    val cloudLarge: Color = Color(0xFFC2C2C2)
    val inkWeak: Color = Color(0xFF8C8B8B)
    val inkNormal: Color = Color(0xFF4D4C4C)
    private val inkStrong: Color = Color(0xFF191919)
    private val inkAlwaysWeak: Color = Color(0xFF8C8B8B)
    private val inkAlwaysNormal: Color = Color(0xFF4D4C4C)

    /**
     * Default and elevated backgrounds are both opaque white in light mode; only the dark palette
     * tells them apart (0xFF121212 versus 0xFF262626).
     */
    val backgroundDefault: Color = Color(0xFFFFFFFF)
    val backgroundElevated: Color = Color(0xFFFFFFFF)
    private val backgroundElevatedPressed: Color = Color(0xFFEBEBEB)

    private val redNormalLight: Color = Color(0xFFFF6666)
    val redNormal: Color = Color(0xFFEE2B45)
    val redNormalPressed: Color = Color(0xFFAF2C2C)
    private val redNormalDisabled: Color = Color(0xFFB75562)

    val greenNormal: Color = Color(0xFF9BDF46)
    private val greenNormalPressed: Color = Color(0xFF58AF2C)

    val applePrimary: Color = Color(0xFF000000)
    val applePrimaryPressed: Color = Color(0xFF222222)
    val applePrimaryDisabled: Color = Color(0x99000000)
    val appleSecondary: Color = Color(0xFFFFFFFF)
    val appleSecondaryPressed: Color = Color(0xFFEBEBEB)
    val facebookNormal: Color = Color(0xFF1877F2)
    val facebookNormalPressed: Color = Color(0xFF135FC2)
    val googleText: Color = Color(0x8A000000)

    /**
     * Each alpha suffix is set in the top byte while the RGB stays that of the base color: 0x33 =
     * 51/255 = 20%, 0x66 = 40%, 0x99 = 60%, 0xCC = 80%.
     */
    private val whiteWhiteAlpha20: Color = Color(0x33FFFFFF)
    val whiteWhiteAlpha40: Color = Color(0x66FFFFFF)
    val whiteWhiteAlpha60: Color = Color(0x99FFFFFF)
    private val whiteWhiteAlpha80: Color = Color(0xCCFFFFFF)
    /**
     * 0x26 is 38 of 255, about 15% opacity over black.
     */
    val blackBlackAlpha15: Color = Color(0x26000000)
    private val blackBlackAlpha20: Color = Color(0x33000000)
    private val blackBlackAlpha40: Color = Color(0x66000000)
    private val blackBlackAlpha80: Color = Color(0xCC000000)
    val cloudSmallAlpha60: Color = Color(0x99F2F2F2)
    private val inkWeakAlpha50: Color = Color(0x808C8B8B)
    private val inkWeakAlpha60: Color = Color(0x998C8B8B)
    private val inkWeakAlpha80: Color = Color(0xCC8C8B8B)
    private val redNormalAlpha10: Color = Color(0x19EE2B45)
    private val redNormalAlpha60: Color = Color(0x99EE2B45)
    private val appleSecondaryPressedAlpha60: Color = Color(0x99EBEBEB)
    private val facebookNormalAlpha60: Color = Color(0x994267B2)
    private val googleTextAlpha60: Color = Color(0x53000000)
}
