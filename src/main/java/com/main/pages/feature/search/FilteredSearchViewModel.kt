/*
 * Holds the account list for a filtered search. The list is loaded through the search API with a
 * fixed filter map, reloaded on pull-to-refresh, resume or reconnect, and patched locally after
 * like and reject actions. Every state change goes through update on a FilteredSearchState.
 * forceReload marks the state Loading before load starts the coroutine, and reloadIfNeeded only
 * loads when nothing is in flight, the device is connected and no usable result exists yet.
 */
package com.main.pages.feature.search

import androidx.lifecycle.viewModelScope
import com.main.apis.ServiceGenerator
import com.main.apis.client.ApiModelResponse
import com.main.apis.implementations.SearchApi
import com.main.apis.models.AccountCollectionModel
import com.main.apis.models.AccountModel
import com.main.common.AsyncStatus
import com.main.common.BaseViewModel
import com.main.common.collection.LoadMode
import com.main.enums.relation.RelationType
import com.main.repository.AccountRepository
import com.main.workflows.account.TxInterestResult
import com.main.workflows.account.TxInterestWorkflow
import com.main.workflows.account.TxRejectWorkflow
import kotlinx.coroutines.launch

class FilteredSearchViewModel(
    private val filters: Map<String, String>,
    private val searchApi: () -> SearchApi,
    private val accountRepository: AccountRepository,
    private val txInterestWorkflow: TxInterestWorkflow,
    private val txRejectWorkflow: TxRejectWorkflow
) : BaseViewModel<FilteredSearchState, FilteredSearchEvent>(
    initialState = FilteredSearchState(
        isOnline = ServiceGenerator.isConnected()
    )
) {

    fun onPullToRefresh() {
        // Goes straight to forceReload, skipping the loading, connectivity and status checks in
        // reloadIfNeeded, so it reloads even when accounts are already shown.
        forceReload(LoadMode.Refresh)
    }

    fun onResume() {
        // Syncing first means changes made to accounts elsewhere appear even when reloadIfNeeded
        // decides not to load.
        syncFromCentral()
        reloadIfNeeded(LoadMode.Refresh)
    }

    fun onConnectivityChanged(connected: Boolean) {
        update { state ->
            state.copy(isOnline = connected)
        }

        // reloadIfNeeded checks ServiceGenerator.isConnected itself, not the isOnline flag just
        // stored.
        reloadIfNeeded(LoadMode.Refresh)
    }

    /**
     * Replaces each shown account with its local repository copy when one exists, and keeps
     * accounts with no local copy as they are. For example, with three shown accounts where one
     * local copy differs, there is one update that carries all three.
     */
    private fun syncFromCentral() {
        val current = state.value.accounts
        if (current.isEmpty()) return

        var changed = false
        val synced = current.map { account ->
            val fresh = accountRepository.localAccountById(account.id)
                ?: return@map account

            // changed starts false, so equal copies cause no state update.
            if (fresh != account) changed = true
            fresh
        }

        if (changed) {
            update { state ->
                state.copy(accounts = synced)
            }
        }
    }

    fun onLikeClicked(accountId: Long) {
        val result = txInterestWorkflow.run(
            accountId = accountId,
            tag = "filtered-search"
        )

        // The event is emitted for every result, but the relation is patched only when the result
        // is Sent.
        emit(FilteredSearchEvent.TxInterestCompleted(result))

        if (result is TxInterestResult.Sent) {
            // The relation is set to Interest and tx_reject is cleared; an account with a null
            // relation is left unchanged.
            patchLocalAccount(accountId) { account ->
                account.relation?.let { relation ->
                    account.copy(
                        relation = relation.copy(
                            tx_relation_type = RelationType.Interest.apiName,
                            tx_reject = false
                        )
                    )
                } ?: account
            }
        }
    }

    fun onRejectClicked(accountId: Long) {
        // The workflow's return value is not checked, so the local reject flag is set whatever the
        // outcome.
        txRejectWorkflow.run(
            accountId = accountId,
            tag = "filtered-search"
        )

        patchLocalAccount(accountId) { account ->
            account.relation?.let { relation ->
                account.copy(
                    relation = relation.copy(
                        tx_reject = true
                    )
                )
            } ?: account
        }
    }

    /**
     * Applies transform to every account whose id matches. When no id matches, the list is rebuilt
     * with the same entries.
     */
    private fun patchLocalAccount(
        accountId: Long,
        transform: (AccountModel) -> AccountModel
    ) {
        update { state ->
            state.copy(
                accounts = state.accounts.map { account ->
                    if (account.id == accountId) {
                        transform(account)
                    } else {
                        account
                    }
                }
            )
        }
    }

    /**
     * Gate for automatic reloads. A load already in progress wins, then the offline case, then the
     * status check.
     */
    private fun reloadIfNeeded(mode: LoadMode) {
        val current = state.value

        if (current.isLoading) {
            return
        }

        if (!ServiceGenerator.isConnected()) {
            // Offline, the load mode is ended and the first load is marked attempted, without
            // changing status or accounts.
            update { state ->
                state.copy(
                    currentLoadMode = LoadMode.None,
                    firstLoadAttempted = true
                )
            }
            return
        }

        // For example, Loaded with no accounts does not load, Failed with two accounts does not
        // load, and Failed with no accounts does.
        val shouldLoad = current.status == AsyncStatus.Initial ||
                (current.accounts.isEmpty() && current.status == AsyncStatus.Failed)

        if (!shouldLoad) {
            update { state ->
                state.copy(firstLoadAttempted = true)
            }
            return
        }

        forceReload(mode)
    }

    private fun forceReload(mode: LoadMode) {
        // Status becomes Loading before the request so that reloadIfNeeded's isLoading check skips
        // triggers that arrive while it runs.
        update { state ->
            state.copy(
                status = AsyncStatus.Loading,
                currentLoadMode = mode
            )
        }

        load()
    }

    private fun load() {
        viewModelScope.launch {
            // Every catch path returns, so response is always assigned before it is read below.
            lateinit var response: ApiModelResponse<AccountCollectionModel?>

            try {
                response = searchApi().getFilteredSearchResult(
                    filters = filters
                )
            } catch (exception: Exception) {
                exception.printStackTrace()

                // Any exception sets Failed but keeps the accounts already shown.
                update { state ->
                    state.copy(
                        status = AsyncStatus.Failed,
                        currentLoadMode = LoadMode.None,
                        firstLoadAttempted = true
                    )
                }

                return@launch
            }

            val data = response.model

            // A non-success response or a null model is handled the same as an exception.
            if (!response.isSuccess || data == null) {
                update { state ->
                    state.copy(
                        status = AsyncStatus.Failed,
                        currentLoadMode = LoadMode.None,
                        firstLoadAttempted = true
                    )
                }

                return@launch
            }

            // On success the whole account list is replaced, dropping any local patches.
            update { state ->
                state.copy(
                    accounts = data.accounts,
                    status = AsyncStatus.Loaded,
                    currentLoadMode = LoadMode.None,
                    firstLoadAttempted = true
                )
            }
        }
    }

    companion object
}
