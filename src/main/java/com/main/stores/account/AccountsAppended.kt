/*
 * Account collection event holding a private account list; only this module can construct it.
 */
package com.main.stores.account

import com.main.apis.models.AccountModel

data class AccountsAppended internal constructor(
    private val accounts: List<AccountModel>,
) : AccountCollectionEvent
