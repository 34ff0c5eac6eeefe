/*
 * Adapts either dialog actions or plain items into list rows. The private constructor holds both,
 * but each public constructor fills only one. Each bind gives the row a Runnable for its tap:
 * action rows run their action and dismiss, while item rows call the listener from
 * setItemClickListener. If no listener is set when an item row is tapped, nothing is reported.
 */
package com.main.components.dialogs.dialog.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogHandle
import com.main.components.dialogs.dialog.views.DialogActionListItem

/**
 * Rows of CDialogChoiceSingle, one DialogActionListItem each: either actions, whose tap runs the
 * action and dismisses the dialog, or plain items, whose tap goes to the item click listener.
 * The row at selected shows as selected.
 */
class SingleChoiceAdapter private constructor(
    private val context: Context,
    private val dialog: CDialogHandle?,
    private val actions: Array<DialogActionItem>?,
    private val items: Array<Any>?,
    private val selected: Int?,
) : BaseAdapter() {

    constructor(context: Context, dialog: CDialogHandle?, actions: Array<DialogActionItem>) :
        this(context, dialog, actions, null, null)

    constructor(context: Context, dialog: CDialogHandle?, items: Array<Any>, selected: Int?) :
        this(context, dialog, null, items, selected)

    private var itemClickListener: ((AdapterView<*>?, View, Int, Long) -> Unit)? = null

    fun setItemClickListener(listener: (AdapterView<*>?, View, Int, Long) -> Unit) {
        itemClickListener = listener
    }

    /**
     * Actions win when present; with neither array the list is empty.
     */
    override fun getCount(): Int = actions?.size ?: items?.size ?: 0

    /**
     * An out-of-range position gives null instead of throwing.
     */
    override fun getItem(position: Int): Any? = actions?.getOrNull(position) ?: items?.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is reused only when it is a DialogActionListItem.
        val row = convertView as? DialogActionListItem ?: DialogActionListItem(context)
        val action = actions?.getOrNull(position)
        // Item rows show their toString().
        row.text = action?.text ?: items?.getOrNull(position)?.toString()
        // A null selected marks no row.
        row.isSelected = position == selected
        // Rebuilt on every bind, so a recycled row never runs the action of the position it showed
        // before.
        row.action = Runnable {
            if (action != null) {
                action.action?.run()
                dialog?.dismiss()
            } else {
                // The row is passed as the view, and the position as both position and id,
                // matching getItemId.
                itemClickListener?.invoke(parent as? AdapterView<*>, row, position, position.toLong())
            }
        }
        return row
    }
}
