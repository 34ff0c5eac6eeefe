/*
 * Shows a reaction icon that pops in and fades out each time `isVisible` turns true. The icon
 * bitmap is built from the reaction type's drawable: LIKE gets a gradient, while VIEW and REJECT
 * are tinted white. Two `Animatable`s hold alpha and scale across recompositions. A
 * `LaunchedEffect` drives them in two phases, and a `graphicsLayer` reads them on every frame.
 */
package com.main.pages.feature.search.guide

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.main.R
import com.main.components.profile.gesture.ReactionType
import com.main.extensions.android.graphics.withGradient
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ReactionAnimationCompose(
    type: ReactionType,
    isVisible: Boolean,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    // Both start at their pre-animation values (hidden, 30% size), so nothing shows before the
    // first run.
    val alpha = remember { Animatable(0f) }
    val scale = remember { Animatable(0.3f) }

    // Keyed on `type`, so the bitmap is rebuilt only when the reaction changes. A missing drawable
    // yields null, and then the Box draws nothing.
    val bitmap: Bitmap? = remember(type) {
        val drawable = context.getDrawable(type.iconRes) ?: return@remember null
        when (type) {
            ReactionType.LIKE -> {
                val srcBitmap = drawable.toBitmap()
                srcBitmap.withGradient(
                    context.getColor(R.color.cc_relation_interest_gradient_start),
                    context.getColor(R.color.cc_relation_interest_gradient_end),
                    315
                )
            }
            ReactionType.VIEW,
            ReactionType.REJECT -> {
                // SRC_IN keeps the icon's alpha shape and fills it with solid white before
                // rasterizing.
                drawable.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                drawable.toBitmap()
            }
        }
    }

    // Each change of `isVisible` cancels the running effect and restarts it, so a new pop always
    // begins from the reset values.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            // 重置
            alpha.snapTo(0f)
            scale.snapTo(0.3f)

            // 第一阶段：快速出现 + 过冲放大
            launch {
                // The fade runs in a child coroutine so it overlaps the scale spring. Phase one
                // ends when the spring settles, not after 150ms.
                alpha.animateTo(1f, animationSpec = tween(150))
            }
            // With a damping ratio below 1, the spring overshoots past 1.2 before settling.
            scale.animateTo(
                targetValue = 1.2f,
                animationSpec = spring(
                    dampingRatio = 0.6f,
                    stiffness = 400f
                )
            )

            // 第二阶段：淡出 + 继续放大 (250ms)
            delay(100)
            // The fade-out and the growth to 1.8 both last 250ms and end together.
            launch {
                alpha.animateTo(0f, animationSpec = tween(250))
            }
            scale.animateTo(1.8f, animationSpec = tween(250))
            // Alpha is already 0 by now, so the jump back to 1 is invisible.
            scale.snapTo(1f)

        } else {
            // 重置状态，为下次动画做准备
            alpha.snapTo(0f)
            // Scale rests at 1 here, but the true branch snaps it to 0.3 before animating anyway.
            scale.snapTo(1f)
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        bitmap?.let { b ->
            Image(
                bitmap = b.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp)
                    .graphicsLayer {
                        // These values are read inside the layer block, so animation frames update
                        // the drawing without recomposing the Image.
                        this.alpha = alpha.value
                        scaleX = scale.value
                        scaleY = scale.value
                    }
            )
        }
    }
}
