package com.main.pages.editprofile.views.details.views

import com.main.custom.groupie.GroupieItemBuilder

/**
 * Data of one input row in an edit-profile details category: its field key and label.
 */
abstract class EditDetailsItemBuilder : GroupieItemBuilder() {
    var key = ""
    var label: String? = null
    var deactivated = false
    var optional = false
}
