package com.main.models.profile

import com.main.enums.ProfileRowType

/**
 * One row of a profile page: its [type] picks the view, [value] holds what that view shows (text,
 * a list of rows or labels, an image index, a relation state), [reminder] the portrait pager's page.
 */
class ProfileItemRow {
    var type: ProfileRowType = ProfileRowType.UNKNOWN
    var label: String? = null
    var value: Any? = null
    var icon: Int? = null
    var reminder: Int? = null
}
