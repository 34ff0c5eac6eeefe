/*
 * Drives the feed screen by mirroring the repository snapshot into FeedUiState, with
 * overlayAndFilter applied, and by reloading on resume, reconnect and pull-to-refresh. Scrolling
 * near the end pages further through loadMore. One isFetching flag guards both refresh and paging,
 * so only one repository fetch runs at a time. Account changes recompute the list when they touch
 * displayed items. Like and reject clicks go to workflows, and likes emit their result.
 */
package com.main.pages.feature.feed

import androidx.lifecycle.viewModelScope
import com.main.apis.ServiceGenerator
import com.main.common.BaseViewModel
import com.main.repository.FeedRepository
import com.main.stores.account.AccountStore
import com.main.workflows.account.TxInterestWorkflow
import com.main.workflows.account.TxRejectWorkflow
import kotlinx.coroutines.launch

class FeedViewModel(
    repo: FeedRepository,
    private val accountStore: AccountStore,
    private val txInterestWorkflow: TxInterestWorkflow,
    private val txRejectWorkflow: TxRejectWorkflow
) : BaseViewModel<FeedUiState, FeedUiEvent>(FeedUiState(isOnline = ServiceGenerator.isConnected())) {

  private val repo = repo
  private var isFetching = false

  init {
    bind(repo.snapshot) { snapshot -> copy(
        items = repo.overlayAndFilter(snapshot.items),
        hasNext = snapshot.hasNext
    ) }
    observeAccountChanges()
  }

  fun onResume() {
    update { it.copy(isOnline = ServiceGenerator.isConnected()) }
    // getAndSet clears the flag even when offline; && binds tighter than ||, so either branch
    // alone triggers a refresh.
    if (FeedFragment.refreshOnResume.getAndSet(false) && ServiceGenerator.isConnected() ||
        !repo.isFresh && ServiceGenerator.isConnectedAndServerIsOperational()) {
      // Veil only when items are already shown; an empty feed gets the loading state instead.
      refresh(veil = state.value.items.isNotEmpty())
    } else {
      recompute()
    }
  }

  fun onConnectivityChanged(isOnline: Boolean) {
    update { it.copy(isOnline = isOnline) }
    // Only the first load waits for connectivity; once hasLoaded is true, reconnects keep the
    // current data.
    if (isOnline && !state.value.hasLoaded) {
      refresh()
    }
  }

  fun onPullToRefresh() {
    update { it.copy(isRefreshing = true) }
    emit(FeedUiEvent.AdsReloadNeeded)
    refresh()
  }

  fun onScrolledNearEnd() {
    if (!state.value.hasNext) return
    if (isFetching) return
    isFetching = true
    viewModelScope.launch {
      repo.loadMore()
      isFetching = false
    }
  }

  fun onLikeClicked(accountId: Long) {
    val result = txInterestWorkflow.run(accountId, "FeedFragment")
    emit(FeedUiEvent.TxInterestCompleted(result))
  }

  fun onRejectClicked(accountId: Long) {
    txRejectWorkflow.run(accountId, "FeedFragment")
  }

  private fun refresh(veil: Boolean = false) {
    // Drops the overlapping refresh but clears the pull indicator set by onPullToRefresh.
    if (isFetching){
      update { it.copy(isRefreshing = false) }
      return
    }
    isFetching = true
    // Only the very first load sets isLoading; later refreshes rely on the veil or the pull
    // indicator.
    update { it.copy(isLoading = !it.hasLoaded, isVeiled = veil) }
    viewModelScope.launch {
      repo.refresh()
      isFetching = false
      update { it.copy(isLoading = false, isVeiled = false, isRefreshing = false, hasLoaded = true) }
      emit(FeedUiEvent.ScrollToTop)
    }
  }

  fun recompute() {
    update { it.copy(items = repo.overlayAndFilter(repo.snapshot.value.items)) }
  }

  // Recomputes the feed when a changed account appears in the current items.
  private fun observeAccountChanges() {
    viewModelScope.launch {
      accountStore.changes.collect { changed ->
        val itemAccountIds = state.value.items
            .flatMap { listOfNotNull(it.account?.id) + it.accounts.map { acc -> acc.id } }
            .toHashSet()
        if (changed.any { it.id in itemAccountIds }) recompute()
      }
    }
  }

  companion object
}
