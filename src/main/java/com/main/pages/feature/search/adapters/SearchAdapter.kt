/*
 * Feeds a RecyclerView grid of account cards, optionally preceded by one header item and followed
 * by at most one trailing item: a progress view while more results exist, or a few-results view.
 * Every position is shifted by headerCount, so getItemViewType, onBindViewHolder and the diff
 * callback add or subtract it to keep account index and adapter position aligned. Data arrives
 * through replace, which reloads everything, or submit, which diffs the accounts and then notifies
 * the trailing item separately. A per-account map of relation overlay flags is read and updated on
 * each bind and cleared on replace.
 */
package com.main.pages.feature.search.adapters

import android.content.Context
import android.util.LongSparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.main.apis.models.AccountModel
import com.main.components.indicators.CHasMoreView
import com.main.components.profile.gesture.GestureProfileCardListener
import com.main.components.profile.gesture.GestureProfileCardWrapper
import com.main.pages.feature.search.enums.SearchSort
import com.main.pages.feature.search.views.SearchFewResultsView
import com.main.pages.feature.search.views.SearchHeaderItem

internal class SearchAdapter(
    private val context: Context,
    private var columns: Int,
    private val showFewResultEOLView: Boolean,
    private var searchSort: SearchSort?,
    private val showGuideHeader: Boolean = false,
) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {
    /**
     * Forwards DiffUtil updates computed on the bare account list, shifting each position by
     * offset so the header is skipped; with offset 1, an insert at list index 0 becomes
     * notifyItemRangeInserted(1, count).
     */
    class OffsetListUpdateCallback(
        private val adapter: RecyclerView.Adapter<*>,
        private val offset: Int,
    ) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) =
            adapter.notifyItemRangeInserted(position + offset, count)

        override fun onRemoved(position: Int, count: Int) =
            adapter.notifyItemRangeRemoved(position + offset, count)

        override fun onMoved(fromPosition: Int, toPosition: Int) =
            adapter.notifyItemMoved(fromPosition + offset, toPosition + offset)

        override fun onChanged(position: Int, count: Int, payload: Any?) =
            adapter.notifyItemRangeChanged(position + offset, count, payload)
    }

    /**
     * Items match by id, while contents compare with AccountModel equality, which decides whether
     * a matched card is rebound.
     */
    class AccountDiff(
        private val oldList: List<AccountModel>,
        private val newList: List<AccountModel>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    class ViewHolder(container: ViewGroup) : RecyclerView.ViewHolder(container)
    private var gestureListener: GestureProfileCardListener? = null

    // Header offset: when guide is visible, the header view counts as item 0
    private val headerCount = if (showGuideHeader) 1 else 0

    enum class SearchGridViewType {
        Account,
        AccountLarge,
        Progress,
        FewResults,
        Header,
    }

    private var accounts: List<AccountModel> = listOf()
    private var hasMore = false
    private val hasRelationOverlayMap = LongSparseArray<Boolean>()

    /**
     * Picks the single item after the accounts: progress while more pages exist, else few-results
     * only when enabled and at least one account is shown, else nothing; hasMore false, 3 accounts
     * and the flag on gives FewResults.
     */
    private fun trailingType(hasMore: Boolean, accountCount: Int): SearchGridViewType? = when {
        hasMore -> SearchGridViewType.Progress
        showFewResultEOLView && accountCount > 0 -> SearchGridViewType.FewResults
        else -> null
    }

    /**
     * With the header shown, 5 accounts and hasMore true, the count is 1 + 5 + 1 = 7.
     */
    override fun getItemCount(): Int =
        headerCount + accounts.size + if (trailingType(hasMore, accounts.size) != null) 1 else 0

    override fun getItemId(position: Int): Long = 0L

    override fun getItemViewType(position: Int): Int {
        if (position < headerCount) {
            return SearchGridViewType.Header.ordinal
        }
        val pos = position - headerCount
        // With columns 3 and no header, positions 0 and 2 are AccountLarge and 1, 3, 4 and later
        // are Account; the pos < accounts.size check keeps the trailing item from being typed as a
        // card when there are fewer accounts than columns.
        return when {
            // within the first [columns] items,
            pos < columns &&
                // we use a zigzag pattern: card 0 large, card 1 small, card 2 large;
                pos and 0x1 == 0 &&
                pos < accounts.size ->
                SearchGridViewType.AccountLarge.ordinal

            // every other account gets a normal card
            pos < accounts.size -> SearchGridViewType.Account.ordinal

            // trailing item after the accounts: progress or few-results view
            else -> trailingType(hasMore, accounts.size)?.ordinal
                ?: SearchGridViewType.Progress.ordinal
        }
    }

    /**
     * Any type not matched here, including Progress, gets a CHasMoreView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val promotedAccountView = when (viewType) {
            SearchGridViewType.Account.ordinal -> GestureProfileCardWrapper(context).apply {
                setCardRatio("4:5")
            }
            SearchGridViewType.AccountLarge.ordinal -> GestureProfileCardWrapper(context).apply {
                setCardRatio("3:5")
            }

            SearchGridViewType.FewResults.ordinal -> SearchFewResultsView(context)
            SearchGridViewType.Header.ordinal -> SearchHeaderItem(context)

            else -> CHasMoreView(context)
        }
        return ViewHolder(promotedAccountView)
    }

    /**
     * Only account rows receive data; header, progress and few-results views are left as created.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder.itemViewType == SearchGridViewType.Account.ordinal ||
            holder.itemViewType == SearchGridViewType.AccountLarge.ordinal
        ) {
            // Returns early if the position, minus the header, no longer maps to an account.
            val account = accounts.getOrNull(position - headerCount)
                ?: return
            val profileCard = holder.itemView as? GestureProfileCardWrapper ?: return
            // Passes the overlay flag remembered from this id's last bind, or false for an unseen
            // id; the block shows distance only under the Nearby sort.
            profileCard.setup(
                account = account,
                hasOverlay = hasRelationOverlayMap.get(account.id) ?: false,
            ) {
                it.showDistance = searchSort == SearchSort.Nearby
                it.enableMatchScore(true, false)
            }
            // Saves the card's overlay state after setup, so a later rebind of this account on a
            // recycled view restores it.
            hasRelationOverlayMap.put(
                /* key = */ account.id,
                /* value = */ profileCard.hasRelationOverlay,
            )

            profileCard.listener = gestureListener
        }
    }

    /** Replacing the data reloads all items. */
    fun replace(newAccounts: List<AccountModel>, newHasMore: Boolean) {
        // Clearing the map drops all remembered overlay state, and notifyDataSetChanged rebinds
        // every row, including the header.
        accounts = newAccounts
        hasMore = newHasMore
        hasRelationOverlayMap.clear()
        notifyDataSetChanged()
    }

    /**
     * Sends no notification, so only rows whose type is queried afterwards get the new large-card
     * layout.
     */
    fun setColumns(columns: Int) {
        this.columns = columns
    }

    /**
     * The listener is attached during bind, so only cards bound after this call receive it.
     */
    fun setGestureListener(gestureListener: GestureProfileCardListener?) {
        this.gestureListener = gestureListener
    }

    /** Takes effect on the next bind of each card. */
    fun setSort(sort: SearchSort?) {
        searchSort = sort
    }

    /** Update the data with DiffUtil and notify only the changed items. */
    fun submit(newAccounts: List<AccountModel>, newHasMore: Boolean) {
        // Keeps the previous list and flag, because the diff and the trailing comparison need them
        // after the fields already hold the new state.
        val oldAccounts = accounts
        val oldHasMore = hasMore
        accounts = newAccounts
        hasMore = newHasMore

        DiffUtil.calculateDiff(AccountDiff(
            /* oldList = */ oldAccounts,
            /* newList = */ newAccounts,
        )).dispatchUpdatesTo(OffsetListUpdateCallback(
            /* adapter = */ this,
            /* offset = */ headerCount,
        ))

        // The trailing item lies outside the account diff and is handled here; with the header and
        // 4 new accounts, trailingPosition is 5, and it is inserted when it appears, removed when
        // it vanishes, or changed when it switches between Progress and FewResults.
        val oldTrailing = trailingType(oldHasMore, oldAccounts.size)
        val newTrailing = trailingType(newHasMore, newAccounts.size)
        val trailingPosition = newAccounts.size + headerCount

        when {
            newTrailing != null && oldTrailing == null -> notifyItemInserted(trailingPosition)
            newTrailing == null && oldTrailing != null -> notifyItemRemoved(trailingPosition)
            newTrailing != oldTrailing -> notifyItemChanged(trailingPosition)
        }
    }
}
