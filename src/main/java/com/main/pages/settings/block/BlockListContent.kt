/*
 * Bundles the block list's accounts with a flag for whether more pages exist.
 */
package com.main.pages.settings.block

import com.main.apis.models.AccountModel

data class BlockListContent(
    val accounts: List<AccountModel>,
    val hasMore: Boolean,
)
