/*
 * Rejects an account: run returns success at once and a coroutine on the injected scope sets
 * tx_reject locally, drops the account from match collections, adjusts badges and submits the
 * patch through the outbox. The relation is captured before launch so badge logic sees the
 * pre-reject state. postFix repeats only the local steps.
 */
package com.main.workflows.account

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

/**
 * Workflow for the **Reject** tx action.
 * Optimistic relation mutation (`tx_reject = true`) + local collection cleanup
 * + outbox commit. Removes the account from all match collections.
 */
class TxRejectWorkflow(
    private val store: AccountStore,
    private val outbox: RelationOutbox,
    private val scope: CoroutineScope,
) {

    /**
     * Rewrites the model only when a relation exists and tx_reject is not yet true, so repeated
     * calls leave it as is.
     */
    private suspend fun applyAccountState(accountId: Long) {
        store.transformById(accountId) { model ->
            val relation = model.relation
            if (relation != null && relation.tx_reject != true) {
                model.copy(relation = relation.copy(tx_reject = true))
            } else {
                model
            }
        }
    }

    private suspend fun reshelve(accountId: Long) {
        // The predicate limits removal to Match collection types.
        store.removeFromAllCollections(accountId) { it is AccountCollectionType.Match }
    }

    private suspend fun applyAsync(accountId: Long, relationBefore: RelationModel?) {
        applyAccountState(accountId)
        reshelve(accountId)
        // A missing relation counts as None on both sides.
        val rxBeforeAction = relationBefore?.rx_relation ?: RelationType.None
        val txBeforeAction = relationBefore?.tx_relation ?: RelationType.None

        // An incoming request we had not answered yet no longer counts in the badges.
        if (txBeforeAction.lessThan(RelationType.Interest)) {
            // Example: if our side was below Interest and theirs was Message, only the Message
            // badge drops by one.
            when (rxBeforeAction) {
                RelationType.Interest -> UserBadgeController.decrement(RelationListType.Interest)
                RelationType.Message -> UserBadgeController.decrement(RelationListType.Message)
                else -> Unit
            }
        }

        // Local state is already updated when the patch is handed to the outbox.
        submitRelationPatch(accountId, mapOf("tx_reject" to true), TxAction.Reject, outbox)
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
        // Only an explicit true stops the workflow; a missing account or relation still proceeds.
        if (accountBefore?.relation?.tx_reject == true) {
            BaseLog.w(
                "TxRejectWorkflow",
                "run: account $accountId already tx_reject — UI/collections out of sync"
            )
            return AppResult.Success(Unit)
        }

        BaseTracker.trackEvent(tag, "reject")
        scope.launch {
            applyAsync(accountId, accountBefore?.relation)
        }

        // Success only means the work was launched; failures inside the coroutine never reach the
        // caller.
        return AppResult.Success(Unit)
    }

    companion object
}
