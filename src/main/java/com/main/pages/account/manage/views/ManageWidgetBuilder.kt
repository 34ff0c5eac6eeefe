/*
 * Describes one widget entry for the grouped list. It names its layout and creates a
 * ManageWidgetItem to show it. refreshWidget is a var because the item clears it after setup.
 */
package com.main.pages.account.manage.views

import android.content.Context
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder

data class ManageWidgetBuilder(
    val type: String?,
    var refreshWidget: Boolean?,
    val isBoostType: Boolean?
) : GroupieItemBuilder() {
    override val layoutRes: Int = R.layout.manage_widget_view
    override fun createView(context: Context): GroupieItem<*> {
        return ManageWidgetItem(context)
    }
}
