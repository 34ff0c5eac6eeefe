/*
 * Renders the match screen's two placeholder states, loading and empty, each as a headline above a
 * radar graphic centred on the signed-in user's portrait; the empty state adds a button wired to
 * the caller's callback. Both public composables read the account from UserStore and hand it to
 * RadarMapContainer. That container layers RadarMapImage (a static background plus a rotating
 * overlay drawn by radarOverlay) under a bordered circular portrait. The overlay's angle comes
 * from an infinite transition inside RadarMapImage, so the sweep keeps turning for as long as
 * either view stays in composition.
 */
package com.main.pages.feature.match.views

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.main.R
import com.main.apis.models.AccountModel
import com.main.compose.components.button.ButtonThemes
import com.main.compose.components.button.PrimaryButton
import com.main.compose.components.image.GlidePortraitPicture
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.text.AppText
import com.main.stores.UserStore
import com.main.views.portrait.toPortraitData

@Composable
internal fun MatchRadarLoadingView(modifier: Modifier = Modifier) {
    // A missing user or account yields null, and the radar is then drawn without a portrait.
    val account = UserStore.instance.user?.account
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeadlineText(text = stringResource(R.string.feature___match___loading__headline))
            RadarMapContainer(account = account)
        }
    }
}

@Composable
internal fun MatchRadarEmptyView(
    modifier: Modifier = Modifier,
    onEmptyAction: (() -> Unit)
) {
    val account = UserStore.instance.user?.account
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeadlineText(text = stringResource(R.string.feature___match___empty__headline))
            RadarMapContainer(account = account)
            // The button does nothing itself; each click goes straight to onEmptyAction.
            PrimaryButton(
                text = stringResource(id = R.string.feature___prefer___title__reference),
                onClick = onEmptyAction,
                theme = ButtonThemes.gradient
            )
        }
    }
}

@Composable
private fun HeadlineText(text: String) {
    val theme = LocalAppTheme.current
    AppText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp),
        text = text,
        style = theme.text.titleSmall.copy(
            color = theme.colors.inkWeak
        )
    )
}

@Composable
private fun RadarMapContainer(account: AccountModel?) {
    val theme = LocalAppTheme.current
    // The clip keeps radar strokes that reach past the image bounds from painting over the
    // headline or button.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 32.dp)
            .clipToBounds(),
        contentAlignment = Alignment.Center
    ) {
        // Declared first so the portrait below is drawn on top of the radar.
        RadarMapImage(modifier = Modifier.fillMaxSize())
        account?.let { dir ->
            Box(
                modifier = Modifier
                    .size(109.dp)
                    .profileImageBorder(
                        outerColor = theme.colors.cloudSmall
                    )
            ) {
                GlidePortraitPicture(
                    Modifier
                        .fillMaxSize()
                        .padding(6.dp)
                        .clip(CircleShape),
                    dir.toPortraitData()
                )
            }
        }
    }
}

@Composable
private fun RadarMapImage(
    modifier: Modifier = Modifier
) {
    val colors = LocalAppTheme.current.colors
    val infiniteTransition = rememberInfiniteTransition()

    // Goes from 0 to 360 degrees every 1200 ms. Restart jumps 360 back to 0, which is the same
    // angle, so the wrap is seamless, while the easing makes each turn speed up and then slow
    // down.
    val infiniteAnimation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {

        // Inset by 24dp so the background circle sits inside the two rings that radarOverlay draws
        // at the outer edge.
        Image(
            painter = painterResource(id = R.drawable.as_match_loading_background),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Fit
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .radarOverlay(
                    rotation = infiniteAnimation,
                    strokeThickness = 12f,
                    innerStrokeColor = colors.cloudMedium,
                    outerStrokeColor = colors.cloudSmall,
                    gradientStart = Color.Transparent,
                    gradientEnd = colors.inkWeak.copy(alpha = 0.5f)
                )
        )

    }

}

/**
 * Strokes are centred on their radius, so the 6dp outer ring spans r-3dp to r+3dp. The white 4dp
 * ring at r-1dp spans r-3dp to r+1dp, leaving only a 2dp band of outerColor visible from r+1dp to
 * r+3dp, partly outside the box.
 */
private fun Modifier.profileImageBorder(
    outerColor: Color
)
        : Modifier {

    return drawBehind {
        drawCircle(
            color = outerColor,
            radius = size.minDimension / 2f,
            style = Stroke(
                width = 6.dp.toPx()
            )
        )
        drawCircle(
            color = Color.White,
            radius = size.minDimension / 2f - 1.dp.toPx(),
            style = Stroke(
                width = 4.dp.toPx()
            )
        )
    }
}

/**
 * Draws two touching concentric rings, then a rotated sweep-gradient ring over them. Because it
 * uses drawBehind, it paints beneath any content of the modified node.
 */
private fun Modifier.radarOverlay(
    rotation: Float,
    strokeThickness: Float,
    innerStrokeColor: Color,
    outerStrokeColor: Color,
    gradientStart: Color,
    gradientEnd: Color,
): Modifier {
    return drawBehind {
        val strokeWidth = strokeThickness.dp.toPx()
        // Radius minus half the stroke keeps this ring inside the bounds. With a 300px minimum
        // dimension and a 36px stroke, it spans 114 to 150px.
        drawCircle(
            color = outerStrokeColor,
            radius = size.minDimension / 2f - strokeWidth / 2f,
            style = Stroke(
                width = strokeWidth
            )
        )
        // One stroke further in, so it abuts the outer ring: with the same numbers it spans 78 to
        // 114px. The sweep that follows is centred at 132px with double width, covering 96 to
        // 168px. That covers the outer ring and the outer half of this one, and the part beyond
        // 150px is clipped by the container.
        drawCircle(
            color = innerStrokeColor,
            radius = size.minDimension / 2f - strokeWidth - strokeWidth / 2f,
            style = Stroke(
                width = strokeWidth
            )
        )
        // Rotating sweep across both rings
        withTransform(
            transformBlock = {
                rotate(degrees = rotation, pivot = center)
            },
            drawBlock = {
                drawCircle(
                    brush = Brush.sweepGradient(
                        colors = listOf(
                            gradientStart,
                            gradientEnd
                        )
                    ),
                    radius = size.minDimension / 2f - strokeWidth / 2f,
                    style = Stroke(
                        width = strokeWidth * 2f
                    )
                )
            }
        )
    }
}
