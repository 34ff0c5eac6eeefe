package com.main.extensions.androidx.core.view

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

// System bar insets
val WindowInsetsCompat.systemBars: Insets
	get() = getInsets(WindowInsetsCompat.Type.systemBars())

// System bar insets together with the display cutout
val WindowInsetsCompat.combined: Insets
	get() = getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
