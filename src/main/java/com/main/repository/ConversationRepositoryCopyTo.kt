/*
 * Mirrors a conversation thread into one account's messages_latest preview. Each thread change
 * maps its messages to message models and replaces the preview unless previewUnchanged reports no
 * difference. The collect call suspends for as long as the thread keeps emitting.
 */
package com.main.repository

import com.main.enums.interfaces.largerThan
import com.main.enums.relation.RelationType
import com.main.stores.bridge.toMessageModel
import com.main.stores.conversation.ConversationThreadStore

suspend fun ConversationRepository.copyTo(
    thread: ConversationThreadStore,
    accountId: Long,
) {
    thread.changes.collect { change ->
        val messages = change.thread.messages
        // An empty thread leaves the stored preview as it was instead of clearing it.
        if (messages.isEmpty()) return@collect

        accountStore.transformById(accountId) { account ->
            val relation = account.relation
            // Both rx_relation and tx_relation must pass largerThan against Interest; a null
            // relation counts as not accepted.
            val bothAccepted = relation?.rx_relation?.largerThan(RelationType.Interest) == true &&
                relation.tx_relation.largerThan(RelationType.Interest)

            // Once both sides are accepted, the preview keeps only the newest message; for
            // example, a five-message thread yields one entry, otherwise five.
            val sourceMessages =
                if (bothAccepted) listOf(messages.last()) else messages
            val latestMessages = sourceMessages.map { it.toMessageModel() }
            val previous = account.messages_latest ?: emptyList()

            if (previewUnchanged(latestMessages, previous, bothAccepted)) {
                account
            } else {
                account.copy(messages_latest = latestMessages)
            }
        }
    }
}
