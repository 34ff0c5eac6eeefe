/*
 * Backs a list of text rows where at most one position is selected, held as a nullable index.
 * getView marks a row selected when its position equals that index. selectItem replaces the index
 * and rebinds all rows so the old pick clears. getSelectedItem maps the index back to its builder,
 * giving null when nothing is picked or the index is out of range.
 */
package com.main.components.dialogs.dialoginput.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.main.components.dialogs.dialoginput.views.DialogInputActionItem
import com.main.components.dialogs.dialoginput.views.DialogInputActionListItem

class DialogInputSingleChoiceAdapter(
    private val context: Context,
    private val items: Array<DialogInputActionItem.Builder>,
    private var selectedItem: Int?
) : BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): DialogInputActionItem.Builder? {
        return items.getOrNull(position)
    }

    override fun getItemId(position: Int): Long {
        return 0L
    }

    fun getSelectedItem(): DialogInputActionItem.Builder? {
        return selectedItem?.let { items.getOrNull(it) }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Rows are always DialogInputActionListItem, whatever each builder's createView would
        // produce.
        val itemView = convertView ?: DialogInputActionListItem(context).also {
            it.clipToPadding = false
            it.clipChildren = false
        }
        val result = itemView as? DialogInputActionListItem
        result?.apply {
            val isSelected = position == selectedItem
            getItem(position)?.let { setup(it, isSelected) }
            setState(selected = isSelected, true)
        }
        return itemView
    }

    fun selectItem(position: Int) {
        selectedItem = position
        notifyDataSetChanged()
    }

    fun getSelectedIndex(): Int? {
        return selectedItem
    }
}
