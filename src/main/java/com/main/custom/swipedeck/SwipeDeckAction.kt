/*
 * Queued deck command: its kind, optional target card, and deferred reply.
 */
package com.main.custom.swipedeck

import kotlinx.coroutines.CompletableDeferred

internal data class SwipeDeckAction(
    val type: SwipeDeckActionType,
    val targetAccountId: Long?,		// null = top card
    val reply: CompletableDeferred<Long?>
)
