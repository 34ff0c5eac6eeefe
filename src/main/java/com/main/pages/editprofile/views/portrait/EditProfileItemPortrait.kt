/*
 * Binds a portrait row to its view: carries the row key, the image click callback and a nullable
 * done flag, and creates an EditProfilePortraitRow to show it.
 */
package com.main.pages.editprofile.views.portrait

import android.content.Context
import androidx.annotation.LayoutRes
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.pages.editprofile.EditProfileItem

class EditProfileItemPortrait(
    key: String,
    val onImageClick: () -> Unit,
    var isDone: Boolean?
) : EditProfileItem(key = key) {

    @LayoutRes
    override val layoutRes = R.layout.edit_profile_portrait_row

    /**
     * Builds a new row each call; the row reads the click callback back from this item when it
     * binds.
     */
    override fun createView(context: Context): GroupieItem<*> {
        return EditProfilePortraitRow(context)
    }

    companion object {
        private const val serialVersionUID = 2414984937826632691L
    }
}
