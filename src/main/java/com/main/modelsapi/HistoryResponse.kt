/*
 * Serializable holder for the latest membership subscription and transaction, each read from its
 * snake_case key and left null when absent.
 */
package com.main.modelsapi

import com.main.apis.models.SubscriptionModel
import com.main.apis.models.TransactionModel
import kotlinx.serialization.Serializable

@Serializable
data class HistoryResponse(
    val subscription_membership_last: SubscriptionModel? = null,
    val transaction_membership_last: TransactionModel? = null,
)
