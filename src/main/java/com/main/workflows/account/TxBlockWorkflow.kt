/*
 * Applies a tx_block to an account. run checks the cached account, tracks the event and launches
 * applyAsync on the injected scope. applyAsync sets tx_block on the stored account and moves the
 * id into the TxBlock collection. It then adjusts badges from the relation captured before the
 * change and submits a relation patch with the outbox. postFix repeats only the two local store
 * steps.
 */
package com.main.workflows.account

import com.main.apis.models.AccountModel
import com.main.apis.models.RelationModel
import com.main.common.AppResult
import com.main.controllers.UserBadgeController
import com.main.devutilities.BaseLog
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.interfaces.lessThan
import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.outbox.RelationOutbox
import com.main.stores.account.AccountCollectionType
import com.main.stores.account.AccountStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TxBlockWorkflow(
    private val store: AccountStore,
    private val outbox: RelationOutbox,
    private val scope: CoroutineScope,
) {
    companion object {

        /**
         * Returns the same instance when relation is null or tx_block is already true, so an
         * account without a relation stays unchanged. A null tx_block counts as not blocked and
         * becomes true.
         */
        private fun markAsTxBlocked(account: AccountModel): AccountModel {
            val relation = account.relation
            return if (relation != null && relation.tx_block != true) {
                account.copy(relation = relation.copy(tx_block = true))
            } else {
                account
            }
        }
    }

    // ------------------------------------------------------------------------------------------ //
    //  Helpers
    // ------------------------------------------------------------------------------------------ //

    private fun matchesTxBlock(type: AccountCollectionType): Boolean =
        type == AccountCollectionType.TxBlock


    // ------------------------------------------------------------------------------------------ //
    //  Main Execute
    // ------------------------------------------------------------------------------------------ //

    private suspend fun applyAccountState(accountId: Long) {
        store.transformById(accountId, Companion::markAsTxBlocked)
    }

    /**
     * Removal runs first, so the final add leaves the id in the TxBlock collection whatever the
     * predicate-driven removal did to it.
     */
    private suspend fun reshelve(accountId: Long) {
        store.removeFromAllCollections(accountId, ::matchesTxBlock)
        store.getStore(AccountCollectionType.TxBlock).add(accountId)
    }

    private suspend fun applyAsync(accountId: Long,
                                   relationBefore: RelationModel?) {
        applyAccountState(accountId)
        reshelve(accountId)

        // Badge decrement for the incoming relation when our own relation was below Interest
        val txRelation = relationBefore?.tx_relation ?: RelationType.None
        // relationBefore is the relation read in run before the block was applied. When it is
        // null, tx defaults to None and rx matches no branch, so no badge changes.
        if (txRelation.lessThan(RelationType.Interest)) {
            when (relationBefore?.rx_relation) {
                RelationType.Interest -> UserBadgeController.decrement(RelationListType.Interest)
                RelationType.Message -> UserBadgeController.decrement(RelationListType.Message)
                else -> {}
            }
        }

        submitRelationPatch(accountId, mapOf("tx_block" to true), TxAction.Block, outbox)
    }

    suspend fun postFix(accountId: Long) {
        applyAccountState(accountId)
        reshelve(accountId)
    }

    fun run(accountId: Long, tag: String): AppResult<Unit> {
        val cachedAccount = store.getById(accountId)

        // An already blocked account returns Success without tracking, launching or patching.
        if (cachedAccount?.relation?.tx_block == true) {
            BaseLog.w(
                "TxBlockWorkflow",
                "run: account $accountId already tx_block \u2014 UI/collections out of sync",
            )
            return AppResult.Success(Unit)
        }

        BaseTracker.trackBlockEvent(tag, true)

        // The coroutine is fire-and-forget: Success is returned before the store, badge or patch
        // work finishes, and failures there are not reflected in the result.
        scope.launch { applyAsync(accountId, cachedAccount?.relation) }

        return AppResult.Success(Unit)
    }
}
