package com.main.stores.account

import com.main.apis.models.AccountModel

/**
 * Account was removed from the collection.
 */
data class AccountRemoved(
    val account: AccountModel,
) : AccountCollectionEvent
