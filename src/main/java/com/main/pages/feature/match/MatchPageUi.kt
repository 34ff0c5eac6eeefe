/*
 * Renders the match screen from the view model's state flow. It shows a loading view, an empty
 * view or an offline error view when there are no cards, and otherwise a swipe deck stacked above
 * an action bar. Swipes on the deck are mapped to view-model calls through onDirection. Taps on
 * the bar first run the matching card animation through the shared SwipeDeckControls, then report
 * the account id that animation returns. Because the deck and bar receive the same controls
 * object, a bar tap moves the same card the user would otherwise swipe.
 */
package com.main.pages.feature.match

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.main.R
import com.main.common.AsyncStatus
import com.main.compose.components.actionbar.ExpandBoostState
import com.main.compose.components.actionbar.RelationActionsBar
import com.main.compose.components.actionbar.RelationActionsBarAction
import com.main.compose.components.actionbar.RelationActionsState
import com.main.compose.components.error.ErrorView
import com.main.compose.theme.ApplyAppTheme
import com.main.custom.swipedeck.SwipeDeck
import com.main.custom.swipedeck.SwipeDeckCard
import com.main.custom.swipedeck.SwipeDeckControls
import com.main.custom.swipedeck.SwipeDirection
import com.main.devutilities.BaseLog
import com.main.extensions.androidx.compose.ui.resToString
import com.main.models.account.BoostState
import com.main.pages.feature.match.views.MatchRadarEmptyView
import com.main.pages.feature.match.views.MatchRadarLoadingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun MatchPageUi(
    model: MatchViewModel,
    controls: SwipeDeckControls,
) {
    ApplyAppTheme {
        // Each emission of the view model's state recomposes this block, so the branch below is
        // chosen again every time.
        val state by model.state.collectAsState()
        // This scope belongs to the composition, so coroutines launched from action-bar taps are
        // cancelled when the screen leaves composition.
        val scope = rememberCoroutineScope()
        when {
            // blockingLoad is checked first, so the loading view wins even when accounts are
            // already present.
            state.blockingLoad -> {
                MatchRadarLoadingView()
            }
            // Status only matters for an empty state; when isEmpty() is false the deck is shown
            // whatever status holds, including Failed.
            state.isEmpty() -> {
                when (state.status) {
                    // Initial and Loading both keep the spinner, so an empty list is not shown as
                    // empty before a load has finished.
                    AsyncStatus.Initial,
                    AsyncStatus.Loading,
                    -> {
                        MatchRadarLoadingView()
                    }
                    AsyncStatus.Loaded -> {
                        MatchRadarEmptyView(
                            onEmptyAction = model::onEmptyStatePreferClick,
                        )
                    }
                    // The offline error appears only when the load failed and nothing is left to
                    // show; retry is handed to the view model.
                    AsyncStatus.Failed -> {
                        ErrorView(
                            modifier = Modifier.fillMaxSize(),
                            iconRes = R.drawable.as_error_empty_offline,
                            title = R.string.component___empty_view___headline__offline.resToString(),
                            subtitle = R.string.component___empty_view___content__offline.resToString(),
                            buttonText = R.string.component___dialog___action__retry.resToString(),
                            onClick = { model.onErrorStateRetryClick() },
                        )
                    }
                }
            }
            else -> {
                Column(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                ) {
                    // weight(1f) gives the deck all height left after the action bar is measured,
                    // and zIndex(1f) draws it above the bar so a dragged card stays on top.
                    Deck(
                        modifier = Modifier.weight(1f).zIndex(1f),
                        state = state,
                        controls = controls,
                        onImageIndexChanged = model::onImageIndexSelected,
                        onLikeClick = model::onLikeClicked,
                        onRejectClick = model::onRejectClicked,
                        onOpenProfile = model::onOpenProfile,
                        onCardEntered = model::onCardEntered,
                    )
                    ActionBar(
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.match_buttons_margin_Bottom)),
                        scope = scope,
                        state = state,
                        controls = controls,
                        onUndoClick = model::onUndoClicked,
                        onRejectClick = model::onRejectClicked,
                        onChatClick = model::onChatClicked,
                        onLikeClick = model::onLikeClicked,
                        onBoostClick = model::onBoostClicked,
                    )
                }
            }
        }
    }
}

@Composable
private fun Deck(
    modifier: Modifier,
    state: MatchState,
    controls: SwipeDeckControls,
    onImageIndexChanged: (Long, Int) -> Unit,
    onLikeClick: (Long) -> Boolean,
    onRejectClick: (Long) -> Unit,
    onOpenProfile: (Long, Int) -> Unit,
    onCardEntered: (Long) -> Unit,
) {
    // Arguments are positional, so their order must match SwipeDeck's parameters exactly. The
    // swipe callback goes through onDirection, while the separate open callback goes straight to
    // onOpenProfile.
    SwipeDeck(
        modifier,
        state.accounts,
        state.restoredCard,
        state.settledIds,
        state.selectedImageIndex,
        controls,
        onImageIndexChanged,
        { direction, id, index -> onDirection(onLikeClick, onRejectClick, onOpenProfile, direction, id, index) },
        { id, index -> onOpenProfile(id, index) },
        onCardEntered,
    ) { account, index, selectedImageIndex ->
        SwipeDeckCard(
            Modifier.fillMaxSize(),
            state.user,
            account,
            index,
            selectedImageIndex,
        )
    }
}

/**
 * Turns a finished swipe into a view-model call and returns a Boolean to SwipeDeck. Like returns
 * whatever onLikeClick returns, Reject always returns true, Up opens the profile at the current
 * image and returns false, and Reset calls nothing and returns false.
 */
private fun onDirection(
    onLikeClick: (Long) -> Boolean,
    onRejectClick: (Long) -> Unit,
    onOpenProfile: (Long, Int) -> Unit,
    direction: SwipeDirection,
    accountId: Long,
    imageIndex: Int,
): Boolean {
    return when (direction) {
        SwipeDirection.Like -> onLikeClick(accountId)
        // let { true } drops the Unit result so the when branch yields a Boolean.
        SwipeDirection.Reject -> onRejectClick(accountId).let { true }
        SwipeDirection.Up -> onOpenProfile(accountId, imageIndex).let { false }
        SwipeDirection.Reset -> false
    }
}

@Composable
private fun ActionBar(
    modifier: Modifier,
    scope: CoroutineScope,
    state: MatchState,
    controls: SwipeDeckControls,
    onUndoClick: () -> Unit,
    onRejectClick: (Long) -> Unit,
    onChatClick: (Long) -> Unit,
    onLikeClick: (Long) -> Boolean,
    onBoostClick: () -> Unit,
) {
    // Copying boost into a local val lets the null check below smart-cast it before reading
    // is_boostable.
    val boost = state.boost
    // Undo is enabled only while undoAction is non-null. With no boost data, isBoostable is false
    // and boostState falls back to BoostState.Empty.
    RelationActionsBar(
        RelationActionsState(
            false,
            null,
            ExpandBoostState(
                isBoostable = boost != null && boost.is_boostable,
                boostState = boost?.boostState ?: BoostState.Empty,
                boostLeft = boost?.boost_left,
                boostEndAt = boost?.boost_end_at,
                boostDurationHours = state.boostDurationHours,
                isLoading = state.isBoostLoading,
            ),
            state.undoAction != null,
        ),
        { key ->
            scope.launch {
                // The animate calls run inside this coroutine, so each view-model callback fires
                // only after its animation has returned an account id.
                when (key) {
                    RelationActionsBarAction.Undo -> onUndoClick()
                    RelationActionsBarAction.Reject -> {
                        // A null id means no card was animated; the view model is then not told,
                        // and the case is only logged.
                        val id = controls.animateReject()
                        if (id != null) {
                            onRejectClick(id)
                        } else {
                            logError("ActionBar Reject failed!")
                        }
                    }
                    // Message resets the top card and then opens the chat for it
                    RelationActionsBarAction.Message -> {
                        val id = controls.animateReset()
                        if (id != null) {
                            // The chat opens only for the id returned by the reset animation.
                            onChatClick(id)
                        } else {
                            logError("ActionBar Message failed!")
                        }
                    }
                    RelationActionsBarAction.Interest -> {
                        val id = controls.animateLike()
                        if (id != null) {
                            // The Boolean from onLikeClick is ignored here, whereas a swiped like
                            // passes it back to SwipeDeck.
                            onLikeClick(id)
                        } else {
                            logError("ActionBar Interest failed!")
                        }
                    }
                    // Undo and Boost bypass the deck controls and go straight to the view model.
                    RelationActionsBarAction.Boost -> onBoostClick()
                }
            }
        },
        modifier,
    )
}

private fun logError(msg: String) {
    // Every failure from the action bar is logged under the fixed tag MatchPageUi.
    BaseLog.e("MatchPageUi", msg)
}
