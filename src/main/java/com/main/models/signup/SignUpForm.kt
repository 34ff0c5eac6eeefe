/*
 * Holds every answer of the sign-up flow plus the connection type and provider-specific extra
 * values; the provider sign-up classes produce it. Single answers are read and written by
 * SignUpStep, either as strings through getData and setData or as typed values through getRawData
 * and setRawData. toApiBody builds the request map after calling convertToAPIForm, which can
 * replace an age of 80 or more with "80+" while keeping the entered value in transientAge.
 * convertToLocalForm puts that value back. Parcel reading and writing follow the same field order.
 */
package com.main.models.signup

import android.os.Parcel
import android.os.Parcelable
import com.main.activities.signup.SignUpStep
import com.main.controllers.connections.ConnectionType
import com.main.devutilities.extensions.normalize
import com.main.models.area.AreaSearch

open class SignUpForm() : Parcelable {

    companion object CREATOR : Parcelable.Creator<SignUpForm> {

        /**
         * These are the keys under which the provider classes store their tokens in extra.
         * toApiBody copies extra into the request body, so they also become request field names.
         */
        const val EXTRA_FACEBOOK_TOKEN = "facebook_access_token"
        const val EXTRA_GOOGLE_TOKEN = "google_id_token"
        const val EXTRA_APPLE_TOKEN = "apple_id_token"
        const val EXTRA_APPLE_CODE = "apple_code"

        override fun createFromParcel(parcel: Parcel): SignUpForm = SignUpForm(parcel)
        override fun newArray(size: Int): Array<SignUpForm?> = arrayOfNulls(size)
    }

    var gender = ""
    var age = ""
    /**
     * Neither transient field is written to the parcel. The annotation marks the JVM field
     * transient, which Java serialization skips.
     */
    @Transient var transientAge = ""
    var seeking = ""
    var name = ""
    var email = ""
    @Transient var transientEmail = ""
    var password = ""
    /**
     * Holds provider-specific values such as tokens; toApiBody merges it into the request body.
     */
    var extra = hashMapOf<String, String>()

    var origin: AreaSearch? = null
    var home: AreaSearch? = null

    var connectionType: ConnectionType? = null

    constructor(parcel: Parcel) : this() {
        gender = parcel.readString() ?: gender
        age = parcel.readString() ?: age
        seeking = parcel.readString() ?: seeking
        origin = parcel.readParcelable(AreaSearch::class.java.classLoader)
        home = parcel.readParcelable(AreaSearch::class.java.classLoader)
        name = parcel.readString() ?: name
        email = parcel.readString() ?: email
        password = parcel.readString() ?: password
        // readValue returns Any?, so a value that is not a ConnectionType keeps the current field
        // value, which is null on this path.
        connectionType = parcel.readValue(ConnectionType::class.java.classLoader) as? ConnectionType ?: connectionType
        // readHashMap returns an untyped map, so the cast is unchecked; if the cast fails or the
        // map is null, the empty default is kept.
        @Suppress("UNCHECKED_CAST")
        extra = parcel.readHashMap(String::class.java.classLoader) as? HashMap<String, String> ?: extra
    }

    /**
     * Delegates to the empty constructor so the declared defaults, including the transient fields,
     * are set before the arguments overwrite them.
     */
    constructor(
        gender: String,
        age: String,
        seeking : String,
        origin: AreaSearch?,
        home: AreaSearch?,
        name: String,
        email: String,
        password: String,
        connectionType: ConnectionType,
        extra: HashMap<String, String>): this() {

        this.gender = gender
        this.age = age
        this.seeking = seeking
        this.origin = origin
        this.home = home
        this.name = name
        this.email = email
        this.password = password
        this.connectionType = connectionType
        this.extra = extra
    }

    /**
     * For example, age "85" gives iAge 85, so transientAge becomes "85" and age becomes "80+". For
     * "25" or non-numeric text (parsed as 0), age stays the same and is still copied to
     * transientAge. A second call sees "80+", which parses as 0, so transientAge then holds "80+".
     */
    fun convertToAPIForm() {
        val iAge: Int = this.age.toIntOrNull() ?: 0
        val vAge = this.age
        if (iAge >= 80) {
            this.transientAge = vAge
            this.age = "80+"
        } else {
            this.transientAge = vAge
        }
    }

    /**
     * Relies on convertToAPIForm having set transientAge first; otherwise age becomes the empty
     * default.
     */
    fun convertToLocalForm() {
        this.age = this.transientAge
    }

    override fun describeContents(): Int = 0

    /**
     * Returns the string form of one answer: Origin and Home give the area's country_code, and
     * null or unlisted steps give an empty string.
     */
    fun getData(step: SignUpStep?): String {
        return when (step) {
            SignUpStep.Gender -> gender
            SignUpStep.Seeking -> seeking
            SignUpStep.Name -> name
            SignUpStep.Email -> email
            SignUpStep.Password -> password
            SignUpStep.Age -> age
            SignUpStep.Origin -> origin?.country_code ?: ""
            SignUpStep.Home -> home?.country_code ?: ""
            else -> ""
        }
    }

    /**
     * The typed counterpart returns the AreaSearch objects themselves for Origin and Home;
     * unlisted steps still return an empty string rather than null.
     */
    fun getRawData(step: SignUpStep?): Any? {
        return when (step) {
            SignUpStep.Gender -> gender
            SignUpStep.Seeking -> seeking
            SignUpStep.Name -> name
            SignUpStep.Email -> email
            SignUpStep.Password -> password
            SignUpStep.Age -> age
            SignUpStep.Origin -> origin
            SignUpStep.Home -> home
            else -> ""
        }
    }

    fun setData(step: SignUpStep?, data: String?) {
        when(step) {
            SignUpStep.Gender -> gender = data ?: ""
            SignUpStep.Seeking -> seeking = data ?: ""
            SignUpStep.Name -> name = data ?: ""
            // The raw input is kept in transientEmail, while email stores the result of
            // normalize().
            SignUpStep.Email -> {
                transientEmail = data ?: ""
                email = data?.normalize() ?: ""
            }
            SignUpStep.Password -> password = data ?: ""
            SignUpStep.Age -> age = data ?: ""
            // This only changes country_code on an existing area; when origin or home is null,
            // nothing is set.
            SignUpStep.Origin -> origin?.country_code = data ?: ""
            SignUpStep.Home -> home?.country_code = data ?: ""
            else -> {}
        }
    }

    /**
     * Assigns only when data has the expected type, so a wrong type or null leaves the field
     * unchanged. Unlike setData, Email here skips normalization and leaves transientEmail
     * untouched.
     */
    fun setRawData(step: SignUpStep?, data: Any?) {
        when(step) {
            SignUpStep.Gender -> if(data is String) gender = data
            SignUpStep.Seeking -> if(data is String) seeking = data
            SignUpStep.Name -> if(data is String) name = data
            SignUpStep.Email -> if(data is String) email = data
            SignUpStep.Password -> if(data is String) password = data
            SignUpStep.Age -> if(data is String) age = data
            SignUpStep.Origin -> if(data is AreaSearch) origin = data
            SignUpStep.Home -> if(data is AreaSearch) home = data
            else -> {}
        }
    }

    /**
     * As a side effect, age is left in its API form (possibly "80+") until convertToLocalForm is
     * called. extra is added last, so an extra key equal to a field name overwrites that field.
     */
    fun toApiBody(): HashMap<String, Any?> {
        convertToAPIForm()
        return hashMapOf(
            "gender" to gender,
            "age" to age,
            "seeking" to seeking,
            "origin" to origin,
            "home" to home,
            "name" to name,
            "email" to email,
            "password" to password
        ).also { it.putAll(extra) }
    }

    /**
     * The order must match the parcel constructor. connectionType uses writeValue, which can also
     * write null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gender)
        parcel.writeString(age)
        parcel.writeString(seeking)
        parcel.writeParcelable(origin, flags)
        parcel.writeParcelable(home, flags)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(password)
        parcel.writeValue(connectionType)
        parcel.writeMap(extra)
    }
}
