/*
 * Defines the app's named color roles as an immutable holder, plus two fixed instances: one for
 * light mode and one for dark mode. AppColors stores one Color per role and hand-writes equals,
 * hashCode and toString over all of its constructor properties, private ones included, so two
 * instances compare by their colors rather than by identity. LightAppColors and DarkAppColors fill
 * every role from the shared palette objects. ApplyAppTheme in AppTheme.kt picks one of them by
 * night mode and places it in the theme it provides.
 */
package com.main.compose.theme

import androidx.compose.ui.graphics.Color
import com.main.compose.theme.colors.BrandPalette
import com.main.compose.theme.colors.ColorsPalette
import com.main.compose.theme.colors.ColorsPaletteDark
import com.main.compose.theme.colors.GradientPalette

/**
 * Holds 23 color roles as read-only properties; the private ones can be read only inside this
 * class, where equals, hashCode and toString still include them. Because this is a plain class
 * rather than a data class, any role added to the constructor must also be added by hand to all
 * three of those methods. Otherwise two instances that differ only in that role would compare
 * equal and print the same.
 */
class AppColors(
    val page: Color,
    val cloudLarge: Color,
    val cloudMedium: Color,
    val cloudSmall: Color,
    val inkNormal: Color,
    val inkWeak: Color,
    val card: Color,
    val cardTextShadow: Color,
    val imageContainer: Color,
    private val online: Color,
    val whiteWhite: Color,
    private val ccInputThemeDarkDisabledBackground: Color,
    private val ccInputThemeDarkDisabledContent: Color,
    val ccBottomThemeWhiteCamoContent: Color,
    val ccBottomThemeWhiteCamoContentDisabled: Color,
    val ccBottomThemeWhiteCamoBackground: Color,
    val ccBottomThemeWhiteCamoBackgroundPressed: Color,
    val ccBottomThemeWhiteCamoBackgroundDisabled: Color,
    private val ccBottomThemeBoostCamoContent: Color,
    private val ccBottomThemeBoostCamoContentDisabled: Color,
    private val ccBottomThemeBoostCamoBackground: Color,
    private val ccBottomThemeBoostCamoBackgroundPressed: Color,
    private val ccBottomThemeBoostCamoBackgroundDisabled: Color,
) {
    /**
     * Returns true only when other is an AppColors whose 23 roles each equal this instance's. The
     * identity check ends early when an instance such as LightAppColors is compared with itself,
     * and the first differing role ends the comparison with false. Color values compare by value,
     * so two Colors built from the same components are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or any other type fails here, so the comparisons below may read other's
        // properties, private ones included, which Kotlin permits within the same class.
        if (other !is AppColors) return false

        if (page != other.page) return false
        if (cloudLarge != other.cloudLarge) return false
        if (cloudMedium != other.cloudMedium) return false
        if (cloudSmall != other.cloudSmall) return false
        if (inkNormal != other.inkNormal) return false
        if (inkWeak != other.inkWeak) return false
        if (card != other.card) return false
        if (cardTextShadow != other.cardTextShadow) return false
        if (imageContainer != other.imageContainer) return false
        if (online != other.online) return false
        if (whiteWhite != other.whiteWhite) return false

        if (ccInputThemeDarkDisabledBackground != other.ccInputThemeDarkDisabledBackground) return false
        if (ccInputThemeDarkDisabledContent != other.ccInputThemeDarkDisabledContent) return false

        if (ccBottomThemeWhiteCamoContent != other.ccBottomThemeWhiteCamoContent) return false
        if (ccBottomThemeWhiteCamoContentDisabled != other.ccBottomThemeWhiteCamoContentDisabled) return false
        if (ccBottomThemeWhiteCamoBackground != other.ccBottomThemeWhiteCamoBackground) return false
        if (ccBottomThemeWhiteCamoBackgroundPressed != other.ccBottomThemeWhiteCamoBackgroundPressed) return false
        if (ccBottomThemeWhiteCamoBackgroundDisabled != other.ccBottomThemeWhiteCamoBackgroundDisabled) return false

        if (ccBottomThemeBoostCamoContent != other.ccBottomThemeBoostCamoContent) return false
        if (ccBottomThemeBoostCamoContentDisabled != other.ccBottomThemeBoostCamoContentDisabled) return false
        if (ccBottomThemeBoostCamoBackground != other.ccBottomThemeBoostCamoBackground) return false
        if (ccBottomThemeBoostCamoBackgroundPressed != other.ccBottomThemeBoostCamoBackgroundPressed) return false
        if (ccBottomThemeBoostCamoBackgroundDisabled != other.ccBottomThemeBoostCamoBackgroundDisabled) return false

        return true
    }

    /**
     * Folds the same 23 roles, in the same order as equals, into one Int by repeatedly multiplying
     * by 31 and adding the next role's hash; Int arithmetic wraps on overflow rather than failing.
     * For example, with two roles whose hashes are 5 and 7, result starts at 5 and becomes 31 * 5
     * + 7 = 162. Since both methods read the same roles, equal instances always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = page.hashCode()
        result = 31 * result + cloudLarge.hashCode()
        result = 31 * result + cloudMedium.hashCode()
        result = 31 * result + cloudSmall.hashCode()
        result = 31 * result + inkNormal.hashCode()
        result = 31 * result + inkWeak.hashCode()
        result = 31 * result + card.hashCode()
        result = 31 * result + cardTextShadow.hashCode()
        result = 31 * result + imageContainer.hashCode()
        result = 31 * result + online.hashCode()
        result = 31 * result + whiteWhite.hashCode()
        result = 31 * result + ccInputThemeDarkDisabledBackground.hashCode()
        result = 31 * result + ccInputThemeDarkDisabledContent.hashCode()
        result = 31 * result + ccBottomThemeWhiteCamoContent.hashCode()
        result = 31 * result + ccBottomThemeWhiteCamoContentDisabled.hashCode()
        result = 31 * result + ccBottomThemeWhiteCamoBackground.hashCode()
        result = 31 * result + ccBottomThemeWhiteCamoBackgroundPressed.hashCode()
        result = 31 * result + ccBottomThemeWhiteCamoBackgroundDisabled.hashCode()
        result = 31 * result + ccBottomThemeBoostCamoContent.hashCode()
        result = 31 * result + ccBottomThemeBoostCamoContentDisabled.hashCode()
        result = 31 * result + ccBottomThemeBoostCamoBackground.hashCode()
        result = 31 * result + ccBottomThemeBoostCamoBackgroundPressed.hashCode()
        result = 31 * result + ccBottomThemeBoostCamoBackgroundDisabled.hashCode()
        return result
    }

    /**
     * Lists every role as name=value in constructor order, private ones included, so a printed
     * instance shows all of its colors.
     */
    override fun toString(): String {
        return "AppColors(" +
                "page=$page, cloudLarge=$cloudLarge, " +
                "cloudMedium=$cloudMedium, cloudSmall=$cloudSmall, " +
                "inkNormal=$inkNormal, inkWeak=$inkWeak, " +
                "card=$card, cardTextShadow=$cardTextShadow, " +
                "imageContainer=$imageContainer, online=$online, " +
                "whiteWhite=$whiteWhite, " +
                "ccInputThemeDarkDisabledBackground=$ccInputThemeDarkDisabledBackground, " +
                "ccInputThemeDarkDisabledContent=$ccInputThemeDarkDisabledContent, " +
                "ccBottomThemeWhiteCamoContent=$ccBottomThemeWhiteCamoContent, " +
                "ccBottomThemeWhiteCamoContentDisabled=$ccBottomThemeWhiteCamoContentDisabled, " +
                "ccBottomThemeWhiteCamoBackground=$ccBottomThemeWhiteCamoBackground, " +
                "ccBottomThemeWhiteCamoBackgroundPressed=$ccBottomThemeWhiteCamoBackgroundPressed, " +
                "ccBottomThemeWhiteCamoBackgroundDisabled=$ccBottomThemeWhiteCamoBackgroundDisabled, " +
                "ccBottomThemeBoostCamoContent=$ccBottomThemeBoostCamoContent, " +
                "ccBottomThemeBoostCamoContentDisabled=$ccBottomThemeBoostCamoContentDisabled, " +
                "ccBottomThemeBoostCamoBackground=$ccBottomThemeBoostCamoBackground, " +
                "ccBottomThemeBoostCamoBackgroundPressed=$ccBottomThemeBoostCamoBackgroundPressed, " +
                "ccBottomThemeBoostCamoBackgroundDisabled=$ccBottomThemeBoostCamoBackgroundDisabled" +
                ")"
    }
}

/**
 * Light-mode roles are taken mostly from ColorsPalette, and imageContainer reuses cloudLarge. The
 * Boost camo background, pressed and disabled roles use the same palette entries as the White camo
 * ones, so only the Boost content roles differ, drawing on the gradient fallback colors from
 * GradientPalette.
 */
val LightAppColors = AppColors(
    page = ColorsPalette.backgroundDefault,
    cloudLarge = ColorsPalette.cloudLarge,
    cloudMedium = ColorsPalette.cloudMedium,
    cloudSmall = ColorsPalette.cloudSmall,
    inkNormal = ColorsPalette.inkNormal,
    inkWeak = ColorsPalette.inkWeak,
    card = ColorsPalette.backgroundElevated,
    cardTextShadow = ColorsPalette.blackBlackAlpha15,
    imageContainer = ColorsPalette.cloudLarge,
    online = ColorsPalette.greenNormal,
    whiteWhite = ColorsPalette.whiteWhite,

    ccInputThemeDarkDisabledBackground = ColorsPalette.cloudMedium,
    ccInputThemeDarkDisabledContent = ColorsPalette.inkWeak,

    ccBottomThemeWhiteCamoContent = BrandPalette.themeNormal,
    ccBottomThemeWhiteCamoContentDisabled = BrandPalette.themeNormalAlpha60,
    ccBottomThemeWhiteCamoBackground = ColorsPalette.whiteWhite,
    ccBottomThemeWhiteCamoBackgroundPressed = ColorsPalette.whiteWhitePressed,
    ccBottomThemeWhiteCamoBackgroundDisabled = ColorsPalette.cloudSmallAlpha60,
    ccBottomThemeBoostCamoContent = GradientPalette.ccCheckoutBoostGradientFallback,
    ccBottomThemeBoostCamoContentDisabled = GradientPalette.ccCheckoutBoostGradientFallbackAlpha60,
    ccBottomThemeBoostCamoBackground = ColorsPalette.whiteWhite,
    ccBottomThemeBoostCamoBackgroundPressed = ColorsPalette.whiteWhitePressed,
    ccBottomThemeBoostCamoBackgroundDisabled = ColorsPalette.cloudSmallAlpha60,
)

/**
 * Dark-mode roles come from ColorsPaletteDark where a dark variant is used. cardTextShadow,
 * imageContainer, online and whiteWhite still come from the light ColorsPalette and match
 * LightAppColors exactly. Here the White camo and Boost camo groups are identical: white content
 * on the dark cloudSmall, pressed to the dark cloudLarge.
 */
val DarkAppColors = AppColors(
    page = ColorsPaletteDark.backgroundDefault,
    cloudLarge = ColorsPaletteDark.cloudLarge,
    cloudMedium = ColorsPaletteDark.cloudMedium,
    cloudSmall = ColorsPaletteDark.cloudSmall,
    inkNormal = ColorsPaletteDark.inkNormal,
    inkWeak = ColorsPaletteDark.inkWeak,
    card = ColorsPaletteDark.backgroundElevated,
    cardTextShadow = ColorsPalette.blackBlackAlpha15,
    imageContainer = ColorsPalette.cloudLarge,
    online = ColorsPalette.greenNormal,
    whiteWhite = ColorsPalette.whiteWhite,
    ccInputThemeDarkDisabledBackground = ColorsPalette.cloudCamo,
    ccInputThemeDarkDisabledContent = ColorsPalette.whiteWhiteAlpha40,

    ccBottomThemeWhiteCamoContent = ColorsPalette.whiteWhite,
    ccBottomThemeWhiteCamoContentDisabled = ColorsPalette.whiteWhiteAlpha60,
    ccBottomThemeWhiteCamoBackground = ColorsPaletteDark.cloudSmall,
    ccBottomThemeWhiteCamoBackgroundPressed = ColorsPaletteDark.cloudLarge,
    ccBottomThemeWhiteCamoBackgroundDisabled = ColorsPaletteDark.cloudSmallAlpha60,
    ccBottomThemeBoostCamoContent = ColorsPalette.whiteWhite,
    ccBottomThemeBoostCamoContentDisabled = ColorsPalette.whiteWhiteAlpha60,
    ccBottomThemeBoostCamoBackground = ColorsPaletteDark.cloudSmall,
    ccBottomThemeBoostCamoBackgroundPressed = ColorsPaletteDark.cloudLarge,
    ccBottomThemeBoostCamoBackgroundDisabled = ColorsPaletteDark.cloudSmallAlpha60,
)
