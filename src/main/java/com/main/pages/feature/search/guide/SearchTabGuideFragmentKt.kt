/*
 * Shows a full-screen dimmed overlay that teaches the search card gestures by looping a
 * placeholder card through three demo steps. SearchTabGuideScreen keeps the step index, card scale
 * and reaction state in remembered state. A LaunchedEffect keyed on the index plays one step's
 * scale animation and reaction, then increments the index, which restarts the effect for the next
 * step. GhostCard draws the card, ReactionAnimationCompose overlays the reaction at the same size,
 * and HintText swaps the instruction. Tapping the overlay or the button calls onDismiss, and
 * disposal clears isAnimating so no further step is scheduled.
 */
@file:JvmName("SearchTabGuideFragmentKt")

package com.main.pages.feature.search.guide

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.main.R
import com.main.compose.components.button.ButtonThemes
import com.main.compose.components.button.PrimaryButton
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.text.AppText
import kotlinx.coroutines.delay

/**
 * Draws a fixed 180x240 dp card whose size matches the reaction overlay's modifier, so the two
 * stack exactly inside the scaled Box.
 */
@Composable
private fun GhostCard() {
    val currentCardModifier = Modifier
        .size(width = 180.dp, height = 240.dp)
        .clip(RoundedCornerShape(12.dp))
        .background(LocalAppTheme.current.colors.cloudMedium)
    
    Box(
        modifier = currentCardModifier
    ) {
        // The gradient covers the whole card above the base color; Brush.linearGradient with
        // default offsets runs from top-left to bottom-right.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            colorResource(R.color.cc_profile_pager_overlay_gradient_start),
                            colorResource(R.color.cc_profile_pager_overlay_gradient_middle),
                            colorResource(R.color.cc_profile_pager_overlay_gradient_end)
                        )
                    )
                )
        ) {
            // Placeholder lines standing in for the profile's name and details
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(12.dp)
            ) {
                // A wider, more opaque bar for the first text line, above a narrower, fainter
                // second bar.
                Box(
                    modifier = Modifier
                        .width(100.dp)
                        .height(20.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color.White.copy(alpha = 0.8f))
                )
                
                Spacer(modifier = Modifier.height(4.dp))

                Box(
                    modifier = Modifier
                        .width(70.dp)
                        .height(14.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(Color.White.copy(alpha = 0.5f))
                )
            }
        }
    }
}

@Composable
private fun HintText(step: GuideStep) {
    // Because the when is used as an expression, it must cover every GuideStep value, so each new
    // step needs a hint string here.
    val textResId = when (step) {
        GuideStep.VIEW -> R.string.feature___search___guide___single__tap
        GuideStep.LIKE -> R.string.feature___search___guide___double__tap
        GuideStep.REJECT -> R.string.feature___search___guide___hold
    }
    val currentTheme = LocalAppTheme.current
    // Keyed on the resource id, so the text animates only when the step's string actually changes.
    AnimatedContent(
        targetState = textResId,
        label = "hint_text"
    ) { resId ->
        AppText(
            text = stringResource(resId),
            style = currentTheme.text.titleSmall.copy(
                color = Color.White
            )
        )
    }
}

@Composable
internal fun SearchTabGuideScreen(onDismiss: () -> Unit) {
    // Gates the step loop: it starts true and only the dispose handler sets it false.
    val isAnimating = remember { mutableStateOf(true) }
    val currentStepIndex = remember { mutableIntStateOf(0) }
    // Starts at the first step's reaction so the first frame matches LIKE before the effect runs.
    val currentReaction = remember { mutableStateOf(GuideStep.LIKE.reactionType) }
    val showReaction = remember { mutableStateOf(false) }
    // Demo order is LIKE, REJECT, VIEW; for example index 4 gives 4 % 3 = 1, which is REJECT, and
    // the sequence repeats.
    val steps = remember { listOf(GuideStep.LIKE, GuideStep.REJECT, GuideStep.VIEW) }
    val currentStep = steps[currentStepIndex.intValue % steps.size]
    // Card scale at rest is 1f; each step dips to 0.95f and returns.
    val cardScale = remember { Animatable(1f) }

    // Plays the gesture of the current step on the card, then moves on to the next step
    LaunchedEffect(currentStepIndex.intValue) {
        // A step that would start after disposal does nothing.
        if (!isAnimating.value) return@LaunchedEffect

        // Hides the previous reaction before the new step, so the overlay replays from the hidden
        // state.
        currentReaction.value = currentStep.reactionType
        showReaction.value = false

        delay(300)

        // Single tap dips once, double tap dips twice 100 ms apart, and hold stays pressed 400 ms
        // before the reaction shows and then springs back. A LIKE step takes about
        // 300+100+100+100+100+100+800 ms before the final pause.
        when (currentStep) {
            GuideStep.VIEW -> {
                cardScale.animateTo(0.95f, tween(100))
                cardScale.animateTo(1f, spring(dampingRatio = 0.6f, stiffness = Spring.StiffnessMedium))
                showReaction.value = true
                delay(800)
            }
            GuideStep.LIKE -> {
                cardScale.animateTo(0.95f, tween(100))
                cardScale.animateTo(1f, tween(100))
                delay(100)
                cardScale.animateTo(0.95f, tween(100))
                cardScale.animateTo(1f, tween(100))
                showReaction.value = true
                delay(800)
            }
            GuideStep.REJECT -> {
                cardScale.animateTo(0.95f, tween(150))
                delay(400)
                showReaction.value = true
                delay(600)
                cardScale.animateTo(1f, spring(dampingRatio = 0.6f, stiffness = Spring.StiffnessMedium))
                delay(200)
            }
        }

        // Pause before the next step; the check below keeps the index from advancing once disposal
        // has cleared the flag.
        delay(1500)
        if (isAnimating.value) {
            // Changing the effect's key cancels and relaunches it with the next step, which forms
            // the loop.
            currentStepIndex.intValue = currentStepIndex.intValue + 1
        }
    }

    // Keyed on Unit, so it is set up once and clears the flag only when the screen leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            isAnimating.value = false
        }
    }

    // Tapping anywhere on the dimmed overlay dismisses the guide
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xCC000000))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            ),
        contentAlignment = Alignment.Center
    ) {
        // Insets padding keeps the content clear of the system bars while the dim background still
        // fills the screen.
        Column(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Scale is read inside the graphicsLayer block, so card and reaction scale together,
            // and each animation frame updates the layer without rebuilding the Box's content.
            Box(
                modifier = Modifier.graphicsLayer {
                    scaleX = cardScale.value
                    scaleY = cardScale.value
                },
                contentAlignment = Alignment.Center
            ) {
                GhostCard()

                // Takes the reaction type and visibility from the state that the effect drives,
                // sized to the card.
                ReactionAnimationCompose(
                    currentReaction.value,
                    showReaction.value,
                    Modifier.size(width = 180.dp, height = 240.dp)
                )
            }

            Spacer(Modifier.height(24.dp))

            // Follows currentStep, so the hint changes whenever the index advances.
            HintText(currentStep)

            Spacer(Modifier.height(24.dp))

            // Calls the same onDismiss as tapping the overlay.
            PrimaryButton(
                text = stringResource(R.string.component___dialog___action__understood),
                onClick = onDismiss,
                theme = ButtonThemes.white
            )
        }
    }
}
