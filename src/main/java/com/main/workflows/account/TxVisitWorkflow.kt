/*
 * Records a visit on a stored account, or only clears its rx_new flag, by changing the local store
 * first and then passing the change to the relation outbox. run reads the account synchronously,
 * picks one path, launches that work on the injected scope and returns Success on every path, even
 * when the account is missing. Each async path updates the account through transformById before
 * calling submitRelationPatch. postFix and postFixClearRxNew repeat only the store change and
 * queue no patch.
 */
package com.main.workflows.account

import com.main.apis.models.RelationModel
import com.main.common.AppResult
import com.main.controllers.UserBadgeController
import com.main.devutilities.BaseLog
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.outbox.RelationOutbox
import com.main.stores.account.AccountStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Optimistically records a visit on an account (or clears its rx_new flag) and queues the relation patch.
 */
class TxVisitWorkflow(
    private val store: AccountStore,
    private val outbox: RelationOutbox,
    private val scope: CoroutineScope
) {
    companion object {}

    suspend fun postFix(accountId: Long) = applyVisitState(accountId)

    suspend fun postFixClearRxNew(accountId: Long) = applyClearRxNewState(accountId)

    fun run(accountId: Long, tag: String): AppResult<Unit> {
        val account = store.getById(accountId) ?: run {
            BaseLog.w("TxVisitWorkflow", "run: account $accountId not in store")
            return AppResult.Success(Unit)
        }

        val relation = account.relation
        // A null relation counts as None, so such an account takes the visit path rather than the
        // rx_new path.
        val txRelation = relation?.tx_relation ?: RelationType.None
        val rxNew = relation?.rx_new == true

        if (txRelation.largerThanOrEqual(RelationType.Visit)) {
            /* If already Visit, only clear rx_new if set */
            if (rxNew) {
                // The relation read here is the state before the change, and the badge decision
                // later is based on it rather than on the stored value.
                scope.launch { applyClearRxNewAsync(accountId, relation) }
            }
            return AppResult.Success(Unit)
        }

        /* Everything from this point onward is applied ASYNC */
        scope.launch { applyVisitAsync(accountId, rxNew) }
        return AppResult.Success(Unit)
    }

    /* Clears [RelationModel.rx_new]; if it was set, adjusts the mutual badge and queues the patch */
    private suspend fun applyClearRxNewAsync(
        accountId: Long,
        relationBefore: RelationModel?
    ) {
        // Set inside the transform so that the badge decrement and the patch happen only when this
        // call actually changed rx_new from true to false.
        var cleared = false
        store.transformById(accountId) { stored ->
            val r = stored.relation
            if (r == null || r.rx_new != true) return@transformById stored
            cleared = true
            stored.copy(relation = r.copy(rx_new = false))
        }
        if (!cleared) return

        /* Adjust interest/messaging Mutual relation badge (no longer unseen) */
        relationBefore?.let {
            // The badge drops only when both sides are at Interest or above; for example, rx
            // Interest with tx Message decrements MessageMutual, while both at Interest decrements
            // InterestMutual.
            if (
                it.rx_relation.largerThanOrEqual(RelationType.Interest) &&
                it.tx_relation.largerThanOrEqual(RelationType.Interest)
            ) {
                if (it.rx_relation.largerThanOrEqual(RelationType.Message) ||
                    it.tx_relation.largerThanOrEqual(RelationType.Message)) {
                    UserBadgeController.decrement(RelationListType.MessageMutual)
                } else {
                    UserBadgeController.decrement(RelationListType.InterestMutual)
                }
            }
        }

        submitRelationPatch(
            accountId,
            hashMapOf("rx_new" to false),
            TxAction.ClearRxNew,
            outbox
        )
    }

    private suspend fun applyVisitAsync(accountId: Long, wasNew: Boolean) {
        /* Patch tx_relation + clear rx_new account property */
        applyVisitState(accountId)

        val fields = hashMapOf<String, Any?>(
            "tx_relation_type" to RelationType.Visit.apiName
        )

        // wasNew is the rx_new value read in run, so the patch carries rx_new only when it was set
        // then, even though applyVisitState clears it in the store either way.
        if (wasNew) fields["rx_new"] = false

        submitRelationPatch(
            accountId,
            fields,
            TxAction.Visit,
            outbox
        )
    }

    /* Sets tx_relation to Visit and clears rx_new unless already at Visit or above */
    private suspend fun applyVisitState(accountId: Long) =
        store.transformById(accountId) { stored ->
            val r = stored.relation ?: return@transformById stored
            // This guard keeps a higher tx relation such as Message from being lowered to Visit,
            // and it makes a repeated postFix leave the account unchanged.
            if (r.tx_relation.largerThanOrEqual(RelationType.Visit)) return@transformById stored
            stored.copy(
                relation = r.copy(tx_relation_type = RelationType.Visit.apiName, rx_new = false)
            )
        }

    private suspend fun applyClearRxNewState(accountId: Long) =
        store.transformById(accountId) { stored ->
            val r = stored.relation ?: return@transformById stored
            // A false or null rx_new leaves the account as it is.
            if (r.rx_new != true) return@transformById stored
            stored.copy(relation = r.copy(rx_new = false))
        }
}
