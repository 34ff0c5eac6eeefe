/*
 * Holds an account id together with the SwipeDirection to restore for that card.
 */
package com.main.custom.swipedeck

data class RestoredSwipeCard(
    val accountId: Long,
    val direction: SwipeDirection
)
