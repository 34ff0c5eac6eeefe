/*
 * Collects emitted account lists and hands each account to the repository's copyFrom, one at a
 * time in list order.
 */
package com.main.repository

import com.main.apis.models.AccountModel
import kotlinx.coroutines.flow.FlowCollector

internal class AccountListCollector(
    private val repository: ConversationRepository,
) : FlowCollector<List<AccountModel>> {
    override suspend fun emit(value: List<AccountModel>) {
        for (account in value) {
            repository.copyFrom(account)
        }
    }
}
