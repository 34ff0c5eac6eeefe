package com.main.compose.components.actionbar

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Type sealed pour la couleur de fond unifiée.
 */
internal sealed interface BackgroundValue {
    /**
     * Solid carries one color; Gradient carries a brush drawn over a plain fill.
     */
    data class Solid(val color: Color) : BackgroundValue
    data class Gradient(val brush: Brush) : BackgroundValue
}
