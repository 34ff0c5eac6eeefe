/*
 * Collects start, end and sometimes fallback colors for named gradients, plus translucent overlay
 * stops. Several entries are not new colors but copies of earlier ones, so editing a source such
 * as themeSecondaryGradientStart also changes every entry that copies it. Kotlin runs object
 * property initializers in declaration order, which is why each copy sits below the value it
 * reads.
 */
package com.main.compose.theme.colors

import androidx.compose.ui.graphics.Color

internal object GradientPalette {
    // PAGE BACKGROUND
    private val pageBackgroundGradientStart: Color = Color(0xFFFFFFFF)
    private val pageBackgroundGradientEnd: Color = Color(0xFFF7F7F7)

    // THEME SECONDARY
    private val themeSecondaryGradientStart: Color = Color(0xFFFFD98E)
    private val themeSecondaryGradientEnd: Color = Color(0xFFFAAF1E)
    private val themeSecondaryGradientFallback: Color = Color(0xFFFDC456)

    // ORANGE
    private val orangeGradientStart: Color = Color(0xFFFFAA00)
    private val orangeGradientEnd: Color = Color(0xFFFF8000)
    private val orangeGradientFallback: Color = Color(0xFFFF9500)

    // RELATION MESSAGE
    val ccRelationMessageGradientStart: Color = Color(0xFF4DE6B3)
    val ccRelationMessageGradientEnd: Color = Color(0xFF0DA6F2)
    private val ccRelationMessageGradientFallback: Color = Color(0xFF2DC6D3)

    // RELATION INTEREST
    val ccRelationInterestGradientStart: Color = Color(0xFFFF7EB3)
    val ccRelationInterestGradientEnd: Color = Color(0xFFFB2154)
    private val ccRelationInterestGradientFallback: Color = Color(0xFFF34C7E)

    // CHECKOUT BOOST
    val ccCheckoutBoostGradientStart: Color = Color(0xFF60A6FF)
    val ccCheckoutBoostGradientEnd: Color = Color(0xFFC345FF)
    /**
     * ccCheckoutBoostGradientFallbackAlpha60 below keeps this fallback's RGB and sets alpha to
     * 0x99, 60% opacity.
     */
    val ccCheckoutBoostGradientFallback: Color = Color(0xFF9276FF)

    // CHECKOUT BOOST WITH ALPHA 60
    val ccCheckoutBoostGradientFallbackAlpha60: Color = Color(0x999276FF)

    // RELATION VISIT
    private val ccRelationVisitGradientStart: Color = ccCheckoutBoostGradientStart
    /**
     * The visit gradient reuses all three checkout boost values, so the two always change
     * together.
     */
    private val ccRelationVisitGradientEnd: Color = ccCheckoutBoostGradientEnd
    private val ccRelationVisitGradientFallback: Color = ccCheckoutBoostGradientFallback

    // RELATION REJECT
    val ccRelationRejectGradientStart: Color = Color(0xFFC7C7C7)
    val ccRelationRejectGradientEnd: Color = Color(0xFF9E9E9E)
    private val ccRelationRejectGradientFallback: Color = Color(0xFFB2B2B2)

    // CC ACTION RELATION NEW
    val ccActionRelationNewGradientStart: Color = themeSecondaryGradientStart
    /**
     * Undo copies New, which copies the theme secondary gradient, so one edit to
     * themeSecondaryGradientStart (0xFFFFD98E) moves all three starts. Moving these above their
     * sources would make them read a not yet initialized field instead of the color.
     */
    val ccActionRelationNewGradientEnd: Color = themeSecondaryGradientEnd
    private val ccActionRelationNewGradientFallback: Color = themeSecondaryGradientFallback

    // CC ACTION RELATION UNDO
    val ccActionRelationUndoGradientStart: Color = ccActionRelationNewGradientStart
    val ccActionRelationUndoGradientEnd: Color = ccActionRelationNewGradientEnd
    private val ccActionRelationUndoGradientFallback: Color = ccActionRelationNewGradientFallback

    // CHECKOUT BOOST PRESSED
    val ccCheckoutBoostGradientPressedStart: Color = Color(0xFF528DD9)
    val ccCheckoutBoostGradientPressedEnd: Color = Color(0xFFA63BD9)
    val ccCheckoutBoostGradientPressedFallback: Color = Color(0xFF7C64D9)

    // CHECKOUT BOOST DISABLED
    val ccCheckoutBoostGradientDisabledStart: Color = Color(0x9960A6FF)
    /**
     * Disabled keeps the normal boost RGB and lowers alpha to 0x99 (60%), whereas pressed uses
     * darker RGB at full alpha.
     */
    val ccCheckoutBoostGradientDisabledEnd: Color = Color(0x99C345FF)
    private val ccCheckoutBoostGradientDisabledFallback: Color = Color(0x999276FF)

    // CC GREEN
    val ccGreenGradientStart: Color = Color(0xFFAAE462)
    val ccGreenGradientEnd: Color = Color(0xFF89DA25)

    // PAGE AND OVERLAYS
    private val ccPageBackgroundGradientStart: Color = Color(0x00FFFFFF)
    /**
     * Stops with alpha 0x00 are fully transparent; the black stops range from 0x10 (about 6%)
     * through 0x4D (about 30%) to 0x59 (about 35%) opacity.
     */
    private val ccProfilePagerOverlayGradientMiddle: Color = Color(0x10000000)
    private val ccMatchPagerOverlayGradientStart: Color = Color(0x00FFFFFF)
    private val ccMatchPagerOverlayGradientEnd: Color = Color(0x59000000)
    private val ccIndicatorOverlayGradientStart: Color = Color(0x4D000000)
    private val ccIndicatorOverlayGradientEnd: Color = Color(0x00FFFFFF)
}
