package com.main.pages.editprofile.views.details.views

import android.os.Parcel
import com.main.custom.groupie.GroupieItemBuilder

/**
 * Data of one input row in an edit-profile details category: its field key and label.
 */
abstract class EditDetailsItemBuilder : GroupieItemBuilder() {
    var key = ""
    var label: String? = null
    var deactivated = false
    var optional = false

    /** Written after a builder's own fields; readItemFields reads them back in this order. */
    fun writeItemFields(dest: Parcel) {
        dest.writeString(key)
        dest.writeString(label)
        dest.writeInt(if (deactivated) 1 else 0)
        dest.writeInt(if (optional) 1 else 0)
    }

    fun readItemFields(parcel: Parcel) {
        key = parcel.readString() ?: ""
        label = parcel.readString()
        deactivated = parcel.readInt() != 0
        optional = parcel.readInt() != 0
    }
}
