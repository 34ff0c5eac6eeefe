/*
 * Holds the reason and free-text message a user gives when closing the account, and can be written
 * to and rebuilt from a Parcel. createFromParcel reads the two strings in the same order that
 * writeToParcel writes them, so the two orders must stay in step.
 */
package com.main.pages.settings.closeaccount.controllers

import android.os.Parcel
import android.os.Parcelable
import com.main.models.meta.accountmeta.FeedbackFields

class FeedbackForm(
    var reason: String? = null,
    var message: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackForm> = Creator()
    }

    class Creator : Parcelable.Creator<FeedbackForm> {

        override fun createFromParcel(parcel: Parcel): FeedbackForm =
            FeedbackForm(
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<FeedbackForm?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reason)
        dest.writeString(message)
    }

    override fun toString(): String =
        "FeedbackForm(" +
                "reason=$reason" +
                ", message=$message" +
            ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        else if (other !is FeedbackForm) return false
        else if (reason != other.reason) return false
        else if (message != other.message) return false

        return true
    }

    /**
     * Computed as 31 times the reason hash plus the message hash, with a null field counting as 0.
     * This matches equals, which compares both fields.
     */
    override fun hashCode(): Int =
        31 *
        (reason?.hashCode() ?: 0) +
        (message?.hashCode() ?: 0)

    /**
     * A missing reason passes only when the meta marks reason optional, and even then a message is
     * required whatever the meta says. With a null meta, reason "a" gives true and a null reason
     * gives false.
     */
    fun isValid(meta: FeedbackFields?): Boolean {
        if (meta?.reason?.optional != true && reason == null) return false
        if (reason == null) {
            if (meta?.message?.optional != true && message == null) return false
            if (message == null) return false
        }

        return true
    }

    fun makeCopy(excludeMessage: Boolean): FeedbackForm {
        return FeedbackForm(
            reason = reason,
            message = if (excludeMessage) {
                null
            } else {
                message
            }
        )
    }
}
