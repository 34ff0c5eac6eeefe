/*
 * A preference row for a multiple-choice filter: it shows the chosen option labels, opens a grid
 * or list dialog for picking options, and sends the chosen keys through
 * PreferFragment.patchPrefer. setup must run first; it stores the Builder, decides whether the row
 * is active and draws the title, category icon and selection text. A click on the frame opens the
 * dialog when the row is active and shows the upgrade prompt when it is not. Dialog results and
 * the clear action both go through onResult, which stores the new selection only after the patch
 * succeeds. Selections are indices into both values and keys, so those two lists must stay
 * aligned.
 */
package com.main.pages.feature.prefer.views

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.components.dialogs.MultipleListDialogResult
import com.main.components.dialogs.dialoginput.CDialogInputChoiceMultipleGrid
import com.main.components.dialogs.dialoginput.CDialogInputChoiceMultipleList
import com.main.components.dialogs.dialoginput.views.DialogInputActionGridItem
import com.main.components.dialogs.dialoginput.views.DialogInputActionItem
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.PreferChoiceMultipleViewBinding
import com.main.devutilities.extensions.copy
import com.main.devutilities.extensions.getFromIndices
import com.main.devutilities.extensions.joinToCommaSeparatedStringWithAmpersand
import com.main.devutilities.extensions.setImageDrawable
import com.main.devutilities.extensions.setTextNoneBlankOrGone
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.pages.feature.prefer.PreferFragment
import com.main.stores.UserStore
import kotlinx.parcelize.Parcelize

class PreferChoiceMultipleItemView(context: Context) : PreferSuper<PreferChoiceMultipleViewBinding>(context), MultipleListDialogResult {

    /**
     * Row data kept in the adapter, with selections held as indices rather than keys or labels;
     * being Parcelable, it can be saved with its current selection.
     */
    @Parcelize
    data class Builder(
        val maxLimit: Int?,
        var selections: ArrayList<Int> = ArrayList()
    ) : PreferRowBuilder(), Parcelable {
        override val layoutRes: Int = R.layout.prefer_choice_multiple_view
        override fun createView(context: Context): GroupieItem<*> = PreferChoiceMultipleItemView(context)

        /**
         * Decides both the action icon shown and whether a click on that icon clears the selection
         * or opens the dialog.
         */
        override fun hasSelected() = selections.isNotEmpty()
    }

    /**
     * Null until setup runs; every use goes through safe calls, so clicks and refreshes before
     * binding do nothing or fall back to defaults.
     */
    private var data: Builder? = null

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attach: Boolean) = PreferChoiceMultipleViewBinding.inflate(layoutInflater, parent, attach)!!
    override fun onAfterViews() {
        binding.preferMultipleFrame.setOnClickListener { onFrameClick() }
        binding.actionIconView.setOnClickListener { onActionIconClick() }
    }

    override fun onBindView(item: GroupieItemBuilder, position: Int) {
        setup(item as Builder)
    }

    private fun onActionIconClick() {
        // On an inactive row, or one with nothing selected, the icon acts like the frame and shows
        // the upgrade prompt or the dialog; otherwise it clears the selection.
        if (!active || data?.hasSelected() != true)
        {
            onFrameClick()
            return
        }
        onResult(null)
    }
    private fun onFrameClick() {
        if (!active) {
            showUpgrade()
            return
        }
        val options = data?.values ?: return
        // The limit is capped at the key count minus one: maxLimit 5 with 4 keys gives 3, while
        // maxLimit 2 with 4 keys stays 2. Without keys the raw limit is used, and a null maxLimit
        // stays null.
        val maxLimit = data?.maxLimit?.let { limitRaw ->
            val limitUsable = data?.keys?.let { keys ->
                keys.count() - 1
            } ?: limitRaw
            if (limitRaw > limitUsable) limitUsable else limitRaw
        }
        // Interest categories get the grid dialog, where each option's icon is looked up by the
        // key at the same index as its label.
        if (ProfileMeta.isInterestCategory(data?.filterKey)) {
            val icon = ProfileMeta.getIconForCategory(data?.filterKey)
            val title = data?.label
            val gridOptions = options.mapIndexedTo(ArrayList<DialogInputActionItem.Builder>()) { idx, label -> DialogInputActionGridItem.Builder(label, ProfileMeta.getIconForOption(data?.filterKey, data?.keys?.get(idx))) }
            val selections = data?.selections?.copy()
            // Asks for confirmation instead of closing when the selection has changed
            CDialogInputChoiceMultipleGrid.showDialog(context, icon, title, maxLimit, gridOptions, selections, { dialog, checkChanges ->
                if (checkChanges && dialog.hasChanged()) {
                    // Returning false keeps the dialog open while the confirmation shows; true
                    // lets it close.
                    dialog.showConfirmDialog(true)
                    false
                } else true
            }, this)
        }
        else {
            val icon = ProfileMeta.getIconForCategory(data?.filterKey)
            val title = data?.label
            val selections = data?.selections?.copy()
            // Asks for confirmation instead of closing when the selection has changed
            CDialogInputChoiceMultipleList.showDialog(context, icon, title, maxLimit, options, selections, { dialog, checkChanges ->
                if (checkChanges && dialog.hasChanged()) {
                    dialog.showConfirmDialog(true)
                    false
                } else true
            }, this)
        }
    }

    /*
        =========================================================================
        Logic
        =========================================================================
     */
    private fun refreshActionIcon() {
        // Three states: a lock when inactive, a cross when something is selected, and a gradient
        // plus when the selection is empty.
        if (!active) {
            binding.actionIconView.setColor(R.color.cc_icon_light)
            binding.actionIconView.setImageDrawable(R.drawable.ic_library_lock)
        }
        else if (data?.hasSelected() == true) {
            binding.actionIconView.setColor(R.color.cc_icon_light)
            binding.actionIconView.setImageDrawable(R.drawable.ic_library_cross_circled)
        } else {
            binding.actionIconView.setGradient(R.color.theme_gradient_theme_start, R.color.theme_gradient_theme_end)
            binding.actionIconView.setImageDrawable(R.drawable.ic_library_plus_circled)
        }

    }
    private fun refreshSelectionTextAndIcon() {
        // The text is null when selections or values are missing; otherwise the selected indices
        // are mapped to their labels and joined.
        binding.detailsSelectionView.setTextNoneBlankOrGone(
            data?.selections
                ?.let { selections ->
                    data?.values?.getFromIndices(selections)?.let { selectionValues ->
                        selectionValues.joinToCommaSeparatedStringWithAmpersand(context)
                    }
                }
        )
        refreshActionIcon()
    }

    /*
        =========================================================================
        Callbacks
        =========================================================================
     */
    private fun setSelection(result: ArrayList<Int>?) {
        // A null result is stored as an empty list, so hasSelected turns false and the plus icon
        // returns.
        data?.selections = result ?: ArrayList()
        refreshSelectionTextAndIcon()
    }
    /**
     * A null result patches the filter with null values. The stored selection changes only inside
     * the callback given to subscribe, so nothing is updated when filterKey is null.
     */
    override fun onResult(result: ArrayList<Int>?) {
        // Result indices are turned into filter keys before patching; a null result sends null,
        // which is how the clear action resets the filter.
        val body = data?.filterKey?.let { filterKey ->
            PreferFragment.patchPrefer(
                context,
                filterKey,
                result?.let { resultDirect ->
                    data?.keys?.getFromIndices(resultDirect)?.let { ArrayList(it) }
                }
            )
        } ?: return
        body.subscribe({
            setSelection(result)
        }, {
            // The error is shown by patchPrefer; the stored selection stays.
        })
    }
    fun setup(newData: Builder) {
        data = newData

        // The row is inactive only for plus-member features when the user's membership is limited;
        // with no user loaded it stays active.
        active = if (data?.isPlusMemberFeature != true) true
        else UserStore.instance.user?.membership?.is_limited != true

        binding.detailsTitleView.text = data?.label
        binding.detailsIconView.setImageDrawable(ProfileMeta.getIconForCategory(data?.filterKey))
        refreshSelectionTextAndIcon()
    }
}
