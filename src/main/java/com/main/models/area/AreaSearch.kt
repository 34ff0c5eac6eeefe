/*
 * Holds one area suggestion from a search and carries it between Android components as a Parcel.
 * The Parcel constructor reads fields in the same order that writeToParcel writes them, and
 * CREATOR rebuilds instances through it. composite_key is never written, so it comes back empty.
 * suggestion_name picks the text to display, and toFakeArea copies the fields into an AreaModel.
 */
package com.main.models.area

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.main.R
import com.main.apis.models.AreaModel
import com.main.controllers.BaseApplication
import com.main.devutilities.extensions.resToString

class AreaSearch() : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly. Matched substrings are appended to the
     * empty initial list, and a null list leaves it empty.
     */
    constructor(parcel: Parcel) : this() {
        area_id = parcel.readString()
        area_name = parcel.readString()
        country_code = parcel.readString()
        country_name = parcel.readString()
        search_description = parcel.readString()
        parcel.createTypedArrayList<SubStringMatch>(SubStringMatch.CREATOR)?.run {
            this@AreaSearch.search_matched_substrings.addAll(this)
        }
    }

    var composite_key = ""
    var search_matched_substrings = mutableListOf<SubStringMatch>()

    var area_id: String? = null
    private var area_name: String? = null
    var country_code: String? = null
    var country_name: String? = null
    private var search_description: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(area_id)
        writeString(area_name)
        writeString(country_code)
        writeString(country_name)
        writeString(search_description)
        writeTypedList(search_matched_substrings)
    }

    override fun describeContents(): Int = 0

    /**
     * For example, area_name "Paris", country_name "France" and a comma resource of "," give
     * "Paris, France". Without area_name, only country_name is returned, as text.
     */
    internal fun generateSuggestionName(context: Context): String {
        return area_name?.let { name ->
            "$name${R.string.library___comma.resToString(context) ?: ","} $country_name"
        } ?: country_name.toString()
    }

    /**
     * A set search_description wins. Otherwise the name is built with the application context, so
     * BaseApplication.instance must already exist.
     */
    val suggestion_name: String get() = search_description ?: generateSuggestionName(BaseApplication.instance.applicationContext)

    /**
     * Null country fields become empty strings, and search_description is passed on as nameTemp.
     */
    fun toFakeArea() = AreaModel(
        area_id = area_id,
        country_code = country_code.orEmpty(),
        country_name = country_name.orEmpty(),
        nameTemp = search_description
    )

    companion object CREATOR : Parcelable.Creator<AreaSearch> {
        override fun createFromParcel(parcel: Parcel): AreaSearch = AreaSearch(parcel)
        override fun newArray(size: Int): Array<AreaSearch?> = arrayOfNulls(size)
    }
}
