/*
 * Carries the loaded accounts together with the flag that says whether more can be loaded.
 */
package com.main.pages.feature.relationsall

import com.main.apis.models.AccountModel

data class RelationsAllContent(
    val accounts: List<AccountModel>
    , val hasMore: Boolean
)
