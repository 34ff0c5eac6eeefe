package com.main.pages.feature.search

import com.main.workflows.account.TxInterestResult

/** One-time events of the filtered search screen. */
sealed interface FilteredSearchEvent {
    data class TxInterestCompleted(val result: TxInterestResult) : FilteredSearchEvent
}
