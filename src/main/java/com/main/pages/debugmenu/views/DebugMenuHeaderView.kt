/*
 * Binds a section header. The builder holds the section's key, its text, the open flag and the tap
 * callback, which DebugMenuFragment sets again before every rebuild.
 */
package com.main.pages.debugmenu.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.DebugMenuHeaderViewBinding

/** The header of a debug menu section; a tap folds the section in or out. */
class DebugMenuHeaderView(context: Context) : GroupieItem<DebugMenuHeaderViewBinding>(context) {

    class Builder(val sectionKey: String, val text: String) : GroupieItemBuilder() {
        override val layoutRes: Int = R.layout.debug_menu_header_view
        var isExpanded = false
        var onClick: (() -> Unit)? = null

        override fun createView(context: Context): GroupieItem<*> = DebugMenuHeaderView(context)
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        DebugMenuHeaderViewBinding.inflate(layoutInflater, parent, attachToParent)

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        val b = builder as Builder
        binding.devHeaderTxt.text = b.text
        // The chevron turns 90 degrees while the section is open and lies flat when it is folded.
        binding.expandChevron.rotation = if (b.isExpanded) 90f else 0f
        // The tap only calls onClick; folding the section and redrawing the list are the
        // callback's job.
        binding.debugMenuHeaderFrame.setOnClickListener { b.onClick?.invoke() }
    }
}
