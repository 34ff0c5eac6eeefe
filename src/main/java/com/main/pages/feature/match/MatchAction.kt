/*
 * Pairs an account with the swipe taken on it and accepts only Like or Reject; any other direction
 * makes require(false) throw IllegalArgumentException during construction. Equality and hashing
 * use both fields, so two actions compare by value.
 */
package com.main.pages.feature.match

import com.main.apis.models.AccountModel
import com.main.custom.swipedeck.SwipeDirection

class MatchAction(
    val account: AccountModel,
    val direction: SwipeDirection,
) {
    init {
        if (direction != SwipeDirection.Like && direction != SwipeDirection.Reject) {
            require(false)
        }
    }

    override fun hashCode(): Int = account.hashCode() * 31 + direction.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchAction) return false
        if (account != other.account) return false
        if (direction != other.direction) return false
        return true
    }

    override fun toString(): String = "MatchAction(account=$account, direction=$direction)"
}
