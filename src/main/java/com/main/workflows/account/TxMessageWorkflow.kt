package com.main.workflows.account

import com.main.apis.client.BackendException
import com.main.common.AppResult
import com.main.controllers.UserBadgeController
import com.main.controllers.UserStoreController
import com.main.devutilities.BaseLog
import com.main.enums.APIErrors
import com.main.enums.LimitMessageRestriction
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.interfaces.lessThan
import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.outbox.RelationOutbox
import com.main.repository.ConversationRepository
import com.main.repository.ConversationSendResult
import com.main.repository.SendMessageResult
import com.main.stores.UserStore
import com.main.stores.account.AccountCollectionType
import com.main.stores.account.AccountStore
import com.main.stores.account.withMutual
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Workflow for sending or queueing a first message to an account you haven't messaged yet.
 *
 * Encapsulates:
 *   - state-only optimistic update, via [run]
 *   - re-shelve into mutual collections
 *   - local UserBadge decrement
 *   - allowance decrement (limit-driven)
 *   - [RelationOutbox.markPendingMessage] for queued sends
 *   - [RelationEvents.emitMatch] for any destination collection that promotes
 *   - [RxBlockWorkflow] trigger when the backend reports an AccountBlockRX error
 *
 * For non-optimistic send ([sendMessageNow]): the optimistic pipeline only
 * runs once the backend confirms the send. Failure paths skip the optimistic
 * update entirely.
 */
class TxMessageWorkflow(
    private val store: AccountStore,
    private val outbox: RelationOutbox,
    private val conversationRepository: ConversationRepository,
    private val rxBlockWorkflow: RxBlockWorkflow,
    private val scope: CoroutineScope,
) {
    /** Optimistic state-only apply: marks tx as Message and updates list type + timestamps. No-op if tx is already Message or higher. */
    private suspend fun applyAccountState(accountId: Long, txBefore: RelationType) =
        store.transformById(accountId) { model ->
            val current = model.relation
            // A missing relation or a tx already at Message or higher returns the model unchanged,
            // so repeated calls and postFix never overwrite newer state.
            if (current == null || current.tx_relation.largerThanOrEqual(RelationType.Message)) {
                model
            } else {
                // Only rx at Interest or higher moves the account to MessageMutual and stamps
                // list_datetime; otherwise list_type and list_datetime are kept.
                val mutualKind = if (current.rx_relation.largerThanOrEqual(RelationType.Interest)) RelationListType.MessageMutual.apiName else null
                // rx_new is set only when this send makes the relation mutual and the list type
                // was not already InterestMutual or MessageMutual.
                model.copy(
                    relation = current.copy(
                        tx_relation_type = RelationType.Message.apiName,
                        tx_reject = false,
                        rx_new = current.rx_relation.largerThanOrEqual(RelationType.Interest) &&
                            current.list_type != RelationListType.InterestMutual.apiName &&
                            current.list_type != RelationListType.MessageMutual.apiName,
                        list_type = mutualKind ?: current.list_type,
                        list_datetime = if (mutualKind != null) Date() else current.list_datetime,
                        tx_interest_datetime = if (txBefore.lessThan(RelationType.Interest)) Date() else current.tx_interest_datetime,
                    )
                )
            }
        }

    /** State-only async work — runs in the injected [scope]. */
    private suspend fun applyAsync(accountId: Long, txBefore: RelationType, rxBefore: RelationType, pending: Boolean) {
        // 1. State-only mutation.
        applyAccountState(accountId, txBefore)

        // 2. Re-shelve into canonical mutual collections + decrement local badges.
        val mutualKind = reshelve(accountId, rxBefore)
        // Badges drop only when tx was below Interest; if tx was already Interest or higher, no
        // badge is decremented here.
        if (txBefore.lessThan(RelationType.Interest)) {
            when (rxBefore) {
                RelationType.Interest -> UserBadgeController.decrement(RelationListType.Interest)
                RelationType.Message -> UserBadgeController.decrement(RelationListType.Message)
                else -> {}
            }
        }
        // Uses the value returned by reshelve, so the alert matches the collection just written;
        // null emits nothing.
        emitMatchAlert(accountId, mutualKind)

        // 3. Queued send — feed the RelationOutbox.
        if (pending) outbox.markPendingMessage(accountId)
    }

    /**
     * Decrement the local UserStore allowance when the current user is on a limit plan:
     *   - MembershipLimit: decrement only if rx_relation < Interest
     *   - DailyLimit: decrement only if tx_relation < Message
     *
     * No-op for recipients with rx ≥ Interest under a membership-limit plan.
     */
    private fun decrementAllowanceIfApplicable(accountId: Long) {
        // Relations are read before the optimistic update; a missing account counts as None on both
        // sides, so either plan decrements.
        val account = store.getById(accountId)
        val rxBefore = account?.relation?.rx_relation ?: RelationType.None
        val txBefore = account?.relation?.tx_relation ?: RelationType.None
        // A null user, a null restriction or any other limit type leaves the allowance unchanged.
        when (UserStore.instance.user?.restriction?.limitMessage()) {
            LimitMessageRestriction.MembershipLimit -> {
                if (rxBefore.lessThan(RelationType.Interest)) UserStoreController.decrementInterestLeft()
            }
            LimitMessageRestriction.DailyLimit -> {
                if (txBefore.lessThan(RelationType.Message)) UserStoreController.decrementInterestLeft()
            }
            else -> {}
        }
    }

    /** Surface a Match-promotion alert if the destination collection is a mutual promotion. No backend fetch. */
    private fun emitMatchAlert(accountId: Long, destination: AccountCollectionType?): Boolean {
        // Returns false without emitting when the destination gives no match kind or the account
        // is no longer in the store.
        val matchKind = mutualKindFor(destination) ?: return false
        val account = store.getById(accountId) ?: return false
        RelationEvents.emitMatch(RelationEvent.MutualMatch(account = account, kind = matchKind))
        return true
    }

    /**
     * True while tx_relation is below Message. Check BEFORE sending — after a
     * successful send, the optimistic update raises tx_relation to Message.
     */
    private fun isFirstMessage(accountId: Long): Boolean =
        (store.getById(accountId)?.relation?.tx_relation ?: RelationType.None).lessThan(RelationType.Message)

    /**
     * Re-shelve the recipient: removes it from every target collection and from [AccountCollectionType.Match], then
     * adds it to each target collection (the mutual set built from MutualMessage when rx ≥ Interest). Returns
     * MutualMessage, or null, so callers can surface a match alert without a second lookup.
     */
    private suspend fun reshelve(accountId: Long, rxBefore: RelationType): AccountCollectionType? {
        // MutualMessage is chosen only when rx is Interest or higher; null means only the base set
        // from withMutual is used and no alert follows.
        val matchKind = if (rxBefore.largerThanOrEqual(RelationType.Interest)) AccountCollectionType.MutualMessage else null
        val desired: Set<AccountCollectionType> = (if (matchKind != null) setOf(matchKind) else emptySet()).withMutual()
        // Removing first and then adding leaves the account in every desired collection and in no
        // Match collection.
        store.removeFromAllCollections(accountId) { it in desired || it is AccountCollectionType.Match }
        desired.forEach { store.getStore(it).add(accountId) }
        return matchKind
    }

    /** On a 403 account-block-rx, run [RxBlockWorkflow]. */
    private suspend fun runRxBlockIfBlocked(accountId: Long, error: Throwable) {
        // Only a 403 whose API error name is AccountBlockRX triggers the block workflow; every
        // other error is just returned.
        if (error is BackendException
            && error.getStatusCode() == 403
            && error.toApiError().getErrorName() == APIErrors.AccountBlockRX.apiName
        ) {
            rxBlockWorkflow.run(accountId)
        }
    }

    /** Re-applies the optimistic state and re-shelving from the account's current relation; optionally emits the match alert. */
    suspend fun postFix(accountId: Long, allowMatchAlert: Boolean) {
        // Works from the current relation, so applyAccountState is a no-op once tx is Message, but
        // reshelving still runs.
        val relation = store.getById(accountId)?.relation
        applyAccountState(accountId, relation?.tx_relation ?: RelationType.None)
        val destination = reshelve(accountId, relation?.rx_relation ?: RelationType.None)
        if (allowMatchAlert) emitMatchAlert(accountId, destination)
    }

    // ---- Fire-and-forget variant (returns AppResult immediately) ----

    /**
     * Optimistic state-only send: returns immediately, applies the optimistic state mutation in the background.
     * Only logs a warning if tx_relation is already Message or higher.
     */
    fun run(accountId: Long, tag: String, pending: Boolean): AppResult<Unit> {
        val account = store.getById(accountId)
        val txBefore = account?.relation?.tx_relation ?: RelationType.None
        // Success is returned even though nothing is applied, so callers treat a repeat send as
        // completed.
        if (txBefore.largerThanOrEqual(RelationType.Message)) {
            BaseLog.w("TxMessageWorkflow", "run: account $accountId already tx_relation >= Message — UI/collections out of sync")
            return AppResult.Success(Unit)
        }
        val rxBefore = account?.relation?.rx_relation ?: RelationType.None
        // Launched in the scope, so the state change lands after run returns and callers cannot
        // see it right away.
        scope.launch { applyAsync(accountId, txBefore, rxBefore, pending) }
        return AppResult.Success(Unit)
    }

    /**
     * Send-or-queue a message. For a first message, decrements the allowance and
     * runs the optimistic pipeline once sent or queued. A rejection may trigger
     * [RxBlockWorkflow].
     */
    suspend fun sendMessage(participantId: Long, content: String): ConversationSendResult {
        // The same isFirst value goes to the repository, so the send and the pipeline agree on
        // whether this is a first message.
        val isFirst = isFirstMessage(participantId)
        // The allowance is decremented before the backend answers, and the Rejected branch leaves
        // it as it is.
        if (isFirst) decrementAllowanceIfApplicable(participantId)
        return when (val result = conversationRepository.sendMessage(participantId, content, isFirst)) {
            ConversationSendResult.Sent -> {
                if (isFirst) run(participantId, "TxMessageWorkflow", pending = false)
                result
            }
            ConversationSendResult.Queued -> {
                // Queued: run the pipeline with the pending flag so the outbox tracks it.
                if (isFirst) run(participantId, "TxMessageWorkflow", pending = true)
                result
            }
            is ConversationSendResult.Rejected -> {
                // A rejected send skips the optimistic pipeline, so the relation and collections
                // stay as they were.
                runRxBlockIfBlocked(participantId, result.error)
                result
            }
        }
    }

    // ---- Non-optimistic variant (returns SendMessageResult directly) ----

    /**
     * Non-optimistic send: waits for the backend, then runs the optimistic
     * state-commit pipeline only on success. Failure paths skip state commit
     * entirely and may trigger [RxBlockWorkflow].
     */
    suspend fun sendMessageNow(participantId: Long, content: String): SendMessageResult {
        // The allowance is decremented only for a confirmed first message, read before the send;
        // decrementAllowanceIfApplicable's own rx/tx thresholds then decide whether anything is decremented.
        val isFirst = isFirstMessage(participantId)
        return when (val result = conversationRepository.sendMessageNow(participantId, content)) {
            is SendMessageResult.Sent -> {
                if (isFirst) decrementAllowanceIfApplicable(participantId)
                // run returns early with a warning when tx is already Message or higher, so state
                // changes only for a first message.
                run(participantId, "TxMessageWorkflow", pending = false)
                result
            }
            is SendMessageResult.Failed -> {
                runRxBlockIfBlocked(participantId, result.error)
                result
            }
        }
    }

    companion object
}
