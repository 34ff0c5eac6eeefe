/*
 * Reads an account's stored relation and maps its list type to one destination collection, sorted
 * newest-first where the collection takes a sort. It then adds the account id there. Received
 * interests and messages are also added to the combined rx relation list. Collections are only
 * added to here, never cleared.
 */
package com.main.workflows.account

import com.main.apis.models.RelationModel
import com.main.enums.relation.RelationListType
import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.stores.account.AccountCollectionType
import com.main.stores.account.AccountStore

/**
 * Adds one account to the collections its current relation data puts it in.
 */
class AccountListReconciler(
    private val store: AccountStore,
) {
    companion object {
        private val SORT = RelationRxSort.Newest
    }

    suspend fun shelve(accountId: Long) {
        // Missing accounts or relations end the call silently.
        val relation = store.getById(accountId)?.relation ?: return
        reshelve(accountId, relation)
    }

    private suspend fun reshelve(accountId: Long, relation: RelationModel) {
        // Unmatched accounts are not shelved anywhere.
        if (relation.tx_unmatch == true) return
        // When no list type can be derived, nothing is shelved.
        val type = RelationListType.from(relation) ?: return
        val destination = when (type) {
            RelationListType.Block -> AccountCollectionType.TxBlock
            RelationListType.Visit -> AccountCollectionType.RxVisit(SORT)
            RelationListType.Interest -> AccountCollectionType.RxInterest(SORT)
            RelationListType.Message -> AccountCollectionType.RxMessage(SORT)
            RelationListType.InterestMutual -> AccountCollectionType.MutualInterest
            RelationListType.MessageMutual -> AccountCollectionType.MutualMessage
            // These combined list types have no single destination and are skipped.
            RelationListType.RelationRx, RelationListType.RelationMutual -> return
        }
        store.getStore(destination).add(accountId)
        // Received interests and messages also go into the combined relation list.
        if (type != RelationListType.Interest && type != RelationListType.Message) return
        store.getStore(AccountCollectionType.RxRelation(SORT)).add(accountId)
    }
}
