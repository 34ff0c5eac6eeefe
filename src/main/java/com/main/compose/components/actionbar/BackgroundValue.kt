package com.main.compose.components.actionbar

import unnamed.a90
import unnamed.qy

/**
 * Type sealed pour la couleur de fond unifiée.
 */
internal sealed interface BackgroundValue {
    /**
     * Solid carries one color; Gradient carries a brush drawn over a plain fill.
     */
    data class Solid(val color: a90) : BackgroundValue
    data class Gradient(val brush: qy) : BackgroundValue
}
