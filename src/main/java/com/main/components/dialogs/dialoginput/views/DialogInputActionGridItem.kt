/*
 * Grid cell for a dialog choice showing text and an icon, whose look follows selected and enabled
 * flags. setup binds the text and icon, and draws the plain icon for unselected cells. setState
 * then applies selection: selected cells redraw the icon with the theme gradient, while the others
 * tint it with a flat color and drop to half alpha when disabled. The cached icon, selected and
 * enabled fields let setState skip repeated calls with the same flags.
 */
package com.main.components.dialogs.dialoginput.views

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import com.main.R
import com.main.custom.GradientImageView
import com.main.databinding.ComponentDialogInputActionGridItemBinding
import com.main.devutilities.extensions.setImageDrawable

import kotlinx.parcelize.Parcelize

class DialogInputActionGridItem(
    context: Context,
) : DialogInputActionItem<ComponentDialogInputActionGridItemBinding>(context) {

    /**
     * Kept so setState can redraw the icon with the gradient when the cell becomes selected.
     */
    private var icon: Int? = null
    /**
     * Null until the first setState, so the first call never matches the cached flags and always
     * applies.
     */
    private var selected: Boolean? = null
    private var enabled: Boolean? = null

    private fun GradientImageView.setIconWithGradient(icon: Int) {
        setImageDrawable(icon)
        setGradient(R.color.theme_gradient_theme_start, R.color.theme_gradient_theme_end)
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ComponentDialogInputActionGridItemBinding {
        return ComponentDialogInputActionGridItemBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun setState(selected: Boolean, enabled: Boolean) {
        // Skipped only when both flags equal the last applied ones; setup clears selected so a new
        // icon is still redrawn.
        if(selected == this.selected && enabled == this.enabled) return
        this.selected = selected
        this.enabled = enabled
        binding.container.isSelected = selected
        binding.container.isEnabled = enabled
        if(selected) {
            binding.actionTextView.isToggled = true
            binding.actionTextView.alpha = 1F
            binding.actionIconView.alpha = 1F
            this.icon?.let { binding.actionIconView.setIconWithGradient(it) }
            // we set the toggled color here
            binding.actionIconView.setGradient(R.color.theme_gradient_theme_start, R.color.theme_gradient_theme_end)
        }
        else {
            if(enabled) {
                binding.actionTextView.isToggled = false
                binding.actionTextView.alpha = 1F
                binding.actionIconView.alpha = 1F
                binding.actionIconView.setColor(R.color.cc_icon_light)
            }
            else {
                binding.actionTextView.isToggled = false
                binding.actionTextView.alpha = 0.5F
                binding.actionIconView.alpha = 0.5F
                binding.actionIconView.setColor(R.color.cc_icon_light)
            }
        }
    }

    override fun setup(builder: DialogInputActionItem.Builder, selected: Boolean) {
        binding.actionTextView.text = builder.getText()
        // A reused row with another icon has to redraw it in setState even in the same state.
        if(this.icon != builder.getIcon()) this.selected = null
        this.icon = builder.getIcon()
        // Selected cells get their icon from setState's gradient path instead; a null icon passes
        // 0 here.
        if(!selected) {
            binding.actionIconView.setImageDrawable(builder.getIcon() ?: 0)
        }
    }

    @Parcelize
    data class Builder(
        private val text: String,
        private val icon: Int,
    ) : DialogInputActionItem.Builder, Parcelable {

        override fun createView(context: Context): DialogInputActionGridItem {
            return DialogInputActionGridItem(context)
        }

        override fun getText(): String {
            return text
        }

        override fun getIcon(): Int {
            return icon
        }
    }
}
