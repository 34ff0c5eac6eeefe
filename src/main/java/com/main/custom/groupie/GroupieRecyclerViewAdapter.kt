/*
 * RecyclerView adapter over a list of GroupieItemBuilder entries. Every holder is a
 * GroupieItemView that swaps in the item's own view when it is bound.
 */
package com.main.custom.groupie

import android.content.Context
import android.view.ViewGroup
import com.main.custom.recycleview.RecyclerViewAdapterBase
import com.main.custom.recycleview.ViewWrapper

class GroupieRecyclerViewAdapter(private val context: Context, var items: List<GroupieItemBuilder>?): RecyclerViewAdapterBase<GroupieItem<*>, GroupieItemView>() {
	private fun getItem(index: Int) =
		if (index < this.getItemCount()) this.items?.getOrNull(index)
		else null

	override fun getItemCount() = this.items?.size ?: 0

	/**
	 * The builder's layoutRes serves as the view type, so holders are recycled among items of one
	 * layout. -1 stands for a missing item.
	 */
	override fun getItemViewType(position: Int) = this.getItem(position)?.layoutRes ?: -1

	override fun onBindViewHolder(holder: ViewWrapper<GroupieItemView>, position: Int) {
		this.getItem(position)?.let { holder.getView().setView(it, position) }
	}

	override fun onCreateItemView(parent: ViewGroup, layoutRes: Int) = GroupieItemView(this.context)
}
