/*
 * Darkens a color for pressed states by scaling red, green and blue by 0.85 and keeping alpha, so
 * white becomes 0.85 grey.
 */
package com.main.compose.components.button

import androidx.compose.ui.graphics.Color

internal fun Color.pressed(): Color {
  val middleFactor = 0.85f // adjust to lighten/darken more/less

  val r = (red * middleFactor).coerceIn(0f, 1f)
  val g = (green * middleFactor).coerceIn(0f, 1f)
  val b = (blue * middleFactor).coerceIn(0f, 1f)

  return copy(red = r, green = g, blue = b)
}
