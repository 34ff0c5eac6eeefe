/*
 * Draws one card of a swipe deck: an account's image gallery, a bottom gradient, text and
 * indicator overlays, and two icons that react to dragging. SwipeDeckCard stacks these layers
 * inside Card, and each later layer draws over the earlier ones. The caller passes currentIndex,
 * which is shared by the gallery, the page indicator and the choice of profile line. It also
 * passes dragOffsetProgress, whose first value alone drives the two icons. The profile lines come
 * from an Rx single that loads profile metadata on the IO scheduler and maps it into a shuffled
 * list of whichever account details are present.
 */
package com.main.custom.swipedeck

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.main.R
import com.main.apis.models.AccountModel
import com.main.apis.models.UserModel
import com.main.compose.components.Card
import com.main.compose.components.attention.AccountAttentionText
import com.main.compose.components.image.AccountImageGallery
import com.main.compose.components.image.DrawableGradientImage
import com.main.compose.components.online.OnlineIndicatorRow
import com.main.compose.components.online.OnlineState
import com.main.compose.components.pages.PageIndicator
import com.main.compose.components.progress.MatchScoreIndicator
import com.main.compose.effects.rememberRxSingle
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.colors.GradientPalette
import com.main.compose.theme.text.AppText
import com.main.controllers.meta.ProfileMetaController
import com.main.devutilities.extensions.resToStringNN
import com.main.extensions.androidx.compose.ui.unit.isRtl
import com.main.extensions.models.getDistanceString
import com.main.extensions.models.name_age_description
import com.main.models.account.AccountAttentionState
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.pages.feature.profile.match.matchProgress
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

@Composable
private fun DarkScrim(
    modifier: Modifier,
) {
    // The gradient is transparent at the top, partly opaque black at 55% of the height and darker
    // black at the bottom, which is where the overlay text sits.
    Spacer(
        modifier.background(
            Brush.verticalGradient(
                0f to Color.Transparent,
                0.55f to Color(0x66000000),
                1f to Color(0xB3000000),
            )
        )
    )
}

@Composable
private fun BoxScope.OverlayContent(
    userModel: UserModel?,
    accountModel: AccountModel,
    currentIndex: Int,
) {
    val theme = LocalAppTheme.current
    val context = LocalContext.current
    // Each of these may be null, and a null value hides the matching row further down.
    val matchState = AccountAttentionState.from(accountModel)
    val onlineState = OnlineState.from(accountModel.online_state)

    // The page count is one more than the size of the images list. For example, 3 images give 4
    // pages, and a missing list gives 1 page, which hides the PageIndicator below.
    val imagesCount = (accountModel.images?.size ?: 0) + 1

    // When the account has a gender, its own sex is used. Otherwise the viewing user's opposite
    // sex is used, which is null when userModel or its account is null.
    val genderSource = if (accountModel.gender != null) accountModel.sex else userModel?.account?.oppositeSex

    // accountModel.id is passed as the key, and profileData stays null until the single emits its
    // mapped list.
    val profileData by rememberRxSingle(accountModel.id) {
        ProfileMetaController.getMeta(context, genderSource)
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .map { profileMeta -> createMatchProfileData(context, accountModel, profileMeta) }
    }

    // Entry for the current page, or the last entry when there are fewer entries than pages
    val profileText = profileData?.let { it.getOrNull(currentIndex) ?: it.lastOrNull() }

    // One shadow, offset 6px downward with a 24px blur, is shared by every text style in this
    // overlay.
    val textShadow = Shadow(
        color = LocalAppTheme.current.colors.cardTextShadow,
        offset = Offset(0f, 6f),
        blurRadius = 24f,
    )

    // The score indicator is 40dp and sits in the top-end corner, separate from the bottom text
    // column.
    MatchScoreIndicator(
        accountModel.matchProgress,
        Modifier.align(Alignment.TopEnd).padding(16.dp).size(40.dp),
    )

    // The text column and page indicator are anchored to the bottom-start corner, over the darkest
    // part of the scrim.
    Column(Modifier.align(Alignment.BottomStart).padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // weight(1f) gives the text column all the row width left after the 22dp info icon and
            // the 4dp gap.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (matchState != null) {
                    AccountAttentionText(
                        Modifier.padding(vertical = 1.dp),
                        accountModel,
                        matchState,
                        theme.text.bodyLarge.copy(shadow = textShadow),
                    )
                }

                AppText(
                    text = accountModel.name_age_description ?: "",
                    style = theme.text.titleLarge.copy(color = Color.White, shadow = textShadow),
                )

                // With 3 profile lines and currentIndex 5, the third line is shown. An empty list
                // gives null, and this text is then left out.
                if (profileText != null) {
                    AppText(
                        modifier = Modifier.padding(vertical = 1.dp),
                        text = profileText,
                        style = theme.text.bodyLarge.copy(color = Color.White, shadow = textShadow),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }

                if (onlineState != null) {
                    OnlineIndicatorRow(
                        Modifier.fillMaxWidth().padding(vertical = 1.dp),
                        onlineState,
                        theme.text.bodyMedium.copy(shadow = textShadow),
                    )
                }
            }

            Image(
                painter = painterResource(R.drawable.ic_library_info_circled),
                contentDescription = "Expand",
                modifier = Modifier.size(22.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.cc_icon_white)),
            )
        }

        if (imagesCount > 1) {
            PageIndicator(Modifier.fillMaxWidth().padding(top = 12.dp), imagesCount, currentIndex)
        }
    }
}

/**
 * Builds the candidate lines from the home location name, the distance string, the education and
 * sector labels, the height and both descriptions. If profileMeta is null, the education and
 * sector labels are null and drop out with the other missing values.
 */
private fun createMatchProfileData(
    context: Context,
    accountModel: AccountModel,
    profileMeta: ProfileMeta?,
): List<String> {
    val locations = accountModel.home?.display_name
    val distances = accountModel.getDistanceString(context, true)
    val education = accountModel.profile?.education?.let { educationValue ->
        profileMeta?.getOptionLabelFromCategory("education", educationValue)
    }
    val sector = accountModel.profile?.sector?.let { sectorValue ->
        profileMeta?.getOptionLabelFromCategory("sector", sectorValue)
    }
    // The height is truncated by toInt before it is formatted into the centimetre string. For
    // example, 178.9 becomes 178.
    val height = accountModel.profile?.height_numeric?.let { heightValue ->
        R.string.library___units___length___cm__placeholder.resToStringNN(context).format(heightValue.toInt())
    }
    val self = accountModel.description?.self
    val other = accountModel.description?.other
    val profileData = arrayOf(
        locations,
        distances,
        education,
        sector,
        height,
        self,
        other
    ).filterNotNull().toMutableList()
    // Shuffling gives a random order, so which detail appears on a given page depends on this
    // shuffle and not on a fixed order.
    profileData.shuffle()
    return profileData
}

/**
 * An item inside the swipe deck.
 */
@Composable
fun SwipeDeckCard(
    modifier: Modifier = Modifier,
    userModel: UserModel?,
    accountModel: AccountModel,
    currentIndex: Int,
    dragOffsetProgress: Pair<Float, Float>,
) {

    // Card's content is used as a BoxScope, which the align calls and the BoxScope extensions
    // below rely on. Its children are drawn in order, so the icons end up on top.
    Card(
        modifier,
        backgroundColor = LocalAppTheme.current.colors.imageContainer,
    ) {
        AccountImageGallery(Modifier.fillMaxSize(), accountModel, userModel, currentIndex)
        DarkScrim(Modifier.fillMaxWidth().fillMaxHeight().align(Alignment.BottomCenter))
        OverlayContent(userModel, accountModel, currentIndex)
        OverlayProgressIcons(dragOffsetProgress)
    }

}

/**
 * Fades, scales and slides the interest and reject icons according to the horizontal drag
 * progress.
 */
@Composable
private fun BoxScope.OverlayProgressIcons(
    dragOffsetProgress: Pair<Float, Float>,
) {
    // Only the first value of the pair is used, and it is clamped to the range -1 to 1.
    val dragProgress = dragOffsetProgress.first.coerceIn(-1f, 1f)
    val isRtl = LocalLayoutDirection.current.isRtl()
    // In left-to-right layout, a positive drag drives the interest icon and a negative drag drives
    // the reject icon. Right-to-left layout swaps the signs.
    val transitionInterested = if (isRtl) -dragProgress else dragProgress
    val transitionRejected = if (isRtl) dragProgress else -dragProgress
    // The width is 60dp in pixels times 1.3. At a density of 2 that is 120px × 1.3 = 156px.
    val imageWidthPx = with(LocalDensity.current) { 60.dp.toPx() } * 1.3f

    val interestAlpha = transitionInterested.coerceIn(0f, 1f)
    val rejectAlpha = transitionRejected.coerceIn(0f, 1f)
    // Scale is 1 plus the progress, kept between 1 and 1.5. A progress of 0.3 gives alpha 0.3 and
    // scale 1.3, a progress of 0.8 is capped at scale 1.5, and a negative progress gives alpha 0
    // and scale 1.
    val interestScale = (transitionInterested + 1f).coerceIn(1f, 1.5f)
    val rejectScale = (transitionRejected + 1f).coerceIn(1f, 1.5f)

    // The horizontal shift is dragProgress / 1.4 × imageWidthPx. For example, 0.7 / 1.4 × 156px =
    // 78px. Both icons move by this same shift in the same direction.
    val iconOffset = remember(dragProgress) {
        IntOffset((dragProgress / 1.4f * imageWidthPx).toInt(), 0)
    }

    // The offset is applied before graphicsLayer, so the icon is scaled around its moved position.
    // The shadow, white circle and 13.5dp inset are inside the layer, so they fade and scale with
    // the icon.
    DrawableGradientImage(
        Modifier
            .align(Alignment.CenterStart)
            .size(60.dp)
            .offset { iconOffset }
            .graphicsLayer {
                alpha = interestAlpha
                scaleX = interestScale
                scaleY = interestScale
            }
            .shadow(4.dp, CircleShape)
            .background(Color.White, CircleShape)
            .padding(13.5.dp),
        R.drawable.ic_relation_interest,
        startColor = GradientPalette.ccRelationInterestGradientStart,
        endColor = GradientPalette.ccRelationInterestGradientEnd,
    )

    // The reject icon starts at the opposite edge but uses the same offset, so it slides the same
    // way as the interest icon.
    DrawableGradientImage(
        Modifier
            .align(Alignment.CenterEnd)
            .size(60.dp)
            .offset { iconOffset }
            .graphicsLayer {
                alpha = rejectAlpha
                scaleX = rejectScale
                scaleY = rejectScale
            }
            .shadow(4.dp, CircleShape)
            .background(Color.White, CircleShape)
            .padding(13.5.dp),
        R.drawable.ic_relation_reject,
        startColor = GradientPalette.ccRelationRejectGradientStart,
        endColor = GradientPalette.ccRelationRejectGradientEnd,
    )
}
