/*
 * Snapshot of BillingStore state, written to and read from its JSON file.
 */
package com.main.stores.billing

import com.main.apis.models.ProductModel
import com.main.apis.models.SubscriptionModel
import com.main.apis.models.TransactionModel
import kotlinx.serialization.Serializable

/**
 * The defaults let a file that lacks a field still decode, as empty products or null history.
 */
@Serializable
internal data class BillingStorePersistence(
    val productsByGroup: Map<String, List<ProductModel>> = emptyMap(),
    val subscription: SubscriptionModel? = null,
    val transaction: TransactionModel? = null,
)
