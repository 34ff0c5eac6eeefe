/*
 * Serves account models from a local store and refreshes them through the accounts API when they
 * are stale or a refresh is forced. getAccount answers from a fresh cache. Otherwise it calls
 * loadAccount, which fetches, writes and timestamps the store, runs onAccountFetched, and returns
 * the stored copy. Failures become AppResult.Error, and getAccount falls back to any cached
 * account. Observation and local lookups go straight to the store.
 */
package com.main.repository

import com.main.apis.implementations.AccountsApi
import com.main.apis.models.AccountModel
import com.main.common.AppResult
import com.main.devutilities.BaseLog
import com.main.services.notifications.FCMListenerService
import com.main.stores.account.AccountStore

class AccountRepository(
    private val store: AccountStore,
    private val accountsApi: () -> AccountsApi,
    private val onAccountFetched: suspend (Long) -> Unit,
) {

    companion object {}

    suspend fun getAccount(id: Long, forceRefresh: Boolean = false): AppResult<AccountModel> {
        val cached = store.getById(id)
        // With forceRefresh true the call goes to the network even when a fresh cached entry
        // exists.
        if (!forceRefresh && cached != null && store.isFresh(id)) {
            return AppResult.Success(cached)
        }
        // Falls back to the cached account when the refresh fails
        return when (val result = loadAccount(id)) {
            is AppResult.Success -> result
            is AppResult.Error -> if (cached != null) AppResult.Success(cached) else result
        }
    }

    suspend fun loadAccount(id: Long): AppResult<AccountModel> {
        val operation = "loadAccount($id)"

        val response = try {
            accountsApi().getAccount(id, FCMListenerService.getAccountEmbeds(id))
        } catch (error: Exception) {
            error.printStackTrace()
            return AppResult.Error(error.message ?: "$operation exception")
        }

        if (response.isFailure) {
            val errorType = response.status
            val errorDetail = response.errorBody?.errorName ?: "unknown"
            val errorMessage = "$operation failed with status $errorType and error: $errorDetail"
            logError(errorMessage)
            return AppResult.Error(errorMessage, response.status)
        }

        return response.model?.let { account ->
            store.put(account)
            store.markFetched(id)
            onAccountFetched(id)
            // Re-reads the store so callers get what put saved, falling back to the fetched model
            // if that read returns null.
            val persisted = store.getById(id) ?: account
            AppResult.Success(persisted)
        } ?: run {
            val errorMessage = "$operation failed - body missing"
            logError(errorMessage)
            AppResult.Error(errorMessage)
        }
    }

    private fun logError(message: String?) {
        BaseLog.e("AccountRepository", message ?: "unknown error")
    }

    fun localAccountById(id: Long): AccountModel? = store.getById(id)

    fun observeAccount(id: Long) = store.observeAccount(id)

    fun observeAccountUpdates() = store.observeAccountUpdates()
}
