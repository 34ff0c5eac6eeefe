package com.main.stores.account

import com.main.apis.models.AccountModel

/**
 * An existing account moved to position 0 of the collection,
 * distinct from [AccountInserted] which is the not-yet-tracked variant.
 */
data class AccountMovedToTop(
    val account: AccountModel,
) : AccountCollectionEvent
