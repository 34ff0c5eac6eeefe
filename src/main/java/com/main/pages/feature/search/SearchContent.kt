/*
 * Bundles the accounts to show with whether more results exist.
 */
package com.main.pages.feature.search

import com.main.apis.models.AccountModel

data class SearchContent(
    val accounts: List<AccountModel>,
    val hasMore: Boolean
)
