package com.main.extensions.androidx.core.view

/** A view's margins as they were before any window insets were added. */
data class InitialMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** A view's padding as it was before any window insets were added. */
data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
