/*
 * Dispatches a finished tx action to the matching workflow's postFix on the shared AppModule
 * instance; only Interest and Message receive allowMatchAlert.
 */
@file:JvmName("TxActionKt")

package com.main.workflows.account

import com.main.di.AppModule

/**
 * Routes a TxAction to the postFix of the matching workflow.
 */
suspend fun postFixTxAction(
    action: TxAction,
    accountId: Long,
    allowMatchAlert: Boolean,
): Any? {
    val di = AppModule.instance
    // As an expression over the enum, this when must cover every TxAction, so a new constant fails
    // to compile until routed here.
    return when (action) {
        TxAction.Interest   -> di.txInterestWorkflow.postFix(accountId, allowMatchAlert)
        TxAction.Message    -> di.txMessageWorkflow.postFix(accountId, allowMatchAlert)
        TxAction.Reject     -> di.txRejectWorkflow.postFix(accountId)
        TxAction.Block      -> di.txBlockWorkflow.postFix(accountId)
        TxAction.Unblock    -> di.txUnblockWorkflow.postFix(accountId)
        TxAction.Unmatch    -> di.txUnmatchWorkflow.postFix(accountId)
        TxAction.Visit      -> di.txVisitWorkflow.postFix(accountId)
        // ClearRxNew reuses the visit workflow.
        TxAction.ClearRxNew -> di.txVisitWorkflow.postFixClearRxNew(accountId)
    }
}
