/*
 * Collects menu rows in call order and turns them into one AppBottomSheetDialog. The add methods
 * append to a shared list and return the builder for chaining, while addCancelItem only sets a
 * flag. build then lays out every row as a BottomSheetMenuItemView in a vertical LinearLayout and
 * puts that into the dialog, which it returns without showing.
 */
package com.main.views.bottomsheetmenu

import android.content.Context
import android.widget.LinearLayout
import com.main.R
import com.main.apis.models.AccountModel
import com.main.devutilities.extensions.asActivity
import com.main.devutilities.extensions.resToStringNN

class AppBottomSheetBuilder(private val context: Context) {
    
    private val items = ArrayList<BottomSheetMenuItem>()
    private var hasCancelAction = false
    /**
     * Created along with the builder, so every build call returns this same dialog and the cancel
     * row can close it; the context must be one that asActivity turns into an Activity, or the !!
     * throws.
     */
    val dialog = AppBottomSheetDialog(context.asActivity()!!)
    
    /**
     * The label follows the current relation: tx_block true gives the unblock text, while false or
     * a null relation gives the block text.
     */
    fun addBlockItem(account: AccountModel, action: () -> Unit): AppBottomSheetBuilder =
        addItem(BottomSheetMenuItem(
            iconRes = R.drawable.ic_relation_block,
            title = if (account.relation?.tx_block == true) {
                R.string.feature___profile___block___action__unblock.resToStringNN(context)
            } else {
                R.string.feature___profile___block___action__block.resToStringNN(context)
            },
            action = action
        ))
    
    fun addReportItem(action: () -> Unit): AppBottomSheetBuilder =
        addItem(BottomSheetMenuItem(
            iconRes = R.drawable.ic_relation_report,
            title = R.string.feature___profile___report___action.resToStringNN(context),
            action = action
        ))
    
    fun addUnmatchItem(action: () -> Unit): AppBottomSheetBuilder =
        addItem(BottomSheetMenuItem(
            iconRes = R.drawable.ic_relation_unmatch,
            title = R.string.feature___profile___unmatch___action.resToStringNN(context),
            action = action
        ))
    
    fun addItem(item: BottomSheetMenuItem): AppBottomSheetBuilder = apply {
        items.add(item)
    }
    
    /**
     * Appends in the given order; duplicates are not removed.
     */
    fun addItems(items: ArrayList<BottomSheetMenuItem>): AppBottomSheetBuilder = apply {
        this.items.addAll(items)
    }
    
    fun addItems(items: Array<BottomSheetMenuItem>): AppBottomSheetBuilder = apply {
        this.items.addAll(items)
    }
    
    /**
     * Calling this more than once still yields one cancel row.
     */
    fun addCancelItem(): AppBottomSheetBuilder = apply {
        this.hasCancelAction = true
    }
    
    fun build(): AppBottomSheetDialog {
        // The cancel row is added at build time, so it always comes after every other item,
        // whenever addCancelItem was called. It goes on a copy, so a second build shows one cancel row.
        val rows = ArrayList(items)
        if (hasCancelAction) {
            rows.add(BottomSheetMenuItem(
                iconRes = R.drawable.ic_library_cross,
                title = R.string.component___dialog___action__reject.resToStringNN(context),
                action = { dialog.dismiss() },
                showTopBorder = true
            ))
        }
        // Each build makes a fresh layout, and setContentView replaces whatever an earlier build
        // put in the dialog.
        val v = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        for (item in rows) {
            val menuItem = BottomSheetMenuItemView(context).apply {
                setup(item)
            }
            v.addView(menuItem)
        }
        dialog.setContentView(v)
        return dialog
    }
}
