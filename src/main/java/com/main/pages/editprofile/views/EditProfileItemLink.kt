/*
 * Describes one edit-profile list entry that opens another page: it holds a key, a title, the page
 * class to open, an optional incomplete label and a done flag. createView pairs it with
 * EditProfileLinkRow, which reads progressStateText, isDone and fragmentName when it binds.
 */
package com.main.pages.editprofile.views

import android.content.Context
import androidx.annotation.LayoutRes
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.pages.editprofile.EditProfileItem

class EditProfileItemLink : EditProfileItem {

	constructor(
		key: String,
		title: String,
		fragmentName: Class<*>,
		incompleteLabel: String?,
		isDone: Boolean?
	) : this(key, title, incompleteLabel, isDone) {

		this.fragmentName = fragmentName
	}

	/**
	 * Sets only the label and flag. The public constructor then assigns fragmentName, and its
	 * private setter means it can only be given at construction.
	 */
	private constructor(
		key: String,
		title: String,
		incompleteLabel: String?,
		isDone: Boolean?
	) : super(key, title) {

		this.incompleteLabel = incompleteLabel
		this.isDone = isDone
	}

	var fragmentName: Class<*>? = null
		private set

	var incompleteLabel: String? = null

	var isDone: Boolean? = null

	override fun createView(context: Context): GroupieItem<*> {

		return EditProfileLinkRow(context)
	}

	@LayoutRes
	override val layoutRes: Int = R.layout.edit_profile_link_row

	companion object {

		private const val serialVersionUID = 2414984937826632692L
	}

	val progressStateText: String?
		get() {

            // A false or null isDone both show the label, so an entry with isDone null and label
            // "Add" shows "Add". When isDone is true it returns null.
            return if (isDone != true) incompleteLabel else null
		}
}
