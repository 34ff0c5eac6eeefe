package com.main.workflows.account

import com.main.apis.models.AccountModel
import com.main.common.AppResult
import com.main.controllers.UserBadgeController
import com.main.devutilities.BaseLog
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.repository.ConversationRepository
import com.main.stores.account.AccountCollectionType
import com.main.stores.account.withMutual
import com.main.stores.account.AccountStore

/**
 * RX Message postFix.
 *
 * Behavior:
 *   - Store the account with its local tx side preserved
 *   - Pick the target collection (RxMessage or MutualMessage) from mutual visibility and the tx relation
 *   - Remove the account from all other collections except Match and Search
 *   - Existing entries in the target collections → move to top, otherwise add
 *   - Copy the conversation for the account via the conversation repository
 *   - Update the badge for the target
 */
class RxMessageWorkflow(
    private val store: AccountStore,
    private val conversationRepository: ConversationRepository,
) {

    companion object {
        private const val TAG = "RxMessageWorkflow"
    }

    suspend fun run(account: AccountModel): AppResult<Unit> {
        //1. **** Preserve local context before post-fix mutation.
        val existing = store.getById(account.id)
        val oldRel = existing?.relation?.rx_relation ?: RelationType.None
        // This is only logged; the workflow still proceeds, including the conversation copy.
        if (oldRel.largerThanOrEqual(RelationType.Message)) {
            BaseLog.w(TAG, "run: account ${account.id} already rx_relation >= Message — UI/collections out of sync")
        }

        // 2. **** Capture visibility before mutation to drive exact keep/remove behavior.
        val wasInMutualMessage = store.getStore(AccountCollectionType.MutualMessage).hasAccount(account.id)
        // Both flags are read before any collection changes, so the removal below cannot alter
        // them.
        val wasInMutualInterest = store.getStore(AccountCollectionType.MutualInterest).hasAccount(account.id)

        //3. Upsert updated account into store
        val updated = preserveTxSide(existing, account)
        store.put(updated)

        // 4. **** Determine target collections before mutating them so mutual/search positions stay preserved.
        val sort     = RelationRxSort.Newest
        val txRel    = updated.relation?.tx_relation ?: RelationType.None
        // Either mutual membership wins first. Unlike the interest flow, tx Interest and tx
        // Message both lead to MutualMessage here.
        val target = when {
            // Already in MutualMessage → MutualMessage stays.
            wasInMutualMessage -> AccountCollectionType.MutualMessage
            // Was in MutualInterest, rx confirmed Message → upgrade to MutualMessage.
            wasInMutualInterest -> AccountCollectionType.MutualMessage
            // tx already Interest or higher → MutualMessage.
            txRel.largerThanOrEqual(RelationType.Interest) -> AccountCollectionType.MutualMessage
            else -> AccountCollectionType.RxMessage(sort)
        }
        // RxMessage(Newest) also syncs RxRelation(Newest), while mutual targets sync only
        // themselves; each set then goes through withMutual.
        val syncCollections = (
            if (target is AccountCollectionType.RxMessage) setOf(target, AccountCollectionType.RxRelation(sort))
            else setOf(target)
        ).withMutual()

        // 5. Remove from all and insert into target(s)
        store.removeFromAllCollections(account.id) { collectionType ->
            collectionType in syncCollections
                    || collectionType is AccountCollectionType.Match
                    || collectionType is AccountCollectionType.Search
        }
        syncCollections.forEach { collectionType ->
            val collectionStore = store.getStore(collectionType)
            // Existing entries move up rather than being added twice.
            if (collectionStore.hasAccount(account.id)) {
                collectionStore.moveToTop(account.id)
            } else {
                collectionStore.add(account.id)
            }
        }

        // 5b. Copy the conversation for this account; nothing is deleted here.
        val senderId = account.id
        // This runs after the collections are updated, and the account id serves as the sender id.
        conversationRepository.copyFrom(senderId)

        // 6. Update badge based on target
        if (target is AccountCollectionType.RxMessage) {
            // A previous rx Interest is superseded by the Message.
            if (oldRel == RelationType.Interest) {
                // Only a previous rx of exactly Interest is decremented, and only on the RxMessage
                // path. Mutual targets leave the Interest badge untouched.
                UserBadgeController.decrement(RelationListType.Interest)
            }
            UserBadgeController.increment(RelationListType.Message)
        } else if (target == AccountCollectionType.MutualMessage && !wasInMutualMessage) {
            // This is counted once, on first entry into MutualMessage.
            UserBadgeController.increment(RelationListType.MessageMutual)
        }

        return AppResult.Success(Unit)
    }
}
