/*
 * Binds an action row of the debug menu. The builder carries the key, the shown value and its
 * hint, and the action. onBindView shows the key as the label and a value line, dims the row when
 * it is disabled, and hooks a tap on the frame to the action.
 */
package com.main.pages.debugmenu.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.DebugMenuActionViewBinding

/** A debug menu row that runs an action when tapped. */
class DebugMenuActionView(context: Context) : GroupieItem<DebugMenuActionViewBinding>(context) {

    class Builder(
        sectionId: String,
        key: String,
        val currentValue: String?,
        val currentValueHint: String?,
        val instantAction: Boolean,
        restriction: Array<DebugMenuRestrictions>?,
    ) : DebugMenuRowBuilder(sectionId, key, restriction) {
        override val layoutRes: Int = R.layout.debug_menu_action_view
        /**
         * Set only through setAction. The Boolean the action returns is dropped on tap. With no
         * action set, a tap does nothing.
         */
        var action: (() -> Boolean?)? = null
            private set

        fun setAction(action: () -> Boolean?) {
            this.action = action
        }

        override fun createView(context: Context): GroupieItem<*> = DebugMenuActionView(context)
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        DebugMenuActionViewBinding.inflate(layoutInflater, parent, attachToParent)

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        val b = builder as Builder
        binding.debugMenuActionLabel.text = b.key
        // The current value wins over the hint: a null value with hint "x" shows "x".
        val value = b.currentValue ?: b.currentValueHint
        binding.debugMenuActionValueTextView.text = value
        // With both value and hint null, the value line is hidden.
        binding.debugMenuActionValueTextView.visibility = if (value == null) View.GONE else View.VISIBLE
        // Disabling the frame also stops the click listener set below from firing.
        b.applyEnabled(binding.debugMenuActionFrame)
        binding.debugMenuActionFrame.setOnClickListener { b.action?.invoke() }
    }
}
