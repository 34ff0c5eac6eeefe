/*
 * Describes a matched span of a search description by length and offset. It parcels both ints with
 * length first, and the Parcel constructor reads them back in that order.
 */
package com.main.models.area

import android.os.Parcel
import android.os.Parcelable

class SubStringMatch() : Parcelable {
    constructor(parcel: Parcel) : this() {
        length = parcel.readInt()
        offset = parcel.readInt()
    }

    /**
     * This key is not parceled, so an unparceled copy has an empty key.
     */
    var composite_key = ""
    var length = 0
    var offset = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(length)
        writeInt(offset)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SubStringMatch> {
        override fun createFromParcel(parcel: Parcel): SubStringMatch = SubStringMatch(parcel)
        override fun newArray(size: Int): Array<SubStringMatch?> = arrayOfNulls(size)
    }
}
