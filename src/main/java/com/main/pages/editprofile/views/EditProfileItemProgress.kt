/*
 * Describes the progress header entry, which has a key and a null title. It is drawn by
 * EditProfileProgressRow from the edit_profile_progress_row layout.
 */
package com.main.pages.editprofile.views

import android.content.Context
import androidx.annotation.LayoutRes
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.pages.editprofile.EditProfileItem

class EditProfileItemProgress : EditProfileItem {

	constructor(key: String) : super(key, null)

	override fun createView(context: Context): GroupieItem<*> {

		return EditProfileProgressRow(context)
	}

	@LayoutRes
	override val layoutRes: Int = R.layout.edit_profile_progress_row

	companion object {

		private const val serialVersionUID = 2414984937826632690L
	}
}
