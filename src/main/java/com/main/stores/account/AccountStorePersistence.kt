package com.main.stores.account

import com.main.apis.models.AccountModel
import kotlinx.serialization.Serializable

/**
 * Serializable snapshot of cached accounts.
 */
@Serializable
internal data class AccountStorePersistence(
    val accounts: List<AccountModel>,
)
