/*
 * Shows a list of accounts as gesture-enabled profile cards, followed by one progress row while
 * more can load. The rows come from accounts and hasMore. replace swaps both and redraws
 * everything, while submit diffs the accounts by id and then inserts or removes the trailing row.
 * The view type picks each card's aspect ratio from its position, and configureCard tunes every
 * card by relationType.
 */
package com.main.pages.feature.relationsall.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.main.apis.models.AccountModel
import com.main.components.indicators.CHasMoreView
import com.main.components.profile.CProfileCard
import com.main.components.profile.gesture.GestureProfileCardListener
import com.main.components.profile.gesture.GestureProfileCardWrapper
import com.main.enums.relation.RelationActionState
import com.main.enums.relation.RelationListType

import androidx.recyclerview.widget.DiffUtil

/**
 * getItemViewType reads columns to find the first row, and changing it does not notify the adapter
 * by itself.
 */
class RelationsAllAdapter(private val context: Context, private val relationType: RelationListType?, var columns: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var gestureListener: GestureProfileCardListener? = null

    private var accounts: List<AccountModel> = emptyList()
    private var hasMore: Boolean = false

    override fun getItemCount(): Int {
        val accountsCount = accounts.size
        // The extra item is the progress row after the last account; for example, 5 accounts with
        // hasMore gives 6 items, and the progress row is at position 5.
        return accountsCount + (if (hasMore) 1 else 0)
    }

    override fun getItemViewType(position: Int): Int {
        val accountsCount = accounts.size
        // With columns = 3, positions 0 and 2 get AccountLarge and position 1 gets Account;
        // positions 3 up to accounts.size - 1 get Account.
        if (position < accountsCount) {
            // even positions within the first row use the large card
            return if (position < columns && position % 2 == 0) InteractionAllType.AccountLarge.ordinal
            else InteractionAllType.Account.ordinal
        }

        // Only a position at or past accounts.size reaches this line, which is the trailing row.
        return InteractionAllType.Progress.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View
        // Both card types use the same wrapper and differ only in ratio; any other type gets the
        // indicator view.
        if (viewType == InteractionAllType.Account.ordinal) {
            view = GestureProfileCardWrapper(this.context).apply {
                setCardRatio("4:5")
            }
        } else if (viewType == InteractionAllType.AccountLarge.ordinal) {
            view = GestureProfileCardWrapper(this.context).apply {
                setCardRatio("3:5")
            }
        } else {
            view = CHasMoreView(this.context)
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView

        if (view is GestureProfileCardWrapper) {
            // getOrNull keeps a position past the list from throwing, and the indicator view is
            // never bound because it carries no data.
            val account = this.accounts.getOrNull(position)
            if (account != null) {
                // The listener is set on every bind, so a gestureListener assigned later reaches
                // cards as they are rebound.
                view.listener = gestureListener
                view.setup(account) { builder ->
                    builder.configureCard()
                }
            }
        }
    }

    /**
     * Always turns on the new border and the boost badge, then adds the InterestMutual border and
     * overlay rules or the Interest match score; a null or other relationType gets only the two
     * defaults.
     */
    private fun CProfileCard.Builder.configureCard() {
        this.enableNewBorder = true
        this.enableBoostBadge = true

        when (relationType) {
            RelationListType.InterestMutual -> {
                newBorderWhiteList = RelationListType.InterestMutual
                relationOverlayBlackList = RelationActionState.InterestMutual
            }
            RelationListType.Interest -> {
                enableMatchScore(true, false)
            }
            else -> {}
        }
    }

    fun replace(models: List<AccountModel>, more: Boolean) {
        this.accounts = models
        this.hasMore = more

        // Redraws every row with no item animations.
        notifyDataSetChanged()
    }

    fun submit(models: List<AccountModel>, more: Boolean) {
        val oldAccounts = this.accounts
        val oldHasMore = this.hasMore

        this.accounts = models
        this.hasMore = more

        // The fields are set before dispatch so rebinds caused by the updates read the new list;
        // the diff covers accounts only, not the trailing row.
        val diff = DiffUtil.calculateDiff(AccountDiff(oldAccounts, models))
        diff.dispatchUpdatesTo(this)

        val newAccountsCount = models.size
        // After the diff there are models.size accounts, so the trailer sits at that position; for
        // example, 8 accounts with more turning true inserts at 8. If hasMore is unchanged, no
        // call is made.
        if (more && !oldHasMore) {
            notifyItemInserted(newAccountsCount)
        } else if (!more && oldHasMore) {
            notifyItemRemoved(newAccountsCount)
        }
    }

    class AccountDiff(private val oldList: List<AccountModel>, private val newList: List<AccountModel>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Matching by id lets an account whose fields changed be updated in place rather than
            // removed and re-added.
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    enum class InteractionAllType {
        Account,
        AccountLarge,
        Progress,
    }
}
