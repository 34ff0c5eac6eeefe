/*
 * Shows a list with one header row, then one row per Account from the first CollectionAccount's
 * accounts, then a trailing progress row when that collection reports a next page. Adapter
 * positions are shifted by dataOffset, so position p reads data index p - 1; getItemViewType,
 * onBindViewHolder and getItemCount all depend on that shift. onCreateViewHolder picks the view
 * class from the type ordinal. Account rows share one click listener that opens the tapped
 * profile.
 */
package com.main.pages.feature.relationrx.relationsallrx.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.main.components.indicators.CHasMoreView
import com.main.controllers.Router
import com.main.devutilities.InputCoordinator
import com.main.lib.realmadapters.RealmRecyclerViewAdapter
import com.main.models.account.Account
import com.main.models.account.CollectionAccount
import com.main.pages.feature.relationrx.relationsallrx.enums.RelationRxSort
import com.main.pages.feature.relationrx.relationsallrx.views.MessageProfileItem
import com.main.pages.feature.relationrx.relationsallrx.views.RelationRxHeaderItem
import io.realm.RealmResults

/**
 * The base adapter gets a query built from the first collection's accounts, or null when
 * realmResults is empty; realmResults is kept for the validity and hasNext checks in getItemCount.
 */
class MessageAdapter(
    private val context: Context,
    private val realmResults: RealmResults<CollectionAccount>,
    private var sort: RelationRxSort?,
    autoUpdate: Boolean,
    updateOnModification: Boolean
) : RealmRecyclerViewAdapter<Account, RecyclerView.ViewHolder>(
    realmResults.firstOrNull()?.accounts?.where()?.g(),
    autoUpdate,
    updateOnModification
) {

    companion object

    /**
     * Returns null when data is null or the index is past its end; getItemViewType turns that null
     * into a progress row.
     */
    private fun getAccount(position: Int): Account? {
        val collection = data
        return collection?.getOrNull(position)
    }

    /**
     * One header row comes before the data, so every data index is the adapter position minus 1.
     */
    override fun dataOffset(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        val isHeader = position == 0

        if (isHeader) {
            return MessageItemType.Header.ordinal
        } else {
            // Example: with 3 accounts and a next page, position 4 gives index 3, getAccount
            // returns null, and the row becomes Progress.
            val account = getAccount(position - dataOffset())
            val type = if (account == null) MessageItemType.Progress.ordinal else MessageItemType.Account.ordinal
            return type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val view = holder.itemView

        // Progress rows match neither branch below and stay as created.
        if (holder.itemViewType == MessageItemType.Header.ordinal) {
            // Header setup
            val headerItem = view as? RelationRxHeaderItem
            headerItem?.setup(sort)
        } else if (holder.itemViewType == MessageItemType.Account.ordinal) {
            val account = getAccount(i - dataOffset())
            // Account setup
            account ?: return

            val accountItem = view as? MessageProfileItem
            accountItem?.let {
                it.setup(account)
                accountItem.setOnClickListener(itemClickListener)
            }
        }

        if (holder.getItemViewType() == MessageItemType.Account.ordinal) {
            val account = getAccount(i - dataOffset())
            account ?: return
            val messageProfileItem = view as? MessageProfileItem
            messageProfileItem?.let {
                it.setup(account)
                it.setOnClickListener(itemClickListener)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types are matched by enum ordinal, so reordering MessageItemType changes which view
        // each type creates; Progress and any unknown type get a CHasMoreView.
        val view: View = when (viewType) {
            MessageItemType.Header.ordinal -> {
                RelationRxHeaderItem(context)
            }

            MessageItemType.Account.ordinal -> {
                MessageProfileItem(context)
            }

            else -> {
                CHasMoreView(context)
            }
        }
        return ViewHolder(view)
    }

    /**
     * The ordinals of these entries are the int view types used throughout the adapter.
     */
    enum class MessageItemType {
        Header, Account, Progress
    }

    /**
     * Returns 0, with no header either, until the results, the first collection and data are all
     * loaded and valid. Example: 20 accounts with hasNext true gives 20 + 1 + 1 = 22 rows.
     */
    override fun getItemCount(): Int {
        if (!realmResults.B.h()) return 0
        if (!realmResults.isLoaded) return 0
        if (realmResults.isEmpty()) return 0
        val collection = realmResults.firstOrNull()
        val collectionValid = collection?.isValid ?: false
        if (!collectionValid) return 0
        val dataValid = this.data?.isValid ?: false
        if (!dataValid) return 0

        var itemCount = this.data?.size ?: 0
        if (realmResults.firstOrNull()?.hasNext() == true) {
            itemCount += 1
        }
        itemCount += dataOffset()
        return itemCount
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * Opens the tapped account's profile. The tap is ignored unless
     * InputCoordinator.isClickableLong is true or the item has no account id.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val accountItem = view as? MessageProfileItem
        /**
         * Navigation needs both a MessageProfileItem view and InputCoordinator.isClickableLong
         * being true; a null accountId then does nothing.
         */
        if (accountItem != null && InputCoordinator.isClickableLong) {
            val accountId = accountItem.accountId
            accountId?.let {
                Router.navigateToProfile(context, it.toLong(), null)
            }
        }

    }
}
