/*
 * Binds a switch row. The builder holds the key, the switch state and the action to run on a
 * change. The builder keeps the state as the user flips it, so a row bound again shows the last
 * choice.
 */
package com.main.pages.debugmenu.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.DebugMenuToggleViewBinding

/** A debug menu row with a switch. */
class DebugMenuToggleView(context: Context) : GroupieItem<DebugMenuToggleViewBinding>(context) {

    class Builder(
        sectionId: String,
        key: String,
        var defaultValue: Boolean,
        restriction: Array<DebugMenuRestrictions>?,
    ) : DebugMenuRowBuilder(sectionId, key, restriction) {
        override val layoutRes: Int = R.layout.debug_menu_toggle_view
        internal var toggleAction: ((Boolean) -> Unit)? = null

        fun setToggleAction(action: (Boolean) -> Unit) {
            toggleAction = action
        }

        override fun createView(context: Context): GroupieItem<*> = DebugMenuToggleView(context)
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        DebugMenuToggleViewBinding.inflate(layoutInflater, parent, attachToParent)

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        val b = builder as Builder
        binding.devToggleTxt.text = b.key
        // The listener is cleared before isChecked is set, so binding a recycled view fires
        // neither the previous row's action nor this row's.
        binding.devToggleSwitch.setOnCheckedChangeListener(null)
        binding.devToggleSwitch.isChecked = b.defaultValue
        b.applyEnabled(binding.debugMenuToggleFrame)
        // Disabling the frame does not disable its child views, so the switch is disabled on its
        // own.
        binding.devToggleSwitch.isEnabled = b.isRowEnabled
        // A flip writes to defaultValue before the action runs, so the builder always matches what
        // the switch shows.
        binding.devToggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            b.defaultValue = isChecked
            b.toggleAction?.invoke(isChecked)
        }
    }
}
