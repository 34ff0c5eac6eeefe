package com.main.custom.swipedeck

import androidx.compose.ui.geometry.Size

fun calculateSwipeProgress(dragX: Float, dragY: Float, size: Size): Pair<Float, Float> {
    val middleX = size.width / 2f
    val middleY = size.height / 2f
    // A drag over 40% of the half size counts as a full swipe
    val fractionX = dragX / middleX / 0.4f
    val fractionY = dragY / middleY / 0.4f
    return fractionX.coerceIn(-1f, 1f) to fractionY.coerceIn(-1f, 1f)
}
