package com.main.pages.feature.feed

import com.main.workflows.account.TxInterestResult

/** One-off events that FeedViewModel sends to FeedFragment. */
sealed interface FeedUiEvent {
    data object ScrollToTop : FeedUiEvent
    data object AdsReloadNeeded : FeedUiEvent
    data class TxInterestCompleted(val result: TxInterestResult) : FeedUiEvent
}
