/*
 * Wraps one swipe-deck card in a Box that draws the card's scale, alpha, offset and rotation from
 * SwipeDeckCardState and, when interactive, adds tap and drag handling. A LaunchedEffect watches
 * the state's X and Y offsets and turns them with calculateSwipeProgress into a progress pair,
 * which is passed to content. Drags write new offsets and rotation into the state through snapTo,
 * launched on the given scope. Taps are sorted into bottom corners first, then into left and right
 * halves that swap in RTL.
 */
package com.main.custom.swipedeck

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.zIndex
import com.main.extensions.androidx.compose.ui.ifThen
import com.main.extensions.androidx.compose.ui.unit.isRtl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.PI

/**
 * Card stack container.
 *
 * Responsibilities:
 * - swipe progress reporting
 * - tap geometry
 * - drag handling
 */
@Composable
fun SwipeCardContainer(
    scope: CoroutineScope,
    size: Size,
    stackIndex: Int,
    isInteractive: Boolean,
    showsProgress: Boolean,
    state: SwipeDeckCardState,
    onDragStart: () -> Unit,
    onDragEnd: () -> Unit,
    onTap: (CardTapArea) -> Unit,
    content: @Composable (Pair<Float, Float>) -> Unit,
) {

    // Read once per composition; the progress effect and the tap detector both take it as a key,
    // so a change in layout direction restarts them.
    val rtl = LocalLayoutDirection.current.isRtl()

    var progressState by
        remember { mutableStateOf<Pair<Float, Float>>(0f to 0f) }

    // A change to any key cancels the running collector and starts a new one, so a stale size is
    // never used for progress.
    LaunchedEffect(showsProgress, size, rtl) {

        if (!showsProgress) {
            progressState = 0f to 0f
            return@LaunchedEffect
        }

        // snapshotFlow emits a new pair whenever either offset state changes; collect runs until
        // the effect is cancelled.
        snapshotFlow {
            state.offsetX.value to state.offsetY.value
        }.collect { offset ->

            progressState =
                if (state.isAnimatingIn) {
                    // While the card is animating in, progress stays at zero even though its
                    // offsets are moving.
                    0f to 0f
                } else {
                    calculateSwipeProgress(
                        offset.first,
                        offset.second,
                        size
                    )
                }
        }
    }

    // Rotation is stored in radians and converted to degrees for rotationZ. zIndex puts stackIndex
    // 0 at 10 and stackIndex 1 at 9, so lower indices draw on top.
    Box(
        modifier = Modifier
            .graphicsLayer(
                scaleX = state.scale.value,
                scaleY = state.scale.value,
                alpha = state.alpha.value,
                translationX = state.offsetX.value,
                translationY = state.offsetY.value,
                rotationZ = state.rotation.value * 180f / PI.toFloat(),
            )
            .zIndex((10 - stackIndex).toFloat())
            .ifThen(
                isInteractive,
                Modifier.tappableSides(
                    size = size,
                    isRtl = rtl,
                    onTap = onTap,
                )
            )
            .ifThen(
                isInteractive,
                Modifier.draggable(
                    animationScope = scope,
                    state = state,
                    onDragStart = onDragStart,
                    onDragEnd = onDragEnd,
                )
            )
    ) {
        content(progressState)
    }
}

@Composable
private fun Modifier.draggable(
    animationScope: CoroutineScope,
    state: SwipeDeckCardState,
    onDragStart: () -> Unit,
    onDragEnd: () -> Unit,
): Modifier {

    // With the key Unit, recomposition does not restart the detector.
    return this.pointerInput(Unit) {

        detectDragGestures(
            onDragStart = {
                onDragStart()
            },
            onDragEnd = onDragEnd,
            onDragCancel = {

                animationScope.launch {
                    // A cancelled drag animates the card back to rest.
                    state.animateReset()
                }
            },
            onDrag = { change, dragAmount ->

                change.consume()

                val newX = state.offsetX.value + dragAmount.x
                val newY = state.offsetY.value + dragAmount.y
                val angle = dragRotationFor(newX)

                animationScope.launch {
                    // Each drag event launches its own snap, built from the current offsets plus
                    // the delta: an offset of 100 plus a delta of 20 gives 120.
                    state.snapTo(newX, newY, angle)
                }
            }
        )
    }
}

private fun dragRotationFor(offsetX: Float): Float {

    // Converts horizontal offset to radians: 2π/16 per 1000 px, so 1000 px gives π/8, which is
    // 22.5°. Negative offsets tilt the other way.
    return ((offsetX / 1000f) * (2 * PI) / 16.0).toFloat()
}

private fun Modifier.tappableSides(
    size: Size,
    isRtl: Boolean,
    bottomCornerHeightRatio: Float = 0.22f,
    bottomCornerWidthRatio: Float = 0.3f,
    onTap: (CardTapArea) -> Unit,
): Modifier {

    return this.pointerInput(
        size,
        isRtl,
        bottomCornerHeightRatio,
        bottomCornerWidthRatio
    ) {

        detectTapGestures { offset ->

            val width = size.width
            val height = size.height

            val x = offset.x
            val y = offset.y
            // With the default ratio, the band is the lowest 22% of the card: for a height of 500,
            // y ≥ 390.
            val isBottomBand =
                y >= (1f - bottomCornerHeightRatio) * height

            // Left and right halves are mirrored in RTL; bottom corners are not.
            val leftSide =
                if (isRtl) x >= width / 2f
                else x < width / 2f

            // The corner tests use physical x and are not mirrored: for a width of 400 and a ratio
            // of 0.3, x ≤ 120 or x ≥ 280.
            val nearLeftEdge =
                x <= width * bottomCornerWidthRatio

            val nearRightEdge =
                x >= (1f - bottomCornerWidthRatio) * width

            // Corners are checked before halves, so a bottom-band tap between the corner zones
            // falls through to Left or Right.
            when {

                isBottomBand && nearLeftEdge -> {
                    onTap(CardTapArea.BottomLeft)
                }

                isBottomBand && nearRightEdge -> {
                    onTap(CardTapArea.BottomRight)
                }

                leftSide -> {
                    onTap(CardTapArea.Left)
                }

                else -> {
                    onTap(CardTapArea.Right)
                }
            }
        }
    }
}
