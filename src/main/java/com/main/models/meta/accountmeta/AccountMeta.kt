package com.main.models.meta.accountmeta

import com.google.gson.annotations.SerializedName
import com.main.models.meta.profilemeta.ProfileField
import org.joda.time.DateTime

/**
 * Reply of OPTIONS /accounts: the account input fields and the feedback forms, read with Gson.
 */
data class AccountMeta(
    val account_fields: AccountFields? = null,
    val support_report_fields: FeedbackFields? = null,
    val subscription_cancel_fields: FeedbackFields? = null,
    val close_account_fields: FeedbackFields? = null,
    val boost: Boost? = null,
    val location: Location? = null,
    val portrait: Portrait = Portrait(),
    /** How many gallery images an account may hold; -1 when the reply gives none. */
    @SerializedName("image_max_count") val imageMaxCount: Int = -1,
) {
    /** When the meta was read; not part of the reply. */
    var timestamp: String? = null

    /** Stamps the meta; its fields carry no key member of their own to set. */
    fun timestampAndSetKeys() {
        timestamp = DateTime().toString()
    }

    data class Boost(val duration_hour: Int? = null)

    data class Location(val distance_min_km: Int = 0, val distance_max_km: Int = 0)

    /** An upload's longer side in pixels; with none given, images are not scaled down. */
    data class Portrait(val max_size_px: Int = Int.MAX_VALUE)

    data class AccountFields(
        val email: ProfileField? = null,
        val name: ProfileField? = null,
        val password: ProfileField? = null,
        val gender: ProfileField? = null,
        val origin: ProfileField? = null,
    )
}
