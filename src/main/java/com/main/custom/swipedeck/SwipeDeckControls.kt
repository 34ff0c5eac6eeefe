/*
 * Queues like, reject and reset commands for the deck and suspends until the handler replies with
 * the id of the card it took, or null.
 */
package com.main.custom.swipedeck

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * replay = 1 gives the latest action to a collector that starts later, such as a restarted handler
 * effect.
 */
class SwipeDeckControls internal constructor(
	internal val actions: MutableSharedFlow<SwipeDeckAction> = MutableSharedFlow(replay = 1, extraBufferCapacity = 1)
) {

	suspend fun animateLike(
		accountId: Long? = null
	): Long? = request(SwipeDeckActionType.AnimateLike, accountId)

	suspend fun animateReject(
		accountId: Long? = null
	): Long? = request(SwipeDeckActionType.AnimateReject, accountId)

	suspend fun animateReset(
		accountId: Long? = null
	): Long? = request(SwipeDeckActionType.AnimateReset, accountId)

	/**
	 * The handler sends its reply before the animation ends.
	 */
	suspend private fun request(type: SwipeDeckActionType, targetAccountId: Long?): Long? {
		val reply = CompletableDeferred<Long?>()
		val action = SwipeDeckAction(type, targetAccountId, reply)
		actions.emit(action)
		return reply.await()
	}
}
