/*
 * Fetches feed pages for the logged-in user from the feed API and stores them in the default
 * Realm. A null token replaces the stored feed with the first page, and a token appends the next
 * page after the stored items. Before storing, checkout items get a benefit type, unsupported
 * items are dropped and item accounts are written through AccountController, all inside one safe
 * transaction per page. cleanup runs on its own against a stored feed, pruning accounts and items
 * whose account is missing, blocked or unmatched.
 */
package com.main.pages.feature.feed.controllers

import android.content.Context
import com.main.apis.client.ApiServiceFactory
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.FeedApi
import com.main.controllers.account.AccountController
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.enums.BenefitType
import com.main.models.account.Account
import com.main.models.feed.FeedItem
import com.main.models.membership.Benefit
import com.main.modelsapi.FeedDataApi
import com.main.pages.feature.feed.enums.FeedItemType
import com.main.stores.UserStore
import com.main.threads.AppIO
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import org.joda.time.DateTime

class FeedController {

    fun feed(context: Context, nextToken: String?): Observable<FeedDataApi> {
        // With no logged-in user the Observable completes empty and the API is never called.
        val userId = UserStore.instance.getUser()?.id?.toString() ?: return Observable.empty()

        return when (nextToken) {
            // observeOn moves the doOnNext side effects, including the Realm write, onto the AppIO
            // scheduler.
            null -> feedClient
                    .getFeedObservable(userId, null)
                    .observeOn(AppIO.scheduler)
                    .doOnNext { api -> generateBenefitAndRefresh(this, context, api) }
                    .doOnError { ErrorUtility.handleFailure(it) }
            else -> feedClient
                    .getFeedObservable(userId, nextToken)
                    .observeOn(AppIO.scheduler)
                    .doOnNext { api -> generateBenefitAndAppend(this, context, api) }
                    .doOnError { ErrorUtility.handleFailure(it) }
        }
    }

    ///Helpers
    private fun generateBenefitAndRefresh(
            controller: FeedController,
            context: Context,
            feedApi: FeedDataApi
    ) {
        // The benefit is set on the response objects before the transaction, so the copied items
        // carry benefitType into the store.
        controller.generateBenefit(context, feedApi)
        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { safeRealm -> controller.refreshActivity(safeRealm, feedApi) }
        }
    }

    private fun generateBenefitAndAppend(
            controller: FeedController,
            context: Context,
            feedApi: FeedDataApi
    ) {
        controller.generateBenefit(context, feedApi)
        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { safeRealm -> controller.append(safeRealm, feedApi) }
        }
    }

    fun cleanup(list: FeedDataApi) {
        // Returns early when the list or its items are no longer valid Realm objects.
        if (!list.isValid || !list.feed_items.isValid) return
        // A missing account or a blocked / unmatched relation marks the account for removal
        val validityCheckBlock = { account: Account? ->
            account == null || account.relation?.tx_block == true || account.relation?.tx_unmatch == true
        }

        // The iterator comes from the stored list, so iterator.remove() inside the transaction
        // deletes items from that list.
        list.feed_items.iterator().also { iterator ->
            Realm.getDefaultInstance().use { realm ->
                realm.executeSafeTransaction { safeWriteRealm -> cleanupItemsInRealm(iterator, validityCheckBlock, safeWriteRealm) }
            }
        }
    }

    ///Realm
    private fun cleanupItemsInRealm(
            iterator: MutableIterator<FeedItem>,
            validityCheckBlock: (Account?) -> Boolean,
            realm: Realm
    ) {
        if (realm.isClosed) return
        // The closed check on each pass stops the loop if the realm closes partway through.
        while (iterator.hasNext() && !realm.isClosed) {
            val feedItem = iterator.next()
            if (!feedItem.isValid || !feedItem.accounts.isValid)
                continue
            val account = feedItem.account
            if (account != null && !account.isValid)
                continue

            when (feedItem.itemType) {
                // Search items hold several accounts; flagged ones are pruned and the item goes
                // once none remain, so [blocked A, B] keeps B while [blocked A] removes the item.
                FeedItemType.Search -> {
                    if (!realm.isClosed && feedItem.accounts.isNotEmpty())
                        feedItem.accounts.removeAll(validityCheckBlock)
                    if (!realm.isClosed && feedItem.accounts.isEmpty())
                        iterator.remove()
                }
                // These item types are removed only when their single account exists and is
                // blocked or unmatched; a null account leaves the item in place.
                FeedItemType.Match,
                FeedItemType.RelationDefault,
                FeedItemType.RelationMessage,
                FeedItemType.RelationInterestMutual,
                FeedItemType.RelationMessageMutual -> {
                    if (!realm.isClosed) {
                        val itemAccount = feedItem.account
                        if (itemAccount != null && validityCheckBlock(itemAccount)) {
                            iterator.remove()
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    private fun refreshActivity(realm: Realm?, newFeedData: FeedDataApi?) {
        realm ?: return
        updateRealmAccountsWithFeed(newFeedData, realm)

        // Create final copy of feed data
        val feedData = FeedDataApi.readSync(realm)
        // The stored list is stamped with the current time and emptied, so a refresh never keeps
        // items from earlier pages.
        feedData.timestamp = DateTime().toString()
        feedData.feed_items.clear()
        // Keys restart at the item's position, giving 0..n-1 for the first page.
        newFeedData?.feed_items?.forEachIndexed { index, feedItem -> feedItem?.setKeys(index) }
        newFeedData?.feed_items?.let { feedData.feed_items.addAll(realm.copyFromRealm(it)) }
        newFeedData?.let { feedData.updateMeta(it) }

        // Persist results
        realm.copyToRealmOrUpdate(feedData)
    }

    private fun append(realm: Realm?, newFeedData: FeedDataApi?) {
        realm ?: return
        updateRealmAccountsWithFeed(newFeedData, realm)

        val feedData = FeedDataApi.readSync(realm)
        // Keys continue after the stored items: a last key of 9 gives 10, 11 and so on, and an
        // empty list starts at size 0.
        val lastKey = feedData.feed_items.lastOrNull()?.key?.plus(1) ?:
                feedData.feed_items.size
        newFeedData?.feed_items?.forEachIndexed { index, feedItem -> feedItem?.setKeys(index + lastKey) }
        newFeedData?.feed_items?.let { feedData.feed_items.addAll(realm.copyFromRealm(it)) }
        newFeedData?.let { feedData.updateMeta(it) }

        // Persist results
        realm.copyToRealmOrUpdate(feedData)
    }

    private fun updateRealmAccountsWithFeed(newFeedData: FeedDataApi?, realm: Realm) {
        newFeedData?.feed_items?.listIterator()?.run {
            while (hasNext()) {
                val item = next()
                // NotSupported items are removed from the response list here, so they are never
                // keyed or stored.
                if (item.itemType == FeedItemType.NotSupported) {
                    remove()
                } else {
                    val seenAt = DateTime().toString()
                    if (item.account != null) {
                        // The item is written back with the account returned by
                        // updateAccountRealm.
                        item.account = AccountController.updateAccountRealm(realm, item.account)
                        set(item)
                    } else if (item.accounts?.isEmpty() != true) {
                        // All accounts of a multi-account item share one seenAt time.
                        AccountController.updateAccountsRealm(realm, item.accounts, seenAt)
                    }
                }
            }
        }
    }

    private fun generateBenefit(context: Context, feedApi: FeedDataApi?) {
        feedApi ?: return

        for (item in feedApi.feed_items) {
            val benefit = when (item.itemType) {
                // CheckoutBoost picks a random boost type; a null result leaves benefitType
                // unchanged.
                FeedItemType.CheckoutMembership -> Benefit.generateBenefit(context)?.type
                FeedItemType.CheckoutBoost -> BenefitType.boostTypes().random()
                else -> null
            }

            if (benefit != null) {
                item.benefitType = benefit.name
            }
        }
    }

    /**
     * The getter asks ApiServiceFactory for the feed API on every access.
     */
    private val feedClient: FeedApi get() = ApiServiceFactory.getFeedApi()
}
