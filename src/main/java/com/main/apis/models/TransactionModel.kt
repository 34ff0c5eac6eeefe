/*
 * Serializable transaction record whose expiry is derived from its timestamp.
 */
package com.main.apis.models

import com.main.devutilities.cache.Cache
import com.main.devutilities.cache.TimeToLive
import kotlinx.serialization.Serializable

@Serializable
data class TransactionModel(
    val id: String = "",
    val method_label: String? = null,
    val product: ProductModel? = null,
    val timestamp: String? = null,
) {
    /**
     * Negates Cache.validate under TimeToLive.transaction and is recomputed on each read.
     */
    val isExpired
        get() = !Cache.validate(timestamp, TimeToLive.transaction)
}
