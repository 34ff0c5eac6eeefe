/*
 * Shows a 0 to 100 score as a gradient ring with text or an icon centred on it. The score becomes
 * a fraction and the dp stroke becomes pixels, both passed to MatchCircleProgress; the Box stacks
 * the text or image over the ring.
 */
package com.main.compose.components.progress

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.main.R
import com.main.compose.components.image.DrawableGradientImage
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.text.AppText

/**
 * The match score as a 270-degree gradient ring with the score text, or the mutual-match icon
 * when there is no text, inside it.
 */
@Composable
fun MatchScoreIndicator(
    scoreProgress: Int,
    modifier: Modifier = Modifier,
    intWidth: Dp = 4.dp,
    intSize: Dp = 10.dp,
    text: String? = null,
    edgeLColor: Color = colorResource(R.color.theme_gradient_theme_start),
    edgeREColor: Color = colorResource(R.color.theme_gradient_theme_end),
    intCColor: Color = colorResource(R.color.cc_progress_track_color),
) {
    // A score of 75 gives 0.75, a negative score gives 0 and any score above 100 gives 1.
    val percentage = (scoreProgress / 100.0f).coerceIn(0.0f, 1.0f)
    // MatchCircleProgress takes its stroke width in pixels, so the dp value is converted with the
    // current density.
    val strokeWidth = with(LocalDensity.current) { intWidth.toPx() }
    Box(modifier, contentAlignment = Alignment.Center) {
        // A start of 135 and a fixed sweep of 405 give a 270-degree ring that is open at the
        // bottom; 0.75 fills 202.5 degrees of it.
        MatchCircleProgress(
            percentage,
            Modifier.fillMaxSize(),
            intCColor,
            null,
            listOf(edgeLColor, edgeREColor),
            strokeWidth,
            135.0f,
            405.0f,
        )
        if (text != null) {
            AppText(text = text, style = LocalAppTheme.current.text.titleSmall.copy(color = edgeLColor))
        } else {
            // Without text the gradient icon is shown inside the ring
            DrawableGradientImage(
                Modifier.fillMaxSize().padding(intSize),
                R.drawable.ic_relation_interest_mutual,
                null,
                edgeLColor,
                edgeREColor,
            )
        }
    }
}
