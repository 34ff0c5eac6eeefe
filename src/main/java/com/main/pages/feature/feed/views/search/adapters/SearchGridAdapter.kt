/*
 * Shows up to maxCount profile cards from a replaceable account list, each bound with the current
 * search sort and gesture listener. The sort is parsed from its API string at construction and
 * again on each setSearchSort; both values are read only when a card is bound.
 */
package com.main.pages.feature.feed.views.search.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.main.apis.models.AccountModel
import com.main.components.profile.gesture.GestureProfileCardListener
import com.main.databinding.FeedSearchProfileViewBinding
import com.main.pages.feature.search.enums.SearchSort

/** The feed search tile's grid: at most maxCount profile cards of the tile's accounts. */
class SearchGridAdapter(
    private val context: Context,
    var list: List<AccountModel>?,
    private val maxCount: Int,
    searchSort: String?,
    private var gestureListener: GestureProfileCardListener?,
) : RecyclerView.Adapter<SearchGridAdapter.ViewHolder>() {

    class ViewHolder(val binding: FeedSearchProfileViewBinding) : RecyclerView.ViewHolder(binding.root)

    private var searchSort = SearchSort.fromApi(searchSort)

    /** Takes effect on the next bind of each card. */
    fun setSearchSort(sort: String?) {
        searchSort = SearchSort.fromApi(sort)
    }

    fun setGestureListener(listener: GestureProfileCardListener?) {
        gestureListener = listener
    }

    /**
     * Example: 12 accounts with maxCount 6 give 6 cards; a null list gives none.
     */
    override fun getItemCount() = minOf(list?.size ?: 0, maxCount)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FeedSearchProfileViewBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is a public var and may be swapped between counting and binding, so a position
        // without an account skips the bind.
        val account = list?.getOrNull(position) ?: return
        // Distance shows only when the sort parses to Nearby.
        holder.binding.profileCardView.setup(account) { builder ->
            builder.showDistance = searchSort == SearchSort.Nearby
        }
        holder.binding.profileCardView.listener = gestureListener
    }
}
