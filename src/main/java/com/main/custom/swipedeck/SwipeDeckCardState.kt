/*
 * Holds the animated position, rotation, scale and opacity of one swipe card and moves them
 * through suspend calls. snapTo sets the offsets directly, and determineDirection turns the
 * current offsets into a swipe outcome. animateOut, animateReset and animateIn then move the card,
 * with offscreenX giving the sideways exit and entry points. scale and settle size and fade a card
 * according to whether it is on top.
 */
package com.main.custom.swipedeck

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Size
import kotlin.math.abs
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * A getter, so each access builds a new spec; a damping ratio below 1 lets the card overshoot
 * slightly before it rests.
 */
private val resetSpringSpec: SpringSpec<Float>
	get() = spring(
		dampingRatio = 0.7f,
		stiffness = 450f
	)

/**
 * Scale starts at 0.95 and alpha at 0, so a new card stays hidden and slightly smaller until scale
 * or settle runs.
 */
class SwipeDeckCardState(
    private val accountId: Long,
    val offsetX: Animatable<Float, AnimationVector1D> = Animatable(0f),
    val offsetY: Animatable<Float, AnimationVector1D> = Animatable(0f),
    val rotation: Animatable<Float, AnimationVector1D> = Animatable(0f),
    val scale: Animatable<Float, AnimationVector1D> = Animatable(0.95f),
    val alpha: Animatable<Float, AnimationVector1D> = Animatable(0f),
    var isAnimatingIn: Boolean = false
) {
    // The three snaps run as child coroutines, and the call returns once all of them have
    // finished.
    suspend fun snapTo(x: Float, y: Float, angle: Float) = coroutineScope {
        launch { offsetX.snapTo(x) }
        launch { offsetY.snapTo(y) }
        launch { rotation.snapTo(angle) }
    }

    suspend fun animateIn(
        fromDirection: SwipeDirection,
        deckWidth: Float,
        isRtl: Boolean
    ) {
        isAnimatingIn = true
        val startOffsetX = offscreenX(fromDirection, deckWidth, isRtl) ?: return

        // The card starts off screen at full size and opacity, then only the horizontal offset
        // slides back to centre.
        offsetX.snapTo(startOffsetX)
        scale.snapTo(1f)
        alpha.snapTo(1f)
        offsetX.animateTo(0f, tween())
        isAnimatingIn = false
    }

    suspend fun animateOut(
        direction: SwipeDirection,
        deckWidth: Float,
        isRtl: Boolean
    ) {
        // Up and Reset give no exit point, so the card stays where it is.
        val targetOffsetX = offscreenX(direction, deckWidth, isRtl) ?: return

        // The three animations run together and the call returns when all of them end; the action
        // handler waits for this before it clears the busy mark.
        coroutineScope {
            launch { offsetX.animateTo(targetOffsetX, tween()) }
            launch { offsetY.animateTo(0f, tween()) }
            launch { rotation.animateTo(0f, tween()) }
        }
    }

    // Springs the card back to centre, with all three values moving in parallel.
    suspend fun animateReset() = coroutineScope {
        launch { offsetX.animateTo(0f, resetSpringSpec) }
        launch { offsetY.animateTo(0f, resetSpringSpec) }
        launch { rotation.animateTo(0f, resetSpringSpec) }
    }

    fun determineDirection(
        size: Size,
        isRtl: Boolean
    ): SwipeDirection {
        val (newXProgress, newYProgress) = calculateSwipeProgress(offsetX.value, offsetY.value, size)
        val absXProgress = abs(newXProgress)
        val absYProgress = abs(newYProgress)

        return when {
            // Only an absolute progress of exactly 1 counts, and a horizontal swipe must also be
            // larger than the vertical one.
            absXProgress > absYProgress && absXProgress == 1f -> {
                // A swipe to the right is Like in LTR, and xor flips it in RTL; for example,
                // progress 1 with isRtl true gives Reject.
                if ((newXProgress > 0f) xor isRtl) SwipeDirection.Like
                else SwipeDirection.Reject
            }
            // Negative vertical progress is an upward swipe; every other case springs back through
            // Reset.
            absYProgress == 1f && newYProgress < 0f -> SwipeDirection.Up
            else -> SwipeDirection.Reset
        }
    }

    // Horizontal position just past the deck edge for the given direction; null when the direction is not sideways.
    private fun offscreenX(
        direction: SwipeDirection,
        deckWidth: Float,
        isRtl: Boolean
    ): Float? {
        val factor = when (direction) {
            SwipeDirection.Like -> if (isRtl) -1f else 1f
            SwipeDirection.Reject -> if (isRtl) 1f else -1f
            SwipeDirection.Up -> return null
            SwipeDirection.Reset -> return null
        }
        // For example, width 400 with Like in LTR gives 480, which is 20% past the edge; in RTL it
        // gives -480.
        return deckWidth * 1.2f * factor
    }

    // Fades in first, then eases the scale over 300 ms; cards that are not on top stay at 95%.
    suspend fun scale(isTop: Boolean) = coroutineScope {
        alpha.animateTo(1f)
        scale.animateTo(1f * (if (isTop) 1f else 0.95f), tween(300))
    }

    // Same end values as scale, but set at once without animation.
    suspend fun settle(isTop: Boolean) {
        alpha.snapTo(1f)
        scale.snapTo(1f * if (isTop) 1f else 0.95f)
    }
}
