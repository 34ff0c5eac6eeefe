package com.main.pages.settings.closeaccount.feedback.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.main.devutilities.extensions.toWeakReference
import com.main.pages.settings.closeaccount.feedback.views.FeedbackReasonButtonItem
import com.main.pages.settings.closeaccount.feedback.views.FeedbackReasonHeaderItem

/**
 * Adapter listing the feedback reasons for closing the account.<br></br>
 * Position 0 holds the header view, the reasons follow it.
 */
class FeedbackReasonAdapter(private val context: Context?, private val actions: List<Pair<String, String>>?, selectedItem: String?) :
    BaseAdapter() {

    // ------------------------------------------------------------------------------------------------------------
    private var selectedPosition: Int? = null

    /**
     * Receives the reason index, not the list position.
     */
    private var onItemSelectedListener: ((Int?) -> Unit)? = null

    // ------------------------------------------------------------------------------------------------------------
    override fun getItemId(position: Int): Long
        = 0 // We do not have IDs.

    /**
     * We are giving it one additional position for the header row.
     */
    override fun getCount(): Int
        = (actions?.size ?: 0) + 1

    /**
     * We need this skipped because of the header row position.
     */
    override fun getItem(position: Int): Pair<String, String>?
        = actions?.getOrNull(position - 1)

    // ------------------------------------------------------------------------------------------------------------
    /**
     * Position 0 shows the header, every other position shows a reason button.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // A new row is built when no convertView of the matching kind is given. With no context nothing is built
        // and null is returned.
        var itemViewReturn = convertView

        if (itemViewReturn == null || (position == 0) != (itemViewReturn is FeedbackReasonHeaderItem)) {
            if (position == 0) itemViewReturn = if (context != null) FeedbackReasonHeaderItem(context) else null
                else itemViewReturn = if (context != null) FeedbackReasonButtonItem(context) else null
        }

        // ------------------------------------------------------------------------------------------------------------
        if (itemViewReturn is FeedbackReasonButtonItem) {
            // The row's action is kept by the row view, so it refers to this adapter only weakly.
            val weakThis = this.toWeakReference()

            itemViewReturn.action = Runnable {
                weakThis.get()?.apply {
                    // List position 3 is reason index 2; the setter adds the 1 back.
                    selectedItem = position - 1

                    // Redraws every row so the previously selected row loses its selected state.
                    notifyDataSetChanged()

                    onItemSelectedListener?.invoke(selectedItem)
                }
            }
            itemViewReturn.text = getItem(position)?.second
            // selectedPosition is a list position, so it compares directly with position.
            itemViewReturn.setSelected(selectedPosition?.equals(position) ?: false)

            // Turns off clipping on the row and on the list, so content drawn past the row bounds
            // is not cut off.
            itemViewReturn.setClipChildren(false)
            itemViewReturn.setClipToPadding(false)

            parent?.setClipChildren(false)
            parent?.setClipToPadding(false)
        }

        return itemViewReturn
    }

    fun setOnItemSelectedListener(listener: ((Int?) -> Unit)?) {
        onItemSelectedListener = listener
    }

    // ------------------------------------------------------------------------------------------------------------
    var selectedItem: Int?
        get() {
            if (selectedPosition != null)
                // Converts the list position back to a reason index. Position 0, the header, also
                // maps to 0.
                return (if (selectedPosition!! - 1 < 0) 0 else selectedPosition!! - 1)

            return null
        }
        set(position) {
            if (position != null) {
                // Caps at the last reason: with 5 reasons the count is 6, so 9 becomes position 5.
                // A value of -1, which indexOfFirst returns when nothing matches, lands on the
                // header at 0.
                selectedPosition = (position + 1).coerceAtMost(count - 1)
            }
            else selectedPosition = null
        }

    /**
     * The header position has no entry, so an unmatched preselection gives null here.
     */
    val selectedEntry: Pair<String, String>?
        get() = if (selectedPosition != null) getItem(selectedPosition!!) else null

    // ----------------------------------------------------------------------------------------------------------------
    init {
        // Preselecting the previously chosen reason.
        this.selectedItem = actions?.indexOfFirst { it.first == selectedItem }
    }

    // ----------------------------------------------------------------------------------------------------------------
    companion object
}
