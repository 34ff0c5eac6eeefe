/*
 * Holds the name, email, identity token and code from an Apple sign-in, and turns them into a
 * SignUpForm tagged ConnectionType.Apple whose extra map carries the token and code under the
 * EXTRA_APPLE keys. An instance is built with from and can be passed between components as a
 * Parcelable. removeInvalidFields can blank a rejected name or email before a new form is built.
 * The parcel constructor must read the four strings in the same order that writeToParcel writes
 * them.
 */
package com.main.models.signup

import android.os.Parcel
import android.os.Parcelable
import com.main.controllers.connections.ConnectionType
import com.main.controllers.connections.apple.AppleIdCredential
import com.main.modelsapi.APIValidationError

class AppleSignUp() : Parcelable {

    companion object CREATOR : Parcelable.Creator<AppleSignUp> {
        override fun createFromParcel(parcel: Parcel): AppleSignUp = AppleSignUp(parcel)
        override fun newArray(size: Int): Array<AppleSignUp?> = arrayOfNulls(size)

        /**
         * The name is copied only when the credential has one, so a null name leaves the empty
         * default in place.
         */
        fun from(appleCredentials: AppleIdCredential): AppleSignUp = AppleSignUp().also {
            it.appleIdToken = appleCredentials.appleIdToken
            it.appleCode = appleCredentials.appleCode
            it.email = appleCredentials.email
            if (appleCredentials.name != null) it.name = appleCredentials.name!!
        }
    }

    var name = ""
    var email = ""
    var appleIdToken = ""
    var appleCode = ""

    constructor(parcel: Parcel) : this() {
        // A null string from the parcel keeps the empty default instead of storing null.
        name = parcel.readString() ?: name
        email = parcel.readString() ?: email
        appleIdToken = parcel.readString() ?: appleIdToken
        appleCode = parcel.readString() ?: appleCode
    }

    fun getSignUpForm(): SignUpForm = SignUpForm(
        gender = "",
        age = "",
        seeking = "",
        origin = null,
        home = null,
        name = name,
        email = email,
        password = "",
        connectionType = ConnectionType.Apple,
        extra = hashMapOf(
            SignUpForm.EXTRA_APPLE_TOKEN to appleIdToken,
            SignUpForm.EXTRA_APPLE_CODE to appleCode
        )
    )

    /**
     * Changes this object in place and returns it for chaining. Only name and email entries marked
     * not valid are blanked; other keys, valid entries and a null error change nothing.
     */
    fun removeInvalidFields(error: APIValidationError?): AppleSignUp {
        error?.errors?.entries?.forEach {
            if(!it.value.valid) when (it.key) {
                "name" -> name = ""
                "email" -> email = ""
            }
        }
        return this
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(appleIdToken)
        parcel.writeString(appleCode)
    }
}
