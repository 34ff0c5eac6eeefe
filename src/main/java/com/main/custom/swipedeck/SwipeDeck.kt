/*
 * Renders a stack of account cards that the user can drag away or tap to page through images.
 * SwipeDeck turns the available space into one card size and builds the deck state and a
 * per-account image-index map, then DeckRenderer draws each card through CardRenderer. The active
 * card is the first deck id not in animIds. A drag end accepted by onSwipeEnded adds the id to
 * animIds for the length of the exit animation, so the next card becomes active at once. Taps move
 * the image index stored in the shared snapshot map.
 */
package com.main.custom.swipedeck

import android.view.View
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import com.main.apis.models.AccountModel
import com.main.devutilities.extensions.performEndHaptic
import com.main.devutilities.extensions.performNextHaptic
import com.main.extensions.androidx.compose.ui.unit.isRtl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun SwipeDeck(
    modifier: Modifier = Modifier,
    savedAccounts: List<AccountModel>,
    restoredCard: RestoredSwipeCard?,
    imageButtons: Set<Long>,
    swipeDeckControls: Pair<Long, Int>?,
    controls: SwipeDeckControls,
    onSwiped: (Long, Int) -> Unit,
    onSwipeEnded: (SwipeDirection, Long, Int) -> Boolean,
    onEditImageClicked: (Long, Int) -> Unit,
    onOpenAccountClicked: (Long) -> Unit,
    accountCardContent: @Composable (AccountModel, Int, Pair<Float, Float>) -> Unit,
) {
    // Animations launched from drag ends run in this composition-bound scope, so they are
    // cancelled if SwipeDeck leaves the composition.
    val scope = rememberCoroutineScope()
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // A zero width or height is raised to 1, so a card size derived from empty constraints is
        // never zero; for example, maxWidth 0 gives a width of 1f.
        val cardSize = constraints.run {
            val safeWidth = maxWidth.takeIf { it >= 1 } ?: 1
            val safeHeight = maxHeight.takeIf { it >= 1 } ?: 1
            Size(width = safeWidth.toFloat(), height = safeHeight.toFloat())
        }

        val isRtl = LocalLayoutDirection.current.isRtl()

        val deckState = rememberSwipeDeckState(savedAccounts)
        val imageIndices = rememberSwipeDeckImageIndices(swipeDeckControls)
        SwipeDeckActionHandler(controls, deckState, cardSize.width, isRtl)

        DeckRenderer(
            deckState = deckState,
            restoredCard = restoredCard,
            imageButtons = imageButtons,
            imageIndices = imageIndices,
            cardSize = cardSize,
            isRtl = isRtl,
            scope = scope,
            onSwiped = onSwiped,
            onSwipeEnded = onSwipeEnded,
            onEditImageClicked = onEditImageClicked,
            onOpenAccountClicked = onOpenAccountClicked,
            accountCardContent = accountCardContent
        )
    }
}

@Composable
private fun DeckRenderer(
    deckState: SwipeDeckState,
    restoredCard: RestoredSwipeCard?,
    imageButtons: Set<Long>,
    imageIndices: SnapshotStateMap<Long, Int>,
    cardSize: Size,
    isRtl: Boolean,
    scope: CoroutineScope,
    onSwiped: (Long, Int) -> Unit,
    onSwipeEnded: (SwipeDirection, Long, Int) -> Boolean,
    onEditImageClicked: (Long, Int) -> Unit,
    onOpenAccountClicked: (Long) -> Unit,
    accountCardContent: @Composable (AccountModel, Int, Pair<Float, Float>) -> Unit,
) {
    // Cards flying out are skipped, so the next card takes over before the exit animation ends;
    // deck [5, 7, 9] with animIds {5} gives 7, and an empty deck or one where every id is
    // animating gives null.
    val activeSwipeCardId = deckState.deck.firstOrNull { id -> id !in deckState.animIds }

    // Render from the bottom of the deck up so the top card is drawn last
    deckState.deck
        .asReversed()
        .mapNotNull(deckState.accounts::get)
        .forEachIndexed { index, account ->
            key(account.id) {
                // The index maps the reversed drawing order back to deck position: with three ids
                // all found in accounts, the bottom card is drawn first and gets 2, and the top
                // card gets 0.
                CardRenderer(
                    account = account,
                    index = deckState.deck.lastIndex - index,
                    isActive = activeSwipeCardId != null && account.id == activeSwipeCardId,
                    deckState = deckState,
                    restoredCard = restoredCard,
                    shouldShowImageButtons = imageButtons.contains(account.id),
                    imageIndices = imageIndices,
                    cardSize = cardSize,
                    isRtl = isRtl,
                    scope = scope,
                    onSwiped = onSwiped,
                    onSwipeEnded = onSwipeEnded,
                    onEditImageClicked = onEditImageClicked,
                    onOpenAccountClicked = onOpenAccountClicked,
                    content = accountCardContent
                )
            }
        }
}

@Composable
private fun CardRenderer(
    account: AccountModel,
    index: Int,
    isActive: Boolean,
    deckState: SwipeDeckState,
    restoredCard: RestoredSwipeCard?,
    shouldShowImageButtons: Boolean,
    imageIndices: SnapshotStateMap<Long, Int>,
    cardSize: Size,
    isRtl: Boolean,
    scope: CoroutineScope,
    onSwiped: (Long, Int) -> Unit,
    onSwipeEnded: (SwipeDirection, Long, Int) -> Boolean,
    onEditImageClicked: (Long, Int) -> Unit,
    onOpenAccountClicked: (Long) -> Unit,
    content: @Composable (AccountModel, Int, Pair<Float, Float>) -> Unit,
) {
    // Accounts without a card state in deckState.states are not drawn at all.
    val cardState = deckState.states[account.id] ?: return
    val accountId = account.id

    val view: View = LocalView.current
    // The count includes one entry beyond the account's images, so valid indices run from 0 to
    // images.size, and null images still allow index 0.
    val totalImages = (account.images?.size ?: 0) + 1
    // Accounts with no stored entry show image 0.
    val imageIndex by derivedStateOf { imageIndices[accountId] ?: 0 }
    val isAlreadyAnimating = accountId in deckState.animIds

    CardEntranceEffect(
        isActive = isActive,
        shouldAnimateIn = accountId == restoredCard?.accountId,
        animateDirection = restoredCard?.direction,
        isAlreadyAnimating = isAlreadyAnimating,
        alreadySettled = shouldShowImageButtons,
        state = cardState,
        cardSize = cardSize,
        isRtl = isRtl,
        onEntered = { onOpenAccountClicked(accountId) }
    )

    SwipeCardContainer(
        scope,
        cardSize,
        index,
        isActive,
        isActive || isAlreadyAnimating,
        cardState,
        {},
        { handleDragEnd(accountId, imageIndex, cardState, cardSize, isRtl, deckState, scope, onSwipeEnded) },
        { tapArea ->
            handleCardTap(
                tapArea,
                accountId,
                imageIndex,
                { id, requestedIndex ->
                    // The stored index stays within the available images; the callback gets the requested one
                    val clampedIndex = requestedIndex.coerceIn(0, totalImages - 1)
                    // At either end the stored index does not move and a different haptic plays;
                    // with totalImages 3 and imageIndex 2, a Right tap requests 3, clamps to 2,
                    // plays the end haptic and still passes 3 to onSwiped.
                    if (clampedIndex != imageIndex) {
                        view.performNextHaptic()
                    } else {
                        view.performEndHaptic()
                    }
                    imageIndices[id] = clampedIndex
                    onSwiped(id, requestedIndex)
                },
                onEditImageClicked
            )
        }
    ) { cardScope -> content(account, imageIndex, cardScope) }
}

@Composable
private fun CardEntranceEffect(
    isActive: Boolean,
    shouldAnimateIn: Boolean,
    animateDirection: SwipeDirection?,
    isAlreadyAnimating: Boolean,
    alreadySettled: Boolean,
    state: SwipeDeckCardState,
    cardSize: Size,
    isRtl: Boolean,
    onEntered: () -> Unit,
) {
    // Held per card across effect restarts, so the settle branch can run at most once for this
    // card.
    var firstPassDone by remember { mutableStateOf(false) }

    // The effect restarts only when these three keys change; isAlreadyAnimating and alreadySettled
    // are read as they were when the effect launched.
    LaunchedEffect(isActive, shouldAnimateIn, animateDirection) {
        if (isAlreadyAnimating) return@LaunchedEffect
        // The restore animation needs the restored card to be the active one and to carry a
        // direction; otherwise a card that already shows image buttons settles on its first pass,
        // and every other pass scales the card to match isActive.
        if (shouldAnimateIn && animateDirection != null && isActive) {
            state.animateIn(animateDirection, cardSize.width, isRtl)
        } else if (alreadySettled && !firstPassDone) {
            state.settle(isActive)
        } else {
            state.scale(isActive)
        }
        // This runs after the chosen branch returns, so onEntered fires after every completed
        // pass, but never for a card that is flying out.
        firstPassDone = true
        onEntered()
    }
}

/**
 * The indices are not bounded here: Left and Right request one step either way, and the caller
 * clamps them; both bottom corners pass the current index to the open callback.
 */
private fun handleCardTap(
    area: CardTapArea,
    accountId: Long,
    imageIndex: Int,
    onImageIndexSelected: (Long, Int) -> Unit,
    onOpened: (Long, Int) -> Unit,
) {
    when (area) {
        CardTapArea.Left -> onImageIndexSelected(accountId, imageIndex - 1)
        CardTapArea.Right -> onImageIndexSelected(accountId, imageIndex + 1)
        CardTapArea.BottomLeft, CardTapArea.BottomRight -> onOpened(accountId, imageIndex)
    }
}

/**
 * The direction comes from the card's drag position; onSwiped decides whether the swipe is
 * accepted, and only then does the card leave, otherwise it springs back.
 */
private fun handleDragEnd(
    accountId: Long,
    imageIndex: Int,
    state: SwipeDeckCardState,
    cardSize: Size,
    isRtl: Boolean,
    deckState: SwipeDeckState,
    animationScope: CoroutineScope,
    onSwiped: (SwipeDirection, Long, Int) -> Boolean,
) {
    val direction = state.determineDirection(cardSize, isRtl)
    if (onSwiped(direction, accountId, imageIndex)) {
        // The card counts as animating until it has left the screen
        deckState.animIds.add(accountId)
        animationScope.launch {
            try {
                state.animateOut(direction, cardSize.width, isRtl)
            } finally {
                deckState.animIds.remove(accountId)
            }
        }
        return
    }
    // A rejected swipe animates the card back to its resting position.
    animationScope.launch { state.animateReset() }
}
