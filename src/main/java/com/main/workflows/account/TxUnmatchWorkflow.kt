package com.main.workflows.account

import com.main.common.AppResult
import com.main.devutilities.BaseLog
import com.main.outbox.RelationOutbox
import com.main.stores.account.AccountCollectionType
import com.main.stores.account.AccountStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Optimistically marks an account as tx_unmatch, reshelves it and queues the relation patch.
 */
class TxUnmatchWorkflow(
    private val store: AccountStore,
    private val outbox: RelationOutbox,
    private val scope: CoroutineScope
) {
    companion object {}

    /**
     * Reapplies only the local state and collection move; nothing is queued to the outbox.
     */
    suspend fun postFix(accountId: Long) =
        applyAccountState(accountId).let { reshelve(accountId) }

    fun run(accountId: Long, tag: String): AppResult<Unit> {
        val account = store.getById(accountId)

        // An already-set flag returns without queuing another patch. A missing account is not
        // caught here and still goes to the async path.
        if (account?.relation?.tx_unmatch == true) {
            BaseLog.w(
                "TxUnmatchWorkflow", "run: account $accountId already tx_unmatch — UI/collections out of sync")
            return AppResult.Success(Unit)
        }

        /* Everything from this point onward is applied ASYNC */
        scope.launch { applyAsync(accountId) }
        // Success is returned before the store update or patch runs.
        return AppResult.Success(Unit)
    }

    private suspend fun applyAsync(accountId: Long) {
        /* Patch tx_unmatch account property */
        applyAccountState(accountId)

        /* Move collection type */
        reshelve(accountId)

        submitRelationPatch(
            accountId,
            hashMapOf("tx_unmatch" to true),
            TxAction.Unmatch,
            outbox
        )
    }

    /* Sets tx_unmatch on the stored account if it isn't set yet */
    private suspend fun applyAccountState(accountId: Long) =
        store.transformById(accountId) { stored ->
            val r = stored.relation ?: return@transformById stored
            // Leaves the stored object unchanged when the flag is already set.
            if (r.tx_unmatch == true) return@transformById stored
            stored.copy(
                relation = r.copy(tx_unmatch = true)
            )
        }

    /**
     * The account leaves every collection but TxBlock, match collections included; TxBlock keeps it.
     */
    private suspend fun reshelve(accountId: Long) =
        store.removeFromAllCollections(accountId) { type -> type is AccountCollectionType.TxBlock }
}
