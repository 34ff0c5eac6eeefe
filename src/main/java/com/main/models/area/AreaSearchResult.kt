/*
 * Groups the areas returned for one query with its timestamp and parcels them in the order
 * timestamp, query, areas. Entries whose area_id is "no_result" are treated as placeholders, and
 * firstValidOption and hasValidOptions skip them.
 */
package com.main.models.area

import android.os.Parcel
import android.os.Parcelable

class AreaSearchResult() : Parcelable {

    /**
     * Null strings read back as empty, and a null array adds nothing.
     */
    constructor(parcel: Parcel) : this() {
        timestamp = parcel.readString() ?: ""
        query = parcel.readString() ?: ""
        areas.addAll(parcel.createTypedArray<AreaSearch>(AreaSearch.CREATOR) ?: emptyArray())
    }

    var timestamp = ""
    var query = ""
    var areas = mutableListOf<AreaSearch>()

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(timestamp)
        writeString(query)
        writeTypedList(areas.toList())
    }

    override fun describeContents(): Int = 0

    val firstValidOption get() = areas.firstOrNull { it.area_id != "no_result" }

    /**
     * Returns false for an empty list or for one holding only "no_result" entries. For example,
     * ["no_result", "12"] gives true.
     */
    fun hasValidOptions(): Boolean {
        if (areas.isEmpty()) {
            return false
        }
        return areas.any { it.area_id != "no_result" }
    }

    companion object CREATOR : Parcelable.Creator<AreaSearchResult> {
        override fun createFromParcel(parcel: Parcel): AreaSearchResult = AreaSearchResult(parcel)
        override fun newArray(size: Int): Array<AreaSearchResult?> = arrayOfNulls(size)
    }
}
