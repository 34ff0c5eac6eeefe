/*
 * Pairs an account collection snapshot with the event that produced it.
 */
package com.main.stores.account

import com.main.apis.models.AccountCollectionModel

data class AccountCollectionChange(
    val collection: AccountCollectionModel,
    val event: AccountCollectionEvent,
)
