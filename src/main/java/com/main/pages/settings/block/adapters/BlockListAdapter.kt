/*
 * Lists the accounts passed to submit and, while hasNext is true, one progress row after them.
 * Position alone picks the row type: below accounts.size it is an account row, and at
 * accounts.size it is the progress row. The caller drives paging by toggling hasNext and passing
 * each new full list to submit. Unblock taps only report the account id through onUnblockClick.
 */
package com.main.pages.settings.block.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.main.R
import com.main.apis.models.AccountModel
import com.main.components.indicators.CHasMoreView
import com.main.databinding.ViewBlocklistItemBinding
import com.main.devutilities.extensions.resToString
import com.main.pages.settings.block.BlockListElementType

/**
 * Blocked accounts, one row each with an unblock action, and a progress row at the end while more
 * pages can load.
 */
class BlockListAdapter(
    private val context: Context,
    private val onUnblockClick: (Long) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class AccountHolder(val binding: ViewBlocklistItemBinding) : RecyclerView.ViewHolder(binding.root)
    private class ProgressHolder(view: CHasMoreView) : RecyclerView.ViewHolder(view)

    private var accounts: List<AccountModel> = emptyList()

    var hasNext = false
        set(value) {
            // Returning on an unchanged value keeps the adapter from announcing an insert or
            // removal that did not happen.
            if (field == value) return
            field = value
            // The field is already updated, so getItemCount agrees with the notification. For
            // example, with 20 accounts, true inserts position 20 and the count goes from 20 to
            // 21, and false removes that position again.
            if (value) notifyItemInserted(accounts.size) else notifyItemRemoved(accounts.size)
        }

    fun submit(newAccounts: List<AccountModel>) {
        // Lists are compared with ==, so a new list whose elements are equal skips the refresh.
        if (newAccounts == accounts) return
        accounts = newAccounts
        // A full refresh is used because the new list may differ at any position.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = accounts.size + if (hasNext) 1 else 0

    /**
     * The enum's ordinal serves as the view type, and onCreateViewHolder checks against the same
     * ordinal.
     */
    override fun getItemViewType(position: Int): Int =
        (if (position < accounts.size) BlockListElementType.RelationListItem else BlockListElementType.ProgressRow).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == BlockListElementType.RelationListItem.ordinal) {
            AccountHolder(ViewBlocklistItemBinding.inflate(LayoutInflater.from(context), parent, false))
        } else {
            // Every view type other than an account row gets a progress view.
            ProgressHolder(CHasMoreView(context))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The progress row has nothing to bind.
        if (holder !is AccountHolder) return
        val account = accounts[position]
        holder.binding.name.text = account.name
        // Joins the age and the country name with a comma, skipping null parts and an empty
        // country. For example, age 34 with an empty country gives "34", and both missing give an
        // empty text.
        holder.binding.ageAndCountry.text = listOfNotNull(account.profile?.age, account.home?.country_name?.takeIf { it.isNotEmpty() }).joinToString(", ")
        holder.binding.profilePortrait.setup(account)
        holder.binding.block.text = R.string.feature___profile___block___action__unblock.resToString(context)
        // The listener is set again on every bind, so a recycled row reports the id of the account
        // it now shows.
        holder.binding.block.setOnClickListener { onUnblockClick(account.id) }
    }
}
