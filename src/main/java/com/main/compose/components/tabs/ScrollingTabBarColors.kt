/*
 * Holds the brush and colors that tab pills use when selected or unselected.
 */
package com.main.compose.components.tabs

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * As a data class, two sets of the same colors compare equal.
 */
data class ScrollingTabBarColors(
  val selectedGradient: Brush,
  val unselectedBackground: Color,
  val selectedTextColor: Color,
  val unselectedTextColor: Color
)
