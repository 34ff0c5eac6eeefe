package com.main.custom.recycleview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter of items of type T, each shown in a view of type V that [onCreateItemView] creates.
 */
abstract class RecyclerViewAdapterBase<T, V : View> : RecyclerView.Adapter<ViewWrapper<V>>() {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewWrapper<V> =
		ViewWrapper(onCreateItemView(parent, viewType))

	abstract fun onCreateItemView(parent: ViewGroup, viewType: Int): V
}
