package com.main.components.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.main.compose.theme.LocalAppTheme

/**
 * Full-width 1dp bar; the weak and normal variants differ only in the theme color, read from
 * LocalAppTheme at composition.
 */
@Composable
private fun dividerWithColor(color: Color) = Box(
	modifier = Modifier
		.fillMaxWidth()
		.height(1.dp)
		.background(color = color, shape = RectangleShape)
)

@Composable
fun DividerWeak() = dividerWithColor(LocalAppTheme.current.colors.cloudSmall)

@Composable
fun DividerNormal() = dividerWithColor(LocalAppTheme.current.colors.cloudMedium)
