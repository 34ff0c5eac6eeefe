package com.main.pages.feature.search

import com.main.workflows.account.TxInterestResult

/** One-time events of the search tab. */
sealed interface SearchEvent {
    data class TxInterestCompleted(val result: TxInterestResult) : SearchEvent
}
