/*
 * Describes an edit-profile row tied to one meta key, passing key and title to EditProfileItem and
 * creating an EditProfileDetailsRow with the details row layout.
 */
package com.main.pages.editprofile.views.details

import android.content.Context
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.pages.editprofile.EditProfileItem

class EditProfileItemDetails(title: String, val metaKey: String, var isDone: Boolean?) : EditProfileItem(metaKey, title) {

    override val layoutRes = R.layout.edit_profile_details_row

    override fun createView(context: Context): GroupieItem<*> = EditProfileDetailsRow(context)


    companion object {
        private const val serialVersionUID = 2414984937826632693L
    }
}
