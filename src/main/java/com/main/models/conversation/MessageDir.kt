package com.main.models.conversation

/**
 * A message's direction as the lists show it: sent, received, not yet sent, or still in progress.
 */
enum class MessageDir {
    Tx,
    Rx,
    TxUnsent,
    Progress,
}
