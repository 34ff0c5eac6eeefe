package com.main.controllers.billing

import com.android.billingclient.api.BillingClient

/** The app's two kinds of Play products. */
enum class BillingProductType(@BillingClient.ProductType private val productType: String) {
    Membership(BillingClient.ProductType.SUBS),
    Boost(BillingClient.ProductType.INAPP);

    /** The Play product type to query with. */
    fun toParam(): String = productType
}
