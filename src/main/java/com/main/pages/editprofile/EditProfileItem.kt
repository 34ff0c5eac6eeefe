package com.main.pages.editprofile

import com.main.custom.groupie.GroupieItemBuilder
import java.io.Serializable

/**
 * One row of the edit-profile list: its key (category, step or field key) and its title.
 */
abstract class EditProfileItem(val key: String, val title: String? = null) : GroupieItemBuilder(), Serializable
