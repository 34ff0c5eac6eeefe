package com.main.pages.debugmenu.views

import android.view.View
import com.main.custom.groupie.GroupieItemBuilder

/** A row of a debug menu section; it is disabled when one of its restrictions applies. */
abstract class DebugMenuRowBuilder(
    val sectionId: String,
    val key: String,
    val restrictions: Array<DebugMenuRestrictions>?,
) : GroupieItemBuilder() {

    var isRowEnabled = true
        private set

    fun setEnabled(enabled: Boolean) {
        isRowEnabled = enabled
    }

    /** Greys the row out and stops its clicks while it is disabled. */
    internal fun applyEnabled(view: View) {
        view.alpha = if (isRowEnabled) 1f else 0.4f
        view.isEnabled = isRowEnabled
    }
}
