package com.main.custom.recycleview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder for a single view.
 */
class ViewWrapper<V : View>(private val view: V) : RecyclerView.ViewHolder(view) {
	fun getView(): V = view
}
