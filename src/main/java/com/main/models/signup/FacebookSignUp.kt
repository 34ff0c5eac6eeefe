/*
 * Collects the answers for a Facebook sign-up (gender, age, name, email, origin and country areas)
 * together with the Facebook access token. It maps them onto a SignUpForm with connectionType
 * Facebook, where country becomes the form's home and the token goes into extra under
 * EXTRA_FACEBOOK_TOKEN. The class is Parcelable so it can be passed between components.
 * removeInvalidFields clears the values the server rejected, so only those need to be asked again.
 */
package com.main.models.signup

import android.os.Parcel
import android.os.Parcelable
import com.main.apis.models.AreaModel
import com.main.controllers.connections.ConnectionType
import com.main.models.area.AreaSearch
import com.main.modelsapi.APIValidationError

class FacebookSignUp() : Parcelable {

    companion object CREATOR : Parcelable.Creator<FacebookSignUp> {
        override fun createFromParcel(parcel: Parcel): FacebookSignUp = FacebookSignUp(parcel)
        override fun newArray(size: Int): Array<FacebookSignUp?> = arrayOfNulls(size)
    }

    var gender = ""
    var age = ""
    var name = ""
    var email = ""
    var facebook_token = ""
    var origin: AreaSearch? = null
    var country: AreaSearch? = null

    constructor(parcel: Parcel) : this() {
        gender = parcel.readString() ?: gender
        age = parcel.readString() ?: age
        name = parcel.readString() ?: name
        // Origin and country are read at the position where writeToParcel writes them, between
        // name and email; reordering either side shifts every later value.
        origin = parcel.readParcelable(AreaModel::class.java.classLoader)
        country = parcel.readParcelable(AreaModel::class.java.classLoader)
        email = parcel.readString() ?: email
        facebook_token = parcel.readString() ?: facebook_token
    }

    fun getSignUpForm(): SignUpForm = SignUpForm(
        gender = gender,
        age = age,
        seeking = "",
        origin = origin,
        home = country,
        name = name,
        email = email,
        password = "",
        connectionType = ConnectionType.Facebook,
        extra = hashMapOf(
            SignUpForm.EXTRA_FACEBOOK_TOKEN to facebook_token
        )
    )

    /**
     * Returns this after blanking each of the four listed fields whose entry is not valid.
     * Unlisted keys and a null error are ignored, so origin and country are never cleared here.
     */
    fun removeInvalidFields(error: APIValidationError?): FacebookSignUp {
        error?.errors?.entries?.forEach {
            if(!it.value.valid) when (it.key) {
                "gender" -> gender = ""
                "age" -> age = ""
                "name" -> name = ""
                "email" -> email = ""
            }
        }
        return this
    }

    override fun describeContents(): Int = 0

    /**
     * The order must match the parcel constructor: three strings, two parcelables (a null one is
     * written as null), then email and token.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gender)
        parcel.writeString(age)
        parcel.writeString(name)
        parcel.writeParcelable(origin, flags)
        parcel.writeParcelable(country, flags)
        parcel.writeString(email)
        parcel.writeString(facebook_token)
    }
}
