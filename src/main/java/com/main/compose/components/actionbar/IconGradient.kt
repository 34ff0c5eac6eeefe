/*
 * Pairs start and end colors with an integer angle to describe an icon gradient.
 */
package com.main.compose.components.actionbar

import androidx.compose.ui.graphics.Color

internal data class IconGradient(val start: Color, val end: Color, val angle: Int)
