/*
 * Immutable boost details whose defaults mean not boostable, not loading, and no remaining count
 * or end time.
 */
package com.main.compose.components.actionbar

import com.main.models.account.BoostState
import java.util.Date

internal data class ExpandBoostState(
    val isBoostable: Boolean = false,
    val boostState: BoostState = BoostState.Empty,
    val boostLeft: Int? = null,
    val boostEndAt: Date? = null,
    val boostDurationHours: Int = 1,
    val isLoading: Boolean = false,
)
