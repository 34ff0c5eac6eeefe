/*
 * Names each button look with its background and content colours. No entry passes the last two
 * parameters, so each has no stroke colour and a bold typeface.
 */
package com.main.components.buttons.enums

import android.graphics.Typeface

/**
 * Background and content colours of a button, with its stroke colour and label typeface.
 */
enum class CButtonTheme(
    val background: CButtonThemeType,
    val content: CButtonThemeTypeSolid,
    val strokeColor: Int? = null,
    val typeface: Int = Typeface.BOLD,
) {
    /**
     * Each entry turns its content type into per-state solid colours with toSolidColors, while the
     * background type may stay solid or gradient.
     */
    Gradient(CButtonThemeType.GradientBackground, CButtonThemeType.GradientContent.toSolidColors()),
    BoostGradient(CButtonThemeType.BoostGradientBackground, CButtonThemeType.BoostGradientContent.toSolidColors()),
    White(CButtonThemeType.WhiteBackground, CButtonThemeType.WhiteContent.toSolidColors()),
    WhiteCamo(CButtonThemeType.WhiteCamoBackground, CButtonThemeType.WhiteCamoContent.toSolidColors()),
    BoostWhite(CButtonThemeType.BoostWhiteBackground, CButtonThemeType.BoostWhiteContent.toSolidColors()),
    BoostCamo(CButtonThemeType.BoostCamoBackground, CButtonThemeType.BoostCamoContent.toSolidColors()),
    Google(CButtonThemeType.GoogleBackground, CButtonThemeType.GoogleContent.toSolidColors()),
    Facebook(CButtonThemeType.FacebookBackground, CButtonThemeType.FacebookContent.toSolidColors()),
    Apple(CButtonThemeType.AppleBackground, CButtonThemeType.AppleContent.toSolidColors()),
    Red(CButtonThemeType.RedBackground, CButtonThemeType.RedContent.toSolidColors()),
    RelationMutual(CButtonThemeType.RelationMutualBackground, CButtonThemeType.RelationMutualContent.toSolidColors()),
}
