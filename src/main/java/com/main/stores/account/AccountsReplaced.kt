/*
 * Event wrapping an account list; data class equality compares that private list.
 */
package com.main.stores.account

import com.main.apis.models.AccountModel

data class AccountsReplaced internal constructor(
    private val accounts: List<AccountModel>,
) : AccountCollectionEvent
