package com.main.repository

import android.content.Context
import com.main.apis.client.ApiServiceFactory
import com.main.apis.models.AccountModel
import com.main.apis.models.FeedItemModel
import com.main.apis.models.FeedModel
import com.main.common.AppResult
import com.main.devutilities.BaseLog
import com.main.enums.BenefitType
import com.main.models.membership.Benefit
import com.main.pages.feature.feed.enums.FeedItemType
import com.main.stores.UserStore
import com.main.stores.account.AccountStore
import com.main.stores.feed.FeedStore
import java.util.UUID

/**
 * The UI-facing facade for the feed: refresh/load-more and reconciling displayed items
 * against the [AccountStore]. Delegates storage to [store].
 */
class FeedRepository(
    private val context: Context,
    private val store: FeedStore,
    private val accountStore: AccountStore,
) {
    /** Whether the stored feed is still fresh. */
    val isFresh: Boolean get() = store.isFresh()

    /** The store's feed snapshot. */
    val snapshot = store.snapshot

    /** Fetch the first page, overwriting the snapshot. */
    suspend fun refresh(): AppResult<Unit> = loadPage(cursor = null)

    /** Load the next page if there is one. */
    suspend fun loadMore(): AppResult<Unit> {
        // A null cursor means there is no next page, so this returns success without a request.
        val cursor = store.snapshot.value.cursorNext ?: return AppResult.Success(Unit)
        return loadPage(cursor)
    }

    private suspend fun loadPage(cursor: String?): AppResult<Unit> {
        // The feed is fetched per user, so no request is made without a signed-in user id.
        val userId = UserStore.instance.user?.id?.toString()
            ?: return AppResult.Error("not authenticated")
        val resp = try {
            ApiServiceFactory.getFeedApi().getFeed(userId, cursor)
        } catch (e: Throwable) {
            // Any exception from the call is logged with its cursor and reported as an error
            // result, not rethrown.
            BaseLog.w("FeedRepository", "feed($cursor) failed: ${e.message}")
            return AppResult.Error("feed load failed")
        }
        // A response without a body becomes an error that carries the response status.
        val feed = resp.model ?: return AppResult.Error("feed load failed", resp.status)
        val items = prepare(feed)
        // Store every account the page carries: single accounts first, then list accounts.
        val embedded = items.flatMap { it.accounts }
        // Accounts are stored before the snapshot changes, so lookups in overlayAndFilter find
        // them once the new items are visible.
        accountStore.putAll(items.mapNotNull { it.account } + embedded)
        // page 1 replaces the snapshot; any further page appends.
        if (cursor == null) {
            store.replace(items, feed.cursor_next, feed.total_count)
        } else {
            store.append(items, feed.cursor_next, feed.total_count)
        }
        return AppResult.Success(Unit)
    }

    /**
     * Drops unsupported item types, picks a benefit type for checkout items (falling back to
     * the item's own) and gives every item a fresh uuid.
     */
    private fun prepare(feed: FeedModel): List<FeedItemModel> =
        feed.feed_items
            .filter { FeedItemType.from(it.type, it.subtype) != FeedItemType.NotSupported }
            .map { item ->
                val parsed = FeedItemType.from(item.type, item.subtype)
                // Boost items get a random boost type on every load. A null membership benefit
                // keeps the item's own benefitType.
                val benefit: BenefitType? = when (parsed) {
                    FeedItemType.CheckoutMembership ->
                        Benefit.generateBenefit(context)?.type
                    FeedItemType.CheckoutBoost ->
                        BenefitType.boostTypes().random()
                    else -> null
                }
                // The uuid is new on every load, so the same server item gets a different uuid
                // after each refresh.
                item.copy(
                    benefitType = benefit?.name ?: item.benefitType,
                    key = UUID.randomUUID().toString(),
                )
            }

    /**
     * Reconciles feed items against the [AccountStore]: re-looks up every account an item
     * carries and swaps in the stored copy, then hides the item when the relation is
     * blocked (`tx_block`) or unmatched (`tx_unmatch`).
     */
    fun overlayAndFilter(items: List<FeedItemModel>): List<FeedItemModel> =
        overlayAndFilter(items) { id -> accountStore.getById(id) }

    companion object {
        internal fun overlayAndFilter(
            items: List<FeedItemModel>,
            lookup: (Long) -> AccountModel?,
        ): List<FeedItemModel> {
            // An account with no relation counts as visible. A null account never does.
            fun isVisible(acct: AccountModel?): Boolean =
                acct != null && acct.relation?.tx_block != true && acct.relation?.tx_unmatch != true
            return items.mapNotNull { item ->
                val t = FeedItemType.from(item.type, item.subtype)
                when (t) {
                    // Single-account carriers — overlay the carried account, drop if
                    // it is missing, blocked or unmatched.
                    FeedItemType.Match, FeedItemType.RelationDefault,
                    FeedItemType.RelationMessage, FeedItemType.RelationInterestMutual,
                    FeedItemType.RelationMessageMutual -> {
                        // The stored copy wins; the carried account is used only when the lookup
                        // finds nothing.
                        val a = item.account?.let { lookup(it.id) ?: it }
                        if (isVisible(a)) item.copy(account = a) else null
                    }
                    // Search carries a LIST of accounts — keep the item if ≥1 survives.
                    FeedItemType.Search -> {
                        val overlaid = item.accounts
                            .map { lookup(it.id) ?: it }
                            .filter(::isVisible)
                        // A Search item whose account list is empty is always dropped.
                        if (overlaid.isEmpty()) null else item.copy(accounts = overlaid)
                    }
                    else -> item
                }
            }
        }
    }
}
