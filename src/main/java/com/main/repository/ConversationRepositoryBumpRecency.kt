/*
 * Stamps the participant's relation with the current time, then moves the participant to the top
 * of both mutual stores.
 */
package com.main.repository

import com.main.stores.account.AccountCollectionType
import java.util.Date

suspend fun ConversationRepository.bumpRecency(participantId: Long) {
    accountStore.transformById(participantId) { account ->
        val relation = account.relation ?: return@transformById account
        account.copy(relation = relation.copy(updatedAt = Date())) ?: account
    }
    accountStore.getStore(AccountCollectionType.MutualMessage).moveToTop(participantId)
    accountStore.getStore(AccountCollectionType.Mutual).moveToTop(participantId)
}
