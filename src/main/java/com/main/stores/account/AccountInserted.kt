/*
 * Event for one account inserted at a given index.
 */
package com.main.stores.account

import com.main.apis.models.AccountModel

data class AccountInserted(
    val index: Int,
    val account: AccountModel,
) : AccountCollectionEvent
