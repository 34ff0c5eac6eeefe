/*
 * Builder carrying the data for one account-manage row: type, title and content string resources,
 * status text, gradient CTA flag, drawable, badge count and a click action. Every field is
 * optional, defaulting to null or false. createView creates a ManageRowItem to show the row.
 */
package com.main.pages.account.manage.views

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder

class ManageRowBuilder(
        var type: String? = null,
        @StringRes val titleRes: Int? = null,
        @StringRes val contentRes: Int? = null,
        var statusString: SpannableStringBuilder? = null,
        var gradientCTA: Boolean = false,
        @DrawableRes val drawable: Int? = null,
        var count: Int? = null,
        val action: (() -> Unit)? = null
) : GroupieItemBuilder() {
    override val layoutRes = R.layout.manage_row_view

    override fun createView(context: Context): GroupieItem<*> {
        return ManageRowItem(context)
    }
}
