/*
 * Unblocks an account: run tracks the event and returns success while a coroutine clears tx_block
 * locally, removes the account from the TxBlock collection and submits the patch through the
 * outbox. postFix repeats the local steps without tracking or patching.
 */
package com.main.workflows.account

import com.main.common.AppResult
import com.main.devutilities.BaseLog
import com.main.devutilities.tracking.BaseTracker
import com.main.outbox.RelationOutbox
import com.main.stores.account.AccountCollectionType
import com.main.stores.account.AccountStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Workflow for the **Unblock** tx action — clears `relation.tx_block` and
 * drops the account from [AccountCollectionType.TxBlock].
 */
class TxUnblockWorkflow(
    private val store: AccountStore,
    private val outbox: RelationOutbox,
    private val scope: CoroutineScope,
) {

    private suspend fun applyAccountState(accountId: Long) {
        store.transformById(accountId) { model ->
            val relation = model.relation
            // The model changes only when tx_block is exactly true; null relation or null flag
            // returns it unchanged.
            if (relation == null || relation.tx_block != true) {
                model
            } else {
                model.copy(relation = relation.copy(tx_block = false))
            }
        }
    }

    private suspend fun reshelve(accountId: Long) {
        // Only the TxBlock collection is touched; other collections keep the account.
        store
            .getStore(AccountCollectionType.TxBlock)
            .removeById(accountId)
    }

    private suspend fun applyAsync(accountId: Long) {
        applyAccountState(accountId)
        reshelve(accountId)
        // The patch is sent even when the local model had no relation to change.
        submitRelationPatch(accountId, mapOf("tx_block" to false), TxAction.Unblock, outbox)
    }

    /**
     * Idempotent re-application of the local state.
     */
    suspend fun postFix(accountId: Long) {
        applyAccountState(accountId)
        reshelve(accountId)
    }

    fun run(accountId: Long, tag: String): AppResult<Unit> {
        val accountBefore = store.getById(accountId)
        // Only an explicit false short-circuits; a null flag, relation or account still runs the
        // workflow.
        if (accountBefore?.relation?.tx_block == false) {
            BaseLog.w(
                "TxUnblockWorkflow",
                "run: account $accountId already !tx_block — UI/collections out of sync"
            )
            return AppResult.Success(Unit)
        }

        // The false argument marks this as an unblock event.
        BaseTracker.trackBlockEvent(tag, false)
        scope.launch {
            applyAsync(accountId)
        }

        return AppResult.Success(Unit)
    }

    companion object
}
