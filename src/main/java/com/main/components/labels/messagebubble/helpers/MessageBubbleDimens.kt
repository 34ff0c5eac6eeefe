package com.main.components.labels.messagebubble.helpers

/**
 * A message bubble's corner radii and vertical paddings in dp: major where the bubble stands
 * alone in its run, minor where it joins a neighbour.
 */
data class MessageBubbleDimens(
    val cornerRadiusMajor: Float,
    val cornerRadiusMinor: Float,
    val paddingTopMajor: Float,
    val paddingTopMinor: Float,
    val paddingBottomMajor: Float,
    val paddingBottomMinor: Float,
)
