/*
 * Wraps the result of a Google sign-in, keeping the display name, email and ID token. It converts
 * them into a SignUpForm with connectionType Google and the token stored under EXTRA_GOOGLE_TOKEN.
 * from builds an instance from a GoogleSignInAccount, and the class is Parcelable.
 * removeInvalidFields blanks a server-rejected name or email before a form is rebuilt.
 */
package com.main.models.signup

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.main.controllers.connections.ConnectionType
import com.main.modelsapi.APIValidationError

class GoogleSignUp() : Parcelable {

    companion object CREATOR : Parcelable.Creator<GoogleSignUp> {
        override fun createFromParcel(parcel: Parcel): GoogleSignUp = GoogleSignUp(parcel)
        override fun newArray(size: Int): Array<GoogleSignUp?> = arrayOfNulls(size)

        /**
         * Each nullable account field falls back to an empty string, so the properties are never
         * null.
         */
        fun from(gAccount: GoogleSignInAccount): GoogleSignUp = GoogleSignUp().also {
            it.googleIdToken = gAccount.idToken ?: ""
            it.email = gAccount.email ?: ""
            it.name = gAccount.displayName ?: ""
        }
    }

    var name = ""
    var email = ""
    var googleIdToken = ""

    constructor(parcel: Parcel) : this() {
        name = parcel.readString() ?: name
        email = parcel.readString() ?: email
        googleIdToken = parcel.readString() ?: googleIdToken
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
        connectionType = ConnectionType.Google,
        extra = hashMapOf(
            SignUpForm.EXTRA_GOOGLE_TOKEN to googleIdToken
        )
    )

    /**
     * Returns the same instance after clearing a name or email whose validation entry is not
     * valid; a null error leaves everything as it is.
     */
    fun removeInvalidFields(error: APIValidationError?): GoogleSignUp {
        error?.errors?.entries?.forEach {
            if(!it.value.valid) when (it.key) {
                "name" -> name = ""
                "email" -> email = ""
            }
        }
        return this
    }

    override fun describeContents(): Int = 0

    /**
     * Writes three strings in the order the parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(googleIdToken)
    }
}
