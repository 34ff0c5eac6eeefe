/*
 * Renders one single-choice row showing a title, a category icon and the current choice or a
 * placeholder. Tapping the row opens a single-choice dialog that lists the options' display
 * values. When the dialog reports a value, the view maps it back to an option pair and stores it
 * on the bound builder. It posts the new key when that key differs from the initial one, then
 * refreshes the text, font and chevron. Binding holds the builder object itself, so selections
 * written here also change the builder held by the list.
 */
package com.main.pages.editprofile.views.details.views

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.components.dialogs.ListDialogResult
import com.main.components.dialogs.dialoginput.CDialogInputChoiceSingle
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.EditDetailsSingleChoiceViewBinding
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.models.meta.profilemeta.ProfileMeta

class EditDetailsSingleChoiceItemView(context: Context) :
    EditDetailsItemSuper<EditDetailsSingleChoiceViewBinding>(context), ListDialogResult {
    /**
     * This holds a reference to the bound builder rather than a copy; writes to currentSelection
     * are visible to whoever owns the builder.
     */
    private var data: EditDetailsSingleChoiceBuilder? = null
    /**
     * Maps option key to display value; `toMap` keeps insertion order, and for a duplicate key the
     * last pair wins.
     */
    private var options: Map<String, String>? = null
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): EditDetailsSingleChoiceViewBinding {
        return EditDetailsSingleChoiceViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        with(binding) {
            detailsSelectionView.setHasTransparentTextColor(
                true,
                R.color.cc_text_light.resToColorNN(context)
            )
            chevronIconView.setImageDrawable(R.drawable.ic_library_chevron_right)
            editDetailsFrame.setOnClickListener { onItemClick() }
        }
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        val details = builder as EditDetailsSingleChoiceBuilder
        // Rebinding is skipped when equals reports no change, which compares only options,
        // selections and placeholder.
        if (data != details) {
            data = details
            setup(details)
        }
    }

    private fun setup(data: EditDetailsSingleChoiceBuilder) {
        // `this.data` is the same object as `data` here, so a null current selection is seeded
        // with the initial one.
        this.data?.currentSelection = data.currentSelection ?: data.initialSelection
        options = data.options?.toMap()
        /** Update View */
        setDisabledState(data.deactivated)
        binding.detailsTitleView.text = data.label
        binding.detailsIconView.setImageDrawable(ProfileMeta.getIconForCategory(this.data?.key))
        setSelection()
    }

    private fun onItemClick() {
        /** Do not show dialog if state is disabled */
        if (data?.deactivated == true) return
        /** Return if options is null */
        val options = options?.values?.toCollection(ArrayList()) ?: return
        CDialogInputChoiceSingle.showDialog(
            context,
            ProfileMeta.getIconForCategory(data?.key),
            data?.label,
            { dialog, hasSelected ->
                /** Ask for confirmation before closing with unsaved changes */
                if (hasSelected && dialog.hasChanged()) {
                    dialog.showConfirmDialog()
                    false
                } else true
            },
            options,
            this,
            options.indexOf(data?.currentSelection?.second).let {
                if (it < 0) 0 else it
            },
            true,
            data?.key == "height"
        )
    }

    /**
     * `result` is a display value; the first pair whose second matches wins. A pair keyed
     * "NOT_SET" never matches, so choosing it clears the selection to null.
     */
    override fun onResult(result: String) {
        if (data?.options == null) return

        val selectedOption: Pair<String, String>? = data?.options?.firstOrNull {
            it.second == result && it.first != "NOT_SET"
        }

        val currentKey = this.data?.currentSelection?.first

        // Re-choosing the same key, or clearing an already empty selection, changes nothing and
        // posts nothing.
        if(currentKey != selectedOption?.first) {
            this.data?.currentSelection = selectedOption

            /** Post Update */
            val newKey = this.data?.currentSelection?.first
            // A missing initial selection counts as "NOT_SET" for comparison.
            val initialKey = this.data?.initialSelection?.first ?: "NOT_SET"
            // With initial key "A", choosing "B" posts "B", but choosing "A" again posts nothing
            // and only refreshes the cell.
            if (newKey != initialKey) {
                data?.key?.let {
                    // The posted key is null when the selection was cleared.
                    postDetail(it, data?.currentSelection?.first)
                }
            }
            cellStateChanged()
        }
    }

    private fun cellStateChanged() {
        /** Update Chevron and text color based on if option is selected */
        setSelection()
    }
    /**
     * Finds the option matching the current selection and updates the text, font and chevron.
     * If no option is selected the [data]?.placeholder value is shown instead.
     */
    private fun setSelection() {
        /** Get Selection from field options matching selected value */
        val selectedOption: Map.Entry<String, String>? = options?.let { list ->
            var result: Map.Entry<String, String>? = null
            val currentKey = data?.currentSelection?.first
            // This is a linear scan for the current key; a null key matches no entry, so the
            // placeholder path is taken.
            for (item in list) {
                if (item.key == currentKey) {
                    result = item
                    break
                }
            }
            result
        }
        /** If we have a selected option */
        if (selectedOption != null) {
            binding.detailsSelectionView.isToggled = false
            binding.detailsSelectionView.typeface = Typeface.DEFAULT
            binding.chevronIconView.setColor(R.color.cc_icon_light)
        }
        /** If no selected option */
        else {
            binding.detailsSelectionView.isToggled = true
            binding.detailsSelectionView.typeface = Typeface.DEFAULT_BOLD
            binding.chevronIconView.setGradient(
                R.color.theme_gradient_theme_start,
                R.color.theme_gradient_theme_end
            )
        }
        // With no match, the placeholder is shown and may itself be null.
        binding.detailsSelectionView.text = selectedOption?.value ?: data?.placeholder
    }

    private fun setDisabledState(isDisabled: Boolean) {

        // A disabled row shows a lock and cannot be clicked or focused; onItemClick also checks
        // the flag, so the dialog stays closed either way.
        val iconID = if (isDisabled) R.drawable.ic_library_lock
        else R.drawable.ic_library_chevron_right

        val clickable = !isDisabled
        with(binding) {
            chevronIconView.setImageDrawable(iconID)
            editDetailsFrame.isClickable = clickable
            editDetailsFrame.isFocusable = clickable
        }
    }

}
