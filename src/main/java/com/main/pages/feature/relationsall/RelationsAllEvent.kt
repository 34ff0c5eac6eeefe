package com.main.pages.feature.relationsall

import com.main.workflows.account.TxInterestResult

/** One-time events of the "see all" relation list. */
sealed interface RelationsAllEvent {
    data object ScrollToTop : RelationsAllEvent

    data class TxInterestCompleted(val result: TxInterestResult) : RelationsAllEvent
}
