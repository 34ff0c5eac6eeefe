package com.main.workflows.account

import com.main.apis.models.AccountModel
import com.main.di.AppModule
import com.main.enums.APIErrors
import com.main.enums.interfaces.largerThanOrEqual
import com.main.outbox.RelationOutbox
import com.main.stores.account.AccountCollectionType
import java.util.HashMap

/**
 * Handles a rejected relation patch. An `AccountBlockRX` rejection is applied
 * locally as an rx block; every other rejection is ignored here.
 */
suspend fun handleRelationRejection(accountId: Long, rejected: RelationPatchOutcome.Rejected) {
    // A null errorName never matches, so that rejection is ignored.
    if (rejected.errorName == APIErrors.AccountBlockRX.apiName) {
        AppModule.instance.rxBlockWorkflow.run(accountId)
        return
    }
}

/**
 * Maps a destination collection to the kind of mutual match it stands for, or null.
 */
fun mutualKindFor(destination: AccountCollectionType?): RelationEvent.MutualMatch.Kind? = when (destination) {
    AccountCollectionType.MutualMessage -> RelationEvent.MutualMatch.Kind.Message
    AccountCollectionType.MutualInterest -> RelationEvent.MutualMatch.Kind.Interest
    else -> null
}

/**
 * Keeps the tx_* fields of [existing] when [incoming] carries a lower tx_relation.
 */
fun preserveTxSide(existing: AccountModel?, incoming: AccountModel): AccountModel {
    // With nothing cached, or no incoming relation, incoming is used unchanged.
    val cached = existing?.relation ?: return incoming
    val parsed = incoming.relation ?: return incoming
    // When this check fails, tx_relation and all rx_* fields still come from incoming.
    if (parsed.tx_relation.largerThanOrEqual(cached.tx_relation)) return incoming
    return incoming.copy(
        relation = parsed.copy(
            tx_relation_type = cached.tx_relation_type,
            tx_block = cached.tx_block,
            tx_reject = cached.tx_reject,
            tx_unmatch = cached.tx_unmatch,
            tx_interest_datetime = cached.tx_interest_datetime,
        )
    )
}

/**
 * Queues [patch] for [accountId] in [outbox] and reports it as queued.
 */
fun submitRelationPatch(
    accountId: Long,
    patch: Map<String, Any?>,
    action: TxAction,
    outbox: RelationOutbox,
    matchAlertShown: Boolean = false,
): RelationPatchOutcome {
    // This always queues and returns Queued; Rejected is never produced here.
    outbox.enqueue(
        accountId,
        patch,
        action,
        matchAlertShown,
    )
    return RelationPatchOutcome.Queued
}
