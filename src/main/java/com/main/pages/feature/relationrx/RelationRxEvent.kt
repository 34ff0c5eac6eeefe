package com.main.pages.feature.relationrx

import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.workflows.account.TxInterestResult

/**
 * One-time events of the RelationRx screen.
 */
sealed interface RelationRxEvent {
    /**
     * Request to show the sort dialog.
     *
     * @param currentSort The currently selected sort option.
     */
    data class ShowSortDialog(
        val currentSort: RelationRxSort,
    ) : RelationRxEvent

    /**
     * Emitted once a TxInterest operation for the account with this id completes, carrying its
     * result.
     */
    data class TxInterestCompleted(
        val accountId: Long,
        val result: TxInterestResult,
    ) : RelationRxEvent
}
