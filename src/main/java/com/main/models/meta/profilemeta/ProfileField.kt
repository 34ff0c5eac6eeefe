/*
 * Holds one meta input field and lets it pass through a Parcel. The options map and the rules
 * travel as Serializable values, which Rules supports by implementing Serializable.
 */
package com.main.models.meta.profilemeta

import android.os.Parcel
import android.os.Parcelable
import com.main.models.meta.Rules

/**
 * One input field of a meta reply: its label, kind, options (key to label) and limits.
 */
class ProfileField(
    var label: String? = null,
    var type: String? = null,
    var optional: Boolean = false,
    var options: LinkedHashMap<String, String>? = null,
    var rules: Rules? = null,
) : Parcelable {

    /** Null for a null or unknown key. */
    fun getOptionLabelFromKey(key: String?): String? = options?.get(key)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(type)
        // The optional flag travels as 1 or 0; createFromParcel reads any value other than 1 as
        // false.
        parcel.writeInt(if (optional) 1 else 0)
        parcel.writeSerializable(options)
        parcel.writeSerializable(rules)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileField> {
            // Reads the values in the same order writeToParcel wrote them. The casts are
            // unchecked, and a null that writeSerializable wrote reads back as null.
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            override fun createFromParcel(parcel: Parcel): ProfileField = ProfileField(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() == 1,
                parcel.readSerializable() as LinkedHashMap<String, String>?,
                parcel.readSerializable() as Rules?,
            )

            override fun newArray(size: Int): Array<ProfileField?> = arrayOfNulls(size)
        }
    }
}
