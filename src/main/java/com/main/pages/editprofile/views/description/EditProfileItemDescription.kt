/*
 * Describes one description-field entry in the edit-profile list. It passes the category key and
 * title to the base, and keeps the field key, incomplete label and isSelf flag. It is drawn by
 * EditProfileDescriptionRow.
 */
package com.main.pages.editprofile.views.description

import android.content.Context
import androidx.annotation.LayoutRes
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.pages.editprofile.EditProfileItem

class EditProfileItemDescription(
    categoryKey: String,
    fieldKey: String,
    title: String,
    incompleteLabel: String?,
    isSelf: Boolean,
    var isDone: Boolean?
) : EditProfileItem(categoryKey, title) {

	val fieldKey: String
	val incompleteLabel: String?
	val isSelf: Boolean

	/**
	 * These three values are fixed once the entry is built. Only isDone, a constructor var, can
	 * change afterwards.
	 */
	init {

        this.fieldKey = fieldKey
		this.incompleteLabel = incompleteLabel
		this.isSelf = isSelf
    }

	override fun createView(context: Context): GroupieItem<*> = EditProfileDescriptionRow(context)

	@LayoutRes
	override val layoutRes: Int = R.layout.edit_profile_description_row

	companion object {

		private const val serialVersionUID = 2414984937826632694L
	}
}
