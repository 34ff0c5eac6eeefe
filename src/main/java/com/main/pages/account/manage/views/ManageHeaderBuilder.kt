/*
 * Builder that holds the user name and badge count for the account-manage header, and creates a
 * ManageHeaderItem that reads them in onBindView.
 */
package com.main.pages.account.manage.views

import android.content.Context
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder

class ManageHeaderBuilder(
        var userName: String?,
        var count: Int?
) : GroupieItemBuilder() {
    override val layoutRes = R.layout.manage_header_view

    override fun createView(context: Context): GroupieItem<*> {
        return ManageHeaderItem(context)
    }
}
