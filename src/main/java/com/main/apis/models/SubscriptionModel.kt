/*
 * Serializable subscription record with a default for every field, plus two flags that are
 * recomputed on each read.
 */
package com.main.apis.models

import com.main.devutilities.cache.Cache
import com.main.devutilities.cache.TimeToLive
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionModel(
    val id: String? = null,
    val method_label: String? = null,
    val status: String? = null,
    val product: ProductModel? = null,
    val cancel_server: Boolean = false,
    val cancel_link: String? = null,
    val timestamp: String? = null,
) {
    /**
     * Exact, case-sensitive match: any other status, or null, reads as inactive.
     */
    val isActive
        get() = status == "active"

    val isExpired
        get() = !Cache.validate(timestamp, TimeToLive.subscription)
}
