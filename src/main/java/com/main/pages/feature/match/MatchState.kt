/*
 * Holds the immutable state of the match screen (user, account list, load status, paging, undo,
 * boost settings and image selection), plus getters derived from it.
 */
package com.main.pages.feature.match

import com.main.apis.models.AccountModel
import com.main.apis.models.BoostModel
import com.main.apis.models.UserModel
import com.main.common.AsyncStatus
import com.main.custom.swipedeck.RestoredSwipeCard

data class MatchState(
    val user: UserModel?,
    val accounts: List<AccountModel>,
    val status: AsyncStatus = AsyncStatus.Initial,
    val hasMore: Boolean = false,
    val undoAction: MatchAction? = null,
    val restoredCard: RestoredSwipeCard? = null,
    val settledIds: Set<Long> = emptySet(),
    val selectedImageIndex: Pair<Long, Int>? = null,
    val boostDurationHours: Int = 3,
    val isBoostLoading: Boolean = false,
    val blockingLoad: Boolean = false,
) {
    /**
     * Computed from status on each read, so it cannot drift from the stored status.
     */
    val isLoading: Boolean get() = status.isLoading
    /**
     * Null when user is null or when the user has no boost.
     */
    val boost: BoostModel? get() = user?.boost
    /**
     * Checks only accounts, so it is true even while status is still loading.
     */
    fun isEmpty() = accounts.isEmpty()
}
