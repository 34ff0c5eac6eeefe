package com.main.pages.feature.relationrx

import com.main.apis.models.AccountModel

/**
 * Content for RelationRx collection display.
 *
 * @param accounts List of accounts matching the relationship type.
 * @param hasMore Whether more items can be loaded.
 */
data class RelationRxContent(
    val accounts: List<AccountModel>,
    val hasMore: Boolean,
)
