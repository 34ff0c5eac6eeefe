/*
 * Backs a list of single-choice rows with an ordered key-to-label map. The labels are shown and
 * the keys identify the choice. Keys and values are copied into parallel lists at construction, so
 * position n maps to the nth map entry. Tapping a row stores its key as the selection and redraws
 * all rows so only the matching one shows as selected. It then reports the tapped position to the
 * listener.
 */
package com.main.activities.signup.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.main.activities.signup.views.SingleChoiceItem
import com.main.devutilities.extensions.toWeakReference

class SingleChoiceAdapter(
    private val context: Context?,
    private val data: LinkedHashMap<String, String>?,
    private var selected: String?
) : BaseAdapter() {
    private val keys = data?.keys?.toList() ?: listOf()
    private val values = data?.values?.toList() ?: listOf()
    private var onItemSelectedListener: ((Int) -> Unit)? = null

    override fun getCount() = data?.size ?: 0

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Also records the key at this position as the current selection, without redrawing rows or
     * calling the listener.
     */
    fun getSelectedKey(position: Int): String {
        selected = keys[position]
        return selected!!
    }

    override fun getView(
        position: Int,
        convertViewBase: View?,
        parent: ViewGroup
    ): View? {
        // A recycled view is reused when given; with no context and nothing to reuse, the row is
        // null and the setup below is skipped.
        val convertView = convertViewBase ?: context?.let { SingleChoiceItem(it) }

        val value = values[position]
        // weak reference so the item's action does not keep the adapter alive
        val weakSelf = toWeakReference()
        (convertView as? SingleChoiceItem)?.apply {
            this.text = value
            this.action = {
                weakSelf.get()?.let { adapter ->
                    adapter.selected = adapter.keys[position]
                    adapter.notifyDataSetChanged()
                    adapter.onItemSelectedListener?.invoke(position)
                }
            }
        }
        // Keys compare without regard to case, so a stored selection of "male" still marks a row
        // keyed "Male". A null or empty selection marks no row.
        convertView?.isSelected = if (selected.isNullOrEmpty()) {
            false
        } else {
            selected.equals(keys[position], ignoreCase = true)
        }
        // Clipping is turned off on both the row and the list so row content may draw past its own
        // bounds.
        if (convertView is ViewGroup) {
            convertView.clipChildren = false
            convertView.clipToPadding = false
        }
        parent.clipChildren = false
        parent.clipToPadding = false
        return convertView
    }

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        onItemSelectedListener = listener
    }
}
