/*
 * Draws one area field in the edit-details list and opens an area picker when tapped. onBindView
 * records the position and runs setup only for a new builder object; setup resolves the current
 * area, applies the locked or open state, sets the title and draws the selection. A tap, ignored
 * while deactivated, hands the builder's fields to CDialogInputSelectLoading, whose picks go to
 * postDetail.
 */
package com.main.pages.editprofile.views.details.views

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.AreaModel
import com.main.components.dialogs.dialoginput.CDialogInputSelectLoading
import com.main.components.dialogs.dialoginput.CDialogInputSuper
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.EditDetailsAreaViewBinding
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.models.area.AreaSearchResult
import com.main.models.meta.profilemeta.ProfileMeta

class EditDetailsAreaItemView(context: Context) :
    EditDetailsItemSuper<EditDetailsAreaViewBinding>(context) {

    var options: AreaSearchResult? = null
    private var position: Int? = null
    private var data: EditDetailsAreaBuilder? = null

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): EditDetailsAreaViewBinding {
        return EditDetailsAreaViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        binding.detailsSelectionView.setHasTransparentTextColor(true, R.color.cc_text_light.resToColorNN(context))

        binding.editDetailsFrame.setOnClickListener {
            onItemClick()
        }
    }

    override fun onBindView(dataItem: GroupieItemBuilder, position: Int) {
        //set the basics
        val dataItem = dataItem as EditDetailsAreaBuilder

        //set vars
        this.position = position

        //set up the view
        if (data !== dataItem) {
            // Identity comparison, so rebinding the same builder object skips setup and does not
            // redraw.
            data = dataItem
            setup(dataItem)
        }
    }

    /**
     * onBindView assigns data first, so the initialArea fallback is written into the same builder
     * that setSelection and the dialog read next.
     */
    fun setup(data: EditDetailsAreaBuilder) {
        //set the current area, falling back to the initial one
        this.data?.currentArea = data.currentArea ?: data.initialArea

        //set the disabled state
        setDisabledState(data.deactivated)

        //set the title
        binding.detailsTitleView.setText(data.label)
        setSelection()
    }

    private fun setDisabledState(deactivated: Boolean) {
        // A deactivated field shows a lock and can't be clicked or focused; an open one shows a
        // chevron.
        val icon = if (deactivated) R.drawable.ic_library_lock else R.drawable.ic_library_chevron_right
        binding.chevronIconView.setImageDrawable(icon)

        //set clickable states
        binding.editDetailsFrame.isClickable = !deactivated
        binding.editDetailsFrame.isFocusable = !deactivated
    }

    /**
     * With an area set, its long display name appears in plain style; with none, the lower-cased
     * label fills the incomplete text's format argument (label Area gives area), shown toggled and
     * bold with a gradient chevron.
     */
    private fun setSelection() {
        //set the details icon
        binding.detailsIconView.setImageDrawable(ProfileMeta.getIconForCategory(data?.key))

        //set the selection
        if (data?.currentArea != null) {
            binding.detailsSelectionView.setText(data?.currentArea?.display_name_long)
            binding.detailsSelectionView.isToggled = false
            binding.detailsSelectionView.setTypeface(Typeface.DEFAULT)
            binding.chevronIconView.setColor(R.color.cc_icon_light)
        } else {
            binding.detailsSelectionView.setText(String.format(
                R.string.edit___details___incomplete.resToStringNN(context),
                data?.label?.lowerCase()
            ))
            binding.detailsSelectionView.isToggled = true
            binding.detailsSelectionView.setTypeface(Typeface.DEFAULT_BOLD)
            binding.chevronIconView.setGradient(
                R.color.theme_gradient_theme_start,
                R.color.theme_gradient_theme_end
            )
        }
    }

    private fun onItemClick() {
        // Deactivated fields open nothing; a null data also opens nothing, as let below is
        // skipped.
        if (data?.deactivated == true) return

        data?.let {
            // The pick callback forwards the changed text and the chosen AreaModel, which may be
            // null, to postDetail.
            CDialogInputSelectLoading.showDialog(
                context, it.key, it.label, it.placeholder,
                it.deactivated, it.optional, it.initialArea, it.currentArea, true,
                { cDialogInputSuper: CDialogInputSuper<*>, onChange: String, item: AreaModel? ->
                    postDetail(
                        onChange,
                        item
                    )
                },
                { cDialogInputSuper: CDialogInputSuper<*>, isClosing: Boolean ->
                    // Ask for confirmation before closing with unsaved changes
                    if (isClosing && cDialogInputSuper.hasChanged()) {
                        cDialogInputSuper.showConfirmDialog()
                        // false is returned while confirmation is showing; every other case,
                        // including non-closing calls, returns true.
                        false
                    } else {
                        true
                    }
                },
                it.callerTag
            )
        }
    }
}
