package com.main.components.profile.gesture

/**
 * Listener interface for gesture card interactions.
 * All actions are reported as accountId.
 */
interface GestureProfileCardListener {
    /** User tapped the card */
    fun onCardTap(accountId: Long)

    /** User double-tapped the card */
    fun onCardDoubleTap(accountId: Long)

    /** User long-pressed the card */
    fun onCardLongPress(accountId: Long)
}
