/*
 * Backs a list of choice rows where several positions can be picked, up to an optional cap. Each
 * row is created by its builder, then bound with its text and selected flag. selectItem toggles a
 * position in selectedItems and rebinds every row, and getSelectedItems hands back that same list.
 */
package com.main.components.dialogs.dialoginput.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.main.components.dialogs.dialoginput.views.DialogInputActionItem

import java.util.ArrayList

class DialogInputMultipleChoiceAdapter<VIEW_TYPE : DialogInputActionItem<*>>(
    private val context: Context,
    private val items: ArrayList<DialogInputActionItem.Builder>,
    private var selectedItems: ArrayList<Int>,
    private val maxLimit: Int?
) : BaseAdapter() {

    /**
     * Without maxLimit the cap is the item count, so with 5 items the limit is reached only when
     * all 5 are picked.
     */
    private fun limitReached() =
        selectedItems.size >= (maxLimit ?: count)

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): DialogInputActionItem.Builder? {
        return items.getOrNull(position)
    }

    override fun getItemId(position: Int): Long {
        return 0L
    }

    fun getSelectedItems() = selectedItems

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val builder = items[position]
        val itemView = view ?: builder.createView(context).also {
            it.clipToPadding = false
            it.clipChildren = false
        }
        val result = itemView as? DialogInputActionItem<*>
        result?.apply {
            val isSelected = selectedItems.contains(position)
            setup(builder, isSelected)
            setState(selected = isSelected, !limitReached())
        }
        return itemView
    }

    fun selectItem(position: Int) {
        if(selectedItems.contains(position)) {
            // Removes by value: indexOf finds where position is stored, so removeAt does not treat
            // position as an index.
            selectedItems.removeAt(
                selectedItems.indexOf(position)
            )
        }
        else {
            if(!limitReached()) {
                selectedItems.add(position)
            }
        }
        // Every row is rebound, because reaching or leaving the limit changes the enabled flag
        // passed to all of them.
        notifyDataSetChanged()
    }
}
