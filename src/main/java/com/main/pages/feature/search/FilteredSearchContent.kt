/*
 * Holds the accounts shown when a filtered search has results.
 */
package com.main.pages.feature.search

import com.main.apis.models.AccountModel

data class FilteredSearchContent(val accounts: List<AccountModel>)
