package com.main.custom.swipedeck

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring

/**
 * Damping 0.7 is below 1, so the reset slightly overshoots before settling.
 */
private val resetSpringSpec: SpringSpec<Float>
	get() = spring(
		dampingRatio = 0.7f,
		stiffness = 450f
	)
