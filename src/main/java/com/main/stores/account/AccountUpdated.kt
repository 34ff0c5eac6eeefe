package com.main.stores.account

import com.main.apis.models.AccountModel

/**
 * Account fields changed in place.
 */
data class AccountUpdated(
    val account: AccountModel,
) : AccountCollectionEvent
