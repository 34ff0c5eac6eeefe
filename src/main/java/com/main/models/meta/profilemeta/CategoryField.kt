/*
 * Holds a labelled group of profile field keys and carries it through a Parcel.
 */
package com.main.models.meta.profilemeta

import android.os.Parcel
import android.os.Parcelable

/**
 * A group of profile fields shown under one label, by field key.
 */
class CategoryField(
    var label: String? = null,
    var fields: List<String>? = null,
    var label_incomplete: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeStringList(fields)
        parcel.writeString(label_incomplete)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryField> {
            // Reads the values in the order writeToParcel wrote them: label, field list, then the
            // incomplete label. Changing the order on one side only would swap the two strings.
            override fun createFromParcel(parcel: Parcel): CategoryField =
                CategoryField(parcel.readString(), parcel.createStringArrayList(), parcel.readString())

            override fun newArray(size: Int): Array<CategoryField?> = arrayOfNulls(size)
        }
    }
}
