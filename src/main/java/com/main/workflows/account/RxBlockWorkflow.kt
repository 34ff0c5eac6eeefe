/*
 * Sets rx_block on a stored account's relation and removes the account id from every collection.
 * Both steps are skipped when the account is already rx-blocked.
 */
package com.main.workflows.account

import com.main.common.AppResult
import com.main.devutilities.BaseLog
import com.main.stores.account.AccountStore

/** Marks an account as rx-blocked in the store and removes it from all collections. */
class RxBlockWorkflow(
    private val store: AccountStore,
) {
    companion object {}

    suspend fun run(accountId: Long): AppResult<Unit> {
        // A repeat block still returns Success, so callers treat it as done.
        if (store.getById(accountId)?.relation?.rx_block == true) {
            BaseLog.w("RxBlockWorkflow", "run: account $accountId already rx_block — UI/collections out of sync")
            return AppResult.Success(Unit)
        }
        store.transformById(accountId) { model ->
            model.relation?.let { model.copy(relation = it.copy(rx_block = true)) } ?: model
        }
        store.removeFromAllCollections(accountId)
        return AppResult.Success(Unit)
    }
}
