package com.main.custom.swipedeck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.main.apis.models.AccountModel

/**
 * Builds a deck of at most three cards. A card stays in the deck while its id is in visibleIds,
 * even after it leaves deckState, so a card mid-swipe is not dropped early.
 */
@Composable
fun rememberSwipeDeckState(deckState: List<AccountModel>): SwipeDeckState {
    // Keep track of live card models
    val allModels = remember { mutableMapOf<Long, AccountModel>() }
    // Keep track of card state objects (for transforms and gestures)
    val allCardStates = remember { mutableMapOf<Long, SwipeDeckCardState>() }
    // Keep mutable deque of visible IDs. Any state changes should trigger recompositions of dependent code
    val allVisibleIds = remember { mutableStateListOf<Long>() }

    // Calculate the requested deck
    val desiredDeck = remember(deckState) {
        // Only the first three accounts in deckState can enter the deck.
        val deckCards = deckState.take(3)
        deckCards.map { it.id }
    }
    // Upsert models associated with the desired deck.
    desiredDeck.forEach { cardId ->
        val model = deckState.first { it.id == cardId }
        // With duplicate ids, `first` picks the earliest match and the map keeps one entry per id.
        allModels[cardId] = model
    }
    // Clear up the models that are neither desired nor visible.
    val scrapedModels = allModels.keys - (desiredDeck.toSet() + allVisibleIds)
    scrapedModels.forEach { cardId ->
        allModels.remove(cardId)
    }

    // Visible cards, filled up with desired cards that are not visible yet.
    val deckIds by remember(desiredDeck) {
        // Reading the snapshot list inside derivedStateOf makes deckIds recompute whenever
        // visibleIds changes; desiredDeck is the remember key.
        derivedStateOf {
            val visibleIds = allVisibleIds.toList()
            // Example: visible [7, 8], desired [8, 9, 10] leaves one slot, giving [9, 7, 8]. New
            // cards go in front of the visible ones.
            val missingNumElements = 3 - visibleIds.size
            // If we have all the cards we need, early escape.
            if (missingNumElements <= 0) {
                // If more than three ids are visible, they are returned as is and no desired card
                // is added.
                return@derivedStateOf visibleIds
            }
            // Filter desired cards that are not visible yet
            val filteredIds = desiredDeck.filter { id -> !visibleIds.contains(id) }
            // Take only missing amount
            val filteredMissingIds = filteredIds.take(missingNumElements)
            // Return filled deck
            filteredMissingIds + visibleIds
        }
    }

    // The state object allows to change parameters directly.
    val state = remember { SwipeDeckState(allModels, allCardStates, animIds = allVisibleIds) }
    val deckIdSet = deckIds.toSet()
    // Upsert desired card states
    deckIdSet.forEach { cardId ->
        if (allCardStates[cardId] == null) {
            // A card state is created once per id, so its transforms survive recompositions until
            // the id leaves the deck.
            allCardStates[cardId] = SwipeDeckCardState(accountId = cardId)
        }
    }
    // Clear up card states in the map that aren't part of the deck
    val scrapedCardStates = allCardStates.keys - deckIdSet
    scrapedCardStates.forEach { cardId ->
        allCardStates.remove(cardId)
    }
    // Clear up models that aren't part of the deck
    val scrapedDeckModels = allModels.keys - deckIdSet
    // After this, models exist only for ids in the current deck, including desired ids that did
    // not fit.
    scrapedDeckModels.forEach { cardId ->
        allModels.remove(cardId)
    }
    // Hand the current deck over to the state
    state.deck = deckIds
    return state
}

/**
 * The map survives recompositions. Entries are only added or overwritten, never removed, and a
 * null pair leaves it unchanged.
 */
@Composable
fun rememberSwipeDeckImageIndices(imageIndex: Pair<Long, Int>?): SnapshotStateMap<Long, Int> {
    val indices = remember { mutableStateMapOf<Long, Int>() }
    if (imageIndex != null) {
        indices.put(imageIndex.first, imageIndex.second)
    }
    return indices
}
