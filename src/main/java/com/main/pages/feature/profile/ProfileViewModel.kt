package com.main.pages.feature.profile

import androidx.lifecycle.viewModelScope
import com.main.apis.models.AccountModel
import com.main.common.AppResult
import com.main.common.BaseViewModel
import com.main.repository.AccountRepository
import com.main.repository.ConversationRepository
import com.main.workflows.account.TxInterestResult
import com.main.workflows.account.TxInterestWorkflow
import com.main.workflows.account.TxRejectWorkflow
import com.main.workflows.account.TxVisitWorkflow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The profile screen's account: the cached copy first, then the one fetched from the backend. */
class ProfileViewModel(
    private val accountId: Long,
    private val accountRepository: AccountRepository,
    private val conversationRepository: ConversationRepository,
    private val applicationScope: CoroutineScope,
    private val txVisitWorkflow: TxVisitWorkflow,
    private val txInterestWorkflow: TxInterestWorkflow,
    private val txRejectWorkflow: TxRejectWorkflow,
) : BaseViewModel<AccountModel?, TxInterestResult>(accountRepository.localAccountById(accountId)) {

    init {
        viewModelScope.launch {
            accountRepository.observeAccount(accountId).collect { account -> update { account } }
        }
    }

    /** Fetches the account; a visit is recorded once it is known, unless the profile is only previewed. */
    fun load(visit: Boolean, forceRefresh: Boolean = false) {
        viewModelScope.launch {
            val result = accountRepository.getAccount(accountId, forceRefresh)
            if (result is AppResult.Success) {
                update { result.value }
                if (visit) txVisitWorkflow.run(accountId, "profile")
            }
        }
    }

    /** Likes the member; the screen gets the result as an event. */
    fun onInterest() = emit(txInterestWorkflow.run(accountId, "profile"))

    fun onReject() = txRejectWorkflow.run(accountId, "profile")
}
