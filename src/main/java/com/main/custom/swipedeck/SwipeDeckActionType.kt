/*
 * The three animations a deck command can request: reset, like, reject.
 */
package com.main.custom.swipedeck

internal sealed interface SwipeDeckActionType {
	data object AnimateReset : SwipeDeckActionType
	data object AnimateLike : SwipeDeckActionType
	data object AnimateReject : SwipeDeckActionType
}
