/*
 * Combines the relation, nested boost details and per-action enabled flags into one immutable
 * state.
 */
package com.main.compose.components.actionbar

import com.main.enums.relation.RelationBaseState

/**
 * Every action flag defaults to true, while relation starts null.
 */
internal data class RelationActionsState(
    val isInProfile: Boolean = false,
    val relation: RelationBaseState? = null,
    val expandBoost: ExpandBoostState = ExpandBoostState(),
    val undoEnabled: Boolean = true,
    val rejectEnabled: Boolean = true,
    val messageEnabled: Boolean = true,
    val interestEnabled: Boolean = true,
    val expandBoostEnabled: Boolean = true,
)
