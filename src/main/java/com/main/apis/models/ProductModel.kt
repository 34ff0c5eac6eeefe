/*
 * Holds a serializable product record whose defaults let absent fields decode as empty, zero,
 * false or null. It turns the group and quantity into a localized display name, and reads the
 * type, unit and store fields into boolean flags.
 */
package com.main.apis.models

import android.content.Context
import com.main.R
import com.main.devutilities.extensions.resToString
import kotlinx.serialization.Serializable

@Serializable
data class ProductModel(
    val id: String = "",
    val group: String = "",
    val price: Float = 0f,
    val currency: String = "",
    val type: String = "",
    val quantity: Int = 0,
    val unit: String? = null,
    val available: Boolean = false,
    val provider_id: String? = null,
    val provider_plan_id: String? = null,
    val storePrice: Long? = null,
    val storeCurrency: String? = null
) {
    fun getDisplayName(context: Context): String? {
        return when {
            // Membership names add a month plural driven by quantity, so quantity 3 yields the
            // membership label plus the month string for 3; groups other than membership and boost
            // give null.
            group == "membership" -> R.string.product__name__membership.resToString(context) + " " + R.plurals.library___datetime___month.resToString(context, quantity)
            group == "boost" -> R.string.product__name__boost.resToString(context).toString()
            else -> null
        }
    }

    /**
     * True only when both store fields are non-null; either one alone counts as no store details.
     */
    val hasStoreDetails get() = (storePrice != null && storeCurrency != null)
    val isTypeConsumable get() = (type == "consumable")
    val isTypeSubscription get() = (type == "subscription")
    val isUnitMonth get() = (unit == "month")
}
