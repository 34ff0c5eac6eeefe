/*
 * Account collection event carrying a private account list, constructible only inside this module.
 */
package com.main.stores.account

import com.main.apis.models.AccountModel

data class AccountsUpdated internal constructor(
    private val accounts: List<AccountModel>,
) : AccountCollectionEvent
