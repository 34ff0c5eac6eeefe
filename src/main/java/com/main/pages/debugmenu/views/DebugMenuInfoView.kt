/*
 * Binds an info row: the row's key becomes the headline, and the content pairs are joined into the
 * body text, one line per pair.
 */
package com.main.pages.debugmenu.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.DebugMenuInfoViewBinding

/** A debug menu row that lists facts, one "name: value" line each. */
class DebugMenuInfoView(context: Context) : GroupieItem<DebugMenuInfoViewBinding>(context) {

    class Builder(
        sectionKey: String,
        key: String,
        val content: Array<out Pair<String, String?>>,
        restriction: Array<DebugMenuRestrictions>?,
    ) : DebugMenuRowBuilder(sectionKey, key, restriction) {
        override val layoutRes: Int = R.layout.debug_menu_info_view

        override fun createView(context: Context): GroupieItem<*> = DebugMenuInfoView(context)
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        DebugMenuInfoViewBinding.inflate(layoutInflater, parent, attachToParent)

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        val b = builder as Builder
        binding.devInfoHeadlineTxt.text = b.key
        // A null value prints as the word null, so ("id", null) gives "id: null". An empty content
        // array leaves the text empty.
        binding.devInfoContentTxt.text = b.content.joinToString("\n") { (name, value) -> "$name: $value" }
        // Info rows set no click listener, so being disabled only dims the frame and turns it off.
        b.applyEnabled(binding.debugMenuInfoFrame)
    }
}
