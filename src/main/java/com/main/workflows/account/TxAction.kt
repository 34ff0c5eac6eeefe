package com.main.workflows.account

/**
 * Actions whose local post-fix is routed by [postFixTxAction].
 */
enum class TxAction {
    /**
     * Every constant needs a branch in postFixTxAction.
     */
    Interest,
    Message,
    Reject,
    Block,
    Unblock,
    Unmatch,
    Visit,
    ClearRxNew,
}
