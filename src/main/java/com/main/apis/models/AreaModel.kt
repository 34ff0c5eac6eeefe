/*
 * AreaModel describes a place that is either a city, when area_id is set, or a whole country. It
 * builds localized display names and can be passed through an Android Parcel. The three display
 * getters all call getDisplayNameForEdit with a format code. Code 100 uses the country code, 101
 * may show the area name alone, and 102 always adds the country. writeToParcel and Creator must
 * keep the same six-field order.
 */
package com.main.apis.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.main.R
import com.main.controllers.BaseApplication
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.resToString
import com.main.stores.UserStore
import kotlinx.serialization.Serializable

@Serializable
data class AreaModel(
    val composite_key: String = "",
    val area_id: String? = null,
    val area_name: String? = null,
    val country_code: String = "",
    val country_name: String = "",
    val nameTemp: String? = null
) : Parcelable {

    /**
     * Set once when the object is built, so an empty area_id also counts as a country.
     */
    val isCity: Boolean = !area_id.isNullOrEmpty()

    val isCountry: Boolean = !isCity


    fun getSuggestionName(context: Context): String {
        // With area_name "Lyon" and country_name "France" this gives "Lyon, France" using the
        // localized comma; with no area_name it gives "France" only.
        return (area_name?.let {
            val comma = R.string.library___comma.resToString(context) ?: ","
            "$it$comma $country_name"
        }) ?: country_name
    }

    private fun getDisplayNameForEdit(nameFormatLinear: Int = 101): String {

        // first case display edit area name only if default country matches
        if (nameFormatLinear != 102) {
            val default_country_code = UserStore.instance.user?.account?.home?.country_code
            // A missing user or home country gives null here, so the check fails and the full name
            // is built instead.
            if (default_country_code?.equals(country_code, ignoreCase = true) == true)
                area_name?.let { return it }
        }


        // load comma from the current activity's resources
        val comma = R.string.library___comma.resToString(BaseApplication.instance.currentActivity) ?: ","
        val isolated_comma = comma.isolateAuto()

        // building name
        val displayName = area_name?.let {
            // Inside this lambda the local hides the property, so format 100 yields a result like
            // "Lyon, FR".
            val country_name = if (nameFormatLinear == 100) country_code else country_name
            // Each part goes through isolateAuto so mixed-direction text keeps its order, and
            // right-to-left layouts put the country first.
            val long_name =
                if (RTLHelper.isRTL()) "${country_name.isolateAuto()} $isolated_comma${it.isolateAuto()}"
                else "${it.isolateAuto()}$isolated_comma ${country_name.isolateAuto()}"


            long_name.isolateAuto()
        } ?: country_name


        return displayName
    }

    val display_name: String get() = getDisplayNameForEdit(101)
    val display_name_long: String get() = getDisplayNameForEdit(102)
    val display_name_short: String get() = getDisplayNameForEdit(100)


    /**
     * Any change to this order must be made in createFromParcel too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(composite_key)
        parcel.writeString(area_id)
        parcel.writeString(area_name)
        parcel.writeString(country_code)
        parcel.writeString(country_name)
        parcel.writeString(nameTemp)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AreaModel> {
        override fun createFromParcel(parcel: Parcel): AreaModel {
            // The three required fields were written from non-null properties, so the !! reads
            // expect those strings back.
            return AreaModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AreaModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AreaModel> = Creator()

        /**
         * Two nulls match, and a non-null area matches a null one only through its id rule. A
         * shared non-null area_id is enough for a match. Two areas without ids match on equal
         * country_code, and a null id never matches an empty one.
         */
        fun equalsContent(area1: AreaModel?, area2: AreaModel?): Boolean {
            if (area1 == null && area2 == null)
                return true

            // same area id
            if (area1?.area_id != null && area1.area_id == area2?.area_id)
                return true

            // country with no id
            if (area1?.area_id == null && area2?.area_id == null)
                if (area1?.country_code != null && area1.country_code == area2?.country_code)
                    return true

            return false
        }
    }
}
