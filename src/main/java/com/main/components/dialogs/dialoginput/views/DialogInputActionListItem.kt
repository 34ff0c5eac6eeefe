/*
 * Text-only list row for a dialog choice, created directly by the single-choice adapter and by
 * this Builder. setup only sets the text. setState shows selection by toggling the text view, and
 * dims unselected, disabled rows to half alpha. Like the grid cell, it caches the last flags so
 * repeated setState calls with the same values do nothing.
 */
package com.main.components.dialogs.dialoginput.views

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import com.main.R
import com.main.databinding.ComponentDialogInputActionListItemBinding
import com.main.devutilities.extensions.resToColorNN

import kotlinx.parcelize.Parcelize

class DialogInputActionListItem(
    context: Context,
) : DialogInputActionItem<ComponentDialogInputActionListItemBinding>(context) {

    /**
     * Null until the first setState, so the first call always applies.
     */
    private var selected: Boolean? = null
    private var enabled: Boolean? = null

    init {
        clipToPadding = false
        clipChildren = false
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ComponentDialogInputActionListItemBinding {
        return ComponentDialogInputActionListItemBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        binding.actionTextView.setHasTransparentTextColor(true, R.color.cc_text_light.resToColorNN(context))
    }

    override fun setState(selected: Boolean, enabled: Boolean) {
        // Unlike the grid cell, setup never resets selected, since there is no icon to redraw when
        // a row is reused.
        if(selected == this.selected && enabled == this.enabled) return
        this.selected = selected
        this.enabled = enabled
        binding.container.isSelected = selected
        binding.container.isEnabled = enabled
        if(selected) {
            binding.actionTextView.isToggled = true
            binding.actionTextView.alpha = 1F
        }
        else {
            if(enabled) {
                binding.actionTextView.isToggled = false
                binding.actionTextView.alpha = 1F
            }
            else {
                binding.actionTextView.isToggled = false
                binding.actionTextView.alpha = 0.5F
            }
        }
    }

    override fun setup(builder: DialogInputActionItem.Builder, selected: Boolean) {
        binding.actionTextView.text = builder.getText()
    }

    @Parcelize
    data class Builder(
        private val text: String,
    ) : DialogInputActionItem.Builder, Parcelable {

        /**
         * Declared in the body, so it is left out of the parcel and out of the data class equals
         * and hashCode; with no assignment in this class, getIcon returns null.
         */
        private var icon: Int? = null

        override fun createView(context: Context): DialogInputActionListItem {
            return DialogInputActionListItem(context)
        }

        override fun getText(): String {
            return text
        }

        override fun getIcon(): Int? {
            return icon
        }
    }
}
