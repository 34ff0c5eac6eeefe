package com.main.components.buttons.enums

import android.graphics.drawable.GradientDrawable.Orientation
import com.main.components.Gradient

/**
 * The gradients of a button background in its default, pressed and disabled states.
 */
data class CButtonThemeTypeGradient(
    val default: Gradient,
    val pressed: Gradient,
    val disabled: Gradient,
    val orientation: Orientation,
)
