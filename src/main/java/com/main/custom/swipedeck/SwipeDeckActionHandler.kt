package com.main.custom.swipedeck

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.main.devutilities.BaseLog

@Composable
fun SwipeDeckActionHandler(
	controls: SwipeDeckControls,
	state: SwipeDeckState,
	width: Float,
	isRtl: Boolean
) {
	// Restarts when width or direction changes; each action reads the deck as it is then (marking
	// the top card busy reorders the deck). collect handles one action at a time, so the next waits
	// for the current animation.
	LaunchedEffect(controls, width, isRtl) {
		controls.actions.collect { action ->
			val topId = state.deck.firstOrNull { it !in state.animIds }
			val topState = topId?.let { state.states[it] }

			if (!canExecuteAction(action, topId, topState, state)) {
				action.reply.complete(null)
				return@collect
			}

			// Marked busy before replying so later top-card lookups skip it; finally clears it
			// even when the animation is cancelled.
			state.animIds.add(topId!!)
			// The caller gets the id as soon as the animation starts, not when it ends.
			action.reply.complete(topId)

			try {
				executeAction(action, topState!!, width, isRtl)
			} finally {
				state.animIds.remove(topId)
			}
		}
	}
}

private fun canExecuteAction(
	action: SwipeDeckAction,
	topId: Long?,
	topState: SwipeDeckCardState?,
	state: SwipeDeckState
): Boolean {
	val targetId = action.targetAccountId
	if (topId == null || topState == null) {
		logError("Command ${action.type} failed - no top card")
		return false
	}
	if (topId in state.animIds) {
		logError("Command ${action.type} failed - card animating")
		return false
	}
	if (targetId != null && targetId != topId) {
		logError("Command ${action.type} blocked - wrong target")
		return false
	}
	return true
}

private suspend fun executeAction(
	action: SwipeDeckAction,
	state: SwipeDeckCardState,
	width: Float,
	isRtl: Boolean
) {
	when (action.type) {
		SwipeDeckActionType.AnimateLike  -> state.animateOut(SwipeDirection.Like, width, isRtl)
		SwipeDeckActionType.AnimateReject -> state.animateOut(SwipeDirection.Reject, width, isRtl)
		SwipeDeckActionType.AnimateReset -> state.animateReset()
	}
}

private fun logError(msg: String) = BaseLog.e("match", msg)
