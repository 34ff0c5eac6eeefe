/*
 * Area is a Realm-stored, parcelable country with an optional area inside it, and it builds
 * display labels relative to the current user's home country. All three display properties go
 * through one private formatter that takes a numeric format code. Parceling writes and reads four
 * fields in the same order. equals and hashCode cover five fields, while the companion's
 * equalsContent compares only area_id, or country_code when both ids are null.
 */
package com.main.models.account

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.main.R
import com.main.controllers.BaseApplication
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.resToString
import com.main.stores.UserStore
import io.realm.RealmObject

open class Area(): RealmObject(), Parcelable {

    var country_code: String = ""

    var country_name = ""

    var area_id: String? = null

    var area_name: String? = null

    /**
     * composite_key counts in equals and hashCode but is not parceled, so an Area rebuilt from a
     * Parcel has it empty.
     */
    var composite_key: String = ""

    var nameTemp: String? = null

    val display_name_short: String?
        get() {
            return getDisplayNameForEdit(100)
        }
    val display_name_long: String?
        get() {
            return getDisplayNameForEdit(102)
        }

    val display_name: String?
        get() {
            return getDisplayNameForEdit(101)
        }

    /**
     * The four strings are read in the order writeToParcel writes them, so changing one order
     * without the other shifts every field; null country strings become empty.
     */
    constructor(parcel: Parcel) : this() {
        area_id = parcel.readString()
        area_name = parcel.readString()
        country_code = parcel.readString()?: ""
        country_name = parcel.readString()?: ""
    }


    // 100 pairs the area with the country code, 101 and 102 with the country name;
    // except for 102, an area in the user's home country shows only its own name
    private fun getDisplayNameForEdit(nameFormatLinear: Int=101): String? {
        if (nameFormatLinear != 102) {
            UserStore.instance.user?.account?.home?.country_code?.let { code ->
                if (code.equals(country_code, ignoreCase = true)) area_name?.let { return it }
            }
        }
        // The separator comes from a string resource and falls back to "," when the lookup yields
        // null.
        val comma = (R.string.new_area_if_same_country.resToString(BaseApplication.instance.currentActivity) ?: ",").isolateAuto()
        return area_name?.let { areaName ->
            val regionCode=if(nameFormatLinear==100) country_code else country_name
            // Example: area "X", country_code "FR", format 100, left-to-right gives "X, FR",
            // ignoring what isolateAuto adds; right-to-left puts the region first.
            if(RTLHelper.isRTL)   "${regionCode.isolateAuto()} $comma${areaName.isolateAuto()}"
            else "${areaName.isolateAuto()}$comma ${regionCode.isolateAuto()}"
        }?.isolateAuto() ?: country_name
    }

    /**
     * Unlike display_name, this has no home-country shortcut or right-to-left ordering; "X" and
     * "France" with the default separator give "X, France".
     */
    fun getSuggestionName(context: Context?):String?{
            return area_name?.let {area_name->
                "$area_name${R.string.new_area_if_same_country.resToString(context) ?: ","}" + " " + country_name
            } ?: country_name
        }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(area_id)
        parcel.writeString(area_name)
        parcel.writeString(country_code)
        parcel.writeString(country_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if(this===other) return true
        if(other !is Area) return false

        if(this.composite_key != other.composite_key) return false
        if(this.area_id != other.area_id) return false
        if(this.area_name != other.area_name) return false
        if(this.country_code != other.country_code) return false
        if(this.country_name != other.country_name) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the same five fields equals compares, so equal Areas hash equal.
        var result = composite_key.hashCode()
        result = 31 * result + (area_id?.hashCode() ?: 0)
        result = 31 * result + (area_name?.hashCode() ?: 0)
        result = 31 * result + country_code.hashCode()
        result = 31 * result + country_name.hashCode()

        return result
    }



    companion object CREATOR : Parcelable.Creator<Area> {
        override fun createFromParcel(parcel: Parcel): Area {
            return Area(parcel)
        }

        override fun newArray(size: Int): Array<Area?> {
            return arrayOfNulls(size)
        }

        fun equalsContent(area1: Area?, area2: Area?): Boolean {
            // Two nulls count as equal; a single null does not.
            if (area1 == null || area2 == null) return area1 == area2
            // When area1 has an id, only the ids decide and the country is ignored; if only area2
            // has an id, the result is false.
            if (area1.area_id != null ) return area1.area_id == area2.area_id
            if (area1.area_id == null && area2.area_id==null) return area1.country_code==area2.country_code
            return false
        }
    }
}
