/*
 * Sends an interest from the user to another account. run checks the account's outgoing relation
 * and the user's interest restrictions synchronously, tracks the event and returns at once. It
 * launches the state changes on the supplied scope. That launched work decrements the user's
 * remaining interests, rewrites the account model in the store and moves the account into the
 * mutual collection that matches its incoming relation. It then adjusts badges, may emit a match
 * event and submits the relation patch through the outbox. postFix repeats the model rewrite and
 * reshelving from the current incoming relation, without badges or a patch.
 */
package com.main.workflows.account

import com.main.apis.models.AccountModel
import com.main.apis.models.RelationModel
import com.main.controllers.UserBadgeController
import com.main.controllers.UserStoreController
import com.main.devutilities.BaseLog
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.LimitInterestRestriction
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.outbox.RelationOutbox
import com.main.pages.editprofile.views.portrait.controllers.EditPortraitController
import com.main.stores.UserStore
import com.main.stores.account.AccountCollectionType
import com.main.stores.account.AccountStore
import com.main.stores.account.withMutual
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Date

class TxInterestWorkflow(
    private val store: AccountStore,
    private val outbox: RelationOutbox,
    private val scope: CoroutineScope,
) {
    fun run(accountId: Long, tag: String): TxInterestResult {
        val current = store.getById(accountId)
        val currentTxRelation = current?.relation?.tx_relation ?: RelationType.None
        // When tx_relation is already Interest or higher, run returns Sent without checking
        // restrictions, tracking or launching anything.
        if (currentTxRelation.largerThanOrEqual(RelationType.Interest)) {
            BaseLog.w(
                "TxInterestWorkflow",
                "run: account $accountId already tx_relation >= Interest — UI/collections out of sync",
            )
            return TxInterestResult.Sent
        }

        // A non-null Restricted result ends run before tracking or any state change.
        checkRestrictions(accountId)?.let { return it }

        BaseTracker.trackInterestEvent(tag, true)

        // These are read before the launch, so the badge logic sees rx_new as it was before
        // applyInterestRelation can force it to true.
        val relationBefore = current?.relation
        val rxBefore = relationBefore?.rx_relation ?: RelationType.None

        // run returns Sent before this work finishes, so nothing that happens inside applyAsync
        // can change the returned result.
        scope.launch { applyAsync(accountId, relationBefore, rxBefore) }

        return TxInterestResult.Sent
    }

    private fun checkRestrictions(accountId: Long): TxInterestResult.Restricted? {
        val user = UserStore.instance.user
        val restriction = user?.restriction
        val interestRestriction = restriction?.limitInterest()
        val hasInterestLeft = user != null && user.hasInterestsLeft()

        // ModerateStrict blocks even with interests left, while the other three limits block only
        // when none are left. A null user counts as having none left, so a DailyLimit restriction
        // with a null user yields DailyLimit.
        when {
            interestRestriction == LimitInterestRestriction.ModerateStrict ->
                return TxInterestResult.Restricted.ModerateLimit
            interestRestriction == LimitInterestRestriction.ModerateLimit && !hasInterestLeft ->
                return TxInterestResult.Restricted.ModerateLimit
            interestRestriction == LimitInterestRestriction.MembershipLimit && !hasInterestLeft ->
                return TxInterestResult.Restricted.MembershipLimit(store.getById(accountId))
            interestRestriction == LimitInterestRestriction.DailyLimit && !hasInterestLeft ->
                return TxInterestResult.Restricted.DailyLimit
        }

        // The portrait check is reached only when no interest limit applied.
        if (EditPortraitController.shouldShowPortraitRequiredDialog()) {
            return TxInterestResult.Restricted.PortraitRequired
        }

        return null
    }

    private suspend fun applyAsync(
        accountId: Long,
        relationBefore: RelationModel?,
        rxBefore: RelationType,
    ) {
        UserStoreController.decrementInterestLeft()
        applyAccountState(accountId)
        val destination = reshelve(accountId, rxBefore)
        // A pending incoming Interest or Message becomes mutual, so that list's badge drops by
        // one. The mutual badge rises only if rx_new was true beforehand.
        when (rxBefore) {
            RelationType.Interest -> {
                UserBadgeController.decrement(RelationListType.Interest)
                if (relationBefore?.rx_new == true) {
                    UserBadgeController.increment(RelationListType.InterestMutual)
                }
            }
            RelationType.Message -> {
                UserBadgeController.decrement(RelationListType.Message)
                if (relationBefore?.rx_new == true) {
                    UserBadgeController.increment(RelationListType.MessageMutual)
                }
            }
            else -> Unit
        }
        // Whether a match alert went out is passed on to the patch submission.
        val matchEmitted = emitMatchAlert(accountId, destination)
        val params = mapOf("tx_relation_type" to RelationType.Interest.apiName)
        submitRelationPatch(accountId, params, TxAction.Interest, outbox, matchEmitted)
    }

    private suspend fun applyAccountState(accountId: Long) {
        store.transformById(accountId, ::applyInterestRelation)
    }

    // Removes the account from the mutual and match collections, then adds it
    // to the mutual collections for rxBefore. Membership only — does not touch
    // RelationModel.
    private suspend fun reshelve(
        accountId: Long,
        rxBefore: RelationType,
    ): AccountCollectionType? {
        val destination = when (rxBefore) {
            RelationType.Interest -> AccountCollectionType.MutualInterest
            RelationType.Message -> AccountCollectionType.MutualMessage
            else -> null
        }

        // With no destination, fanOut is withMutual applied to an empty set.
        val fanOut = (if (destination != null) setOf(destination) else emptySet()).withMutual()

        // Removing first leaves the account only in the fanOut buckets added below. Match
        // collections are cleared in every case.
        store.removeFromAllCollections(accountId) { it in fanOut || it is AccountCollectionType.Match }
        for (bucket in fanOut) {
            store.getStore(bucket).add(accountId)
        }

        return destination
    }

    // Re-applies the interest state and reshelves the account using its
    // current rx_relation. Pass allowMatchAlert=false to skip the match alert.
    suspend fun postFix(accountId: Long, allowMatchAlert: Boolean) {
        applyAccountState(accountId)
        val rxType = store.getById(accountId)?.relation?.rx_relation ?: RelationType.None
        val destination = reshelve(accountId, rxType)
        if (allowMatchAlert) {
            emitMatchAlert(accountId, destination)
        }
    }

    private fun emitMatchAlert(accountId: Long, destination: AccountCollectionType?): Boolean {
        // No alert is sent when the destination maps to no mutual kind or the account is no longer
        // in the store. The false result is what applyAsync passes on as matchEmitted.
        val kind = mutualKindFor(destination) ?: return false
        val account = store.getById(accountId) ?: return false
        RelationEvents.emitMatch(RelationEvent.MutualMatch(account, kind))
        return true
    }

    companion object {
        private fun applyInterestRelation(model: AccountModel): AccountModel {
            val relation = model.relation ?: return model
            // This guard makes the transform idempotent, so a later postFix on an account already
            // at Interest leaves its dates and list fields unchanged.
            if (relation.tx_relation.largerThanOrEqual(RelationType.Interest)) return model
            // For example, rx_relation Message sets list_type to the MessageMutual apiName with a
            // fresh list_datetime. rx_relation None keeps both fields.
            val mutualList = when (relation.rx_relation) {
                RelationType.Interest -> RelationListType.InterestMutual.apiName
                RelationType.Message -> RelationListType.MessageMutual.apiName
                else -> null
            }
            // rx_new is forced true once rx_relation >= Interest and otherwise copies
            // rx_new. list_type and list_datetime change only for a mutual list.
            return model.copy(
                relation = relation.copy(
                    tx_relation_type = RelationType.Interest.apiName,
                    tx_reject = false,
                    tx_interest_datetime = Date(),
                    rx_new = if (relation.rx_relation.largerThanOrEqual(RelationType.Interest)) true else relation.rx_new,
                    list_type = mutualList ?: relation.list_type,
                    list_datetime = if (mutualList != null) Date() else relation.list_datetime,
                ),
            )
        }
    }
}
