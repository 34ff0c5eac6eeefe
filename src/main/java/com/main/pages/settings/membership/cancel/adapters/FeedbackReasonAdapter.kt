/*
 * Supplies a list with one header row at position 0, then one button row for each feedback action.
 * Selection is stored as an adapter position, which is the action index plus one. The public
 * selectedItem property converts between the two and clamps values. Tapping a button row updates
 * the selection, redraws the list and then notifies onItemSelectedListener.
 */
package com.main.pages.settings.membership.cancel.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.main.devutilities.extensions.toWeakReference
import com.main.pages.settings.closeaccount.feedback.views.FeedbackReasonButtonItem
import com.main.pages.settings.closeaccount.feedback.views.FeedbackReasonHeaderItem
import unnamed.FeedbackAction

class FeedbackReasonAdapter(
    private val context: Context?,
    private val actions: List<FeedbackAction>?,
    selectedItem: String?
) : BaseAdapter() {

    // region vars

    private var selectedPosition: Int? = null

    // endregion

    // region val

    var selectedItem: Int?
        get() {
            val position = selectedPosition ?: return null
            // Converts a position back to an action index, so position 3 gives index 2; the header
            // position 0 also reads as 0.
            return if (position - 1 < 0) 0 else position - 1
        }
        set(index) {
            selectedPosition = if (index == null) {
                null
            } else {
                // Shifts past the header and clamps to the last row: with 3 actions, count is 4,
                // so index 5 becomes position 6 and is clamped to 3.
                val position = index + 1
                val maxLimit = count - 1
                if (position > maxLimit) {
                    maxLimit
                } else {
                    position
                }
            }
        }

    /**
     * Is null when nothing is selected or when the stored position is the header.
     */
    val selectedAction: FeedbackAction? get() = selectedPosition?.run { getItem(this) }

    var onItemSelectedListener: ((index: Int?) -> Unit)? = null

    // endregion

    override fun getCount(): Int = (actions?.size ?: 0) + 1

    /**
     * Position 0, the header, has no action, and getOrNull(-1) returns null for it.
     */
    override fun getItem(position: Int): FeedbackAction? = actions?.getOrNull(index = position - 1)

    override fun getItemId(position: Int): Long = 0

    override fun getViewTypeCount(): Int = 2

    /**
     * Keeping two view types means a recycled convertView always matches the kind of row
     * requested.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        if (view == null) {
            view = when {
                context == null -> null
                position == 0 -> FeedbackReasonHeaderItem(context)
                else -> FeedbackReasonButtonItem(context)
            }
        }

        (view as? FeedbackReasonButtonItem)?.run {
            // The click Runnable stored on the view holds the adapter only weakly.
            val reference = this@FeedbackReasonAdapter.toWeakReference()
            action = Runnable {
                reference.get()?.run {
                    // Goes through the clamping setter, so the selection is stored as position
                    // plus one.
                    selectedItem = position - 1
                    notifyDataSetChanged()

                    onItemSelectedListener?.invoke(selectedItem)
                }
            }
            text = getItem(position)?.text
            isSelected = (selectedPosition != null && position == selectedPosition)
            clipChildren = false
            clipToPadding = false

            (parent as? ViewGroup)?.run {
                clipChildren = false
                clipToPadding = false
            }
        }

        return view
    }

    // region init

    init {
        // indexOfFirst returns -1 when no key matches, which the setter maps to the header
        // position: no row is highlighted and selectedAction is null, yet selectedItem reads 0.
        this.selectedItem = actions?.indexOfFirst { it.key == selectedItem }
    }

    // endregion

    companion object
}
