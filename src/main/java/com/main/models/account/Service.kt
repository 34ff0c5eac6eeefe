/*
 * Lets the websocket URL of a service travel between Android components as a Parcelable while
 * staying a Realm object; writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.main.models.account

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class Service() : RealmObject(), Parcelable {
    open var websocket_url: String? = null

    /**
     * Must mirror writeToParcel: one int is read and discarded, then websocket_url is restored.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readInt()
        websocket_url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Changing this order or count breaks the Parcel constructor.
        parcel.writeInt(1)
        parcel.writeString(websocket_url)
    }

    /**
     * Zero because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through the CREATOR name when rebuilding a Service from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Service> {
        override fun createFromParcel(parcel: Parcel): Service {
            return Service(parcel)
        }

        override fun newArray(size: Int): Array<Service?> {
            return arrayOfNulls(size)
        }
    }
}
