package com.main.extensions.androidx.core.view

import unnamed.f02
import unnamed.xx4

// System bar insets
val xx4.systemBars: f02
	get() = a.i(519)

// System bar insets together with the display cutout
val xx4.combined: f02
	get() = a.i(647)
