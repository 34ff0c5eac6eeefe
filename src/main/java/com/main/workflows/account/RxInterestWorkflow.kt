package com.main.workflows.account

import com.main.apis.models.AccountModel
import com.main.common.AppResult
import com.main.controllers.UserBadgeController
import com.main.devutilities.BaseLog
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.stores.account.AccountCollectionType
import com.main.stores.account.withMutual
import com.main.stores.account.AccountStore

/**
 * RX Interest postFix.
 *
 * Behavior:
 *   - Store the account with its local tx side preserved
 *   - Pick the target collection (RxInterest, MutualInterest or MutualMessage) from the tx relation
 *   - Remove the account from all other collections except Match and Search
 *   - Existing entries in the target collections → move to top, otherwise add
 *   - Update the badge for the target
 */
class RxInterestWorkflow(
    private val store: AccountStore,
) {
    companion object {
        private const val TAG = "RxInterestWorkflow"
    }

    /**
     * Out-of-sync state is only logged. The post-fix still runs and can raise the badge again.
     */
    suspend fun run(account: AccountModel): AppResult<Unit> {
        //1. **** Preserve local context before post-fix mutation
        val existing = store.getById(account.id)
        // An account not yet in the store counts as None, so a first sighting never warns.
        val currentRel = existing?.relation?.rx_relation ?: RelationType.None
        if (currentRel.largerThanOrEqual(RelationType.Interest)) {
            BaseLog.w(TAG, "run: account ${account.id} already rx_relation >= Interest — UI/collections out of sync")
        }
        // 2. **** Capture visibility before mutation to drive exact keep/remove behavior.
        val wasInMutualMessage = store.getStore(AccountCollectionType.MutualMessage).hasAccount(account.id)

        //3. **** Upsert updated account into store
        val updated = preserveTxSide(existing, account)
        store.put(updated)

        //4. **** Determine target collections before mutating them so mutual/search positions stay preserved.
        val sort     = RelationRxSort.Newest
        // This is read from the upserted model, so the preserved local tx side decides the target,
        // not the incoming one.
        val txRel    = updated.relation?.tx_relation ?: RelationType.None
        // Branch order matters: existing MutualMessage membership wins, then tx Message before tx
        // Interest, so an rx Interest never moves a message mutual down to MutualInterest.
        val target = when {
            // Already in MutualMessage → MutualMessage must stay visible.
            wasInMutualMessage -> AccountCollectionType.MutualMessage
            // tx already Message, rx just confirmed Interest → MutualMessage.
            txRel == RelationType.Message -> AccountCollectionType.MutualMessage
            // tx already Interest, rx just confirmed Interest → mutual interest.
            txRel == RelationType.Interest -> AccountCollectionType.MutualInterest
            else -> AccountCollectionType.RxInterest(sort)
        }
        // A plain rx target also syncs the combined list. For example, RxInterest(Newest) gives
        // {RxInterest(Newest), RxRelation(Newest)} before withMutual.
        val syncCollections = (
            if (target is AccountCollectionType.RxInterest) setOf(target, AccountCollectionType.RxRelation(sort))
            else setOf(target)
        ).withMutual()

        // Keep the target collections plus Match and Search; drop the account everywhere else.
        store.removeFromAllCollections(account.id) { collectionType ->
            collectionType in syncCollections
                    || collectionType is AccountCollectionType.Match
                    || collectionType is AccountCollectionType.Search
        }
        syncCollections.forEach { collectionType ->
            val collectionStore = store.getStore(collectionType)
            // Moving an existing entry keeps one occurrence per collection instead of adding a
            // duplicate.
            if (collectionStore.hasAccount(account.id)) collectionStore.moveToTop(account.id) else collectionStore.add(account.id)
        }

        // 5. **** Update badge based on target
        if (target is AccountCollectionType.RxInterest) {
            UserBadgeController.increment(RelationListType.Interest)
        } else if (target == AccountCollectionType.MutualInterest) {
            UserBadgeController.increment(RelationListType.InterestMutual)
        } else if (target == AccountCollectionType.MutualMessage && !wasInMutualMessage) {
            // Only a new entry into MutualMessage counts; staying there leaves the badge
            // unchanged.
            UserBadgeController.increment(RelationListType.MessageMutual)
        }

        // No branch returns a failure result.
        return AppResult.Success(Unit)
    }
}
