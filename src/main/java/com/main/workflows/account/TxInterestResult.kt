/*
 * Outcome of sending an interest: Sent, or one of four Restricted reasons. Only MembershipLimit
 * carries data, an optional account.
 */
package com.main.workflows.account

import com.main.apis.models.AccountModel

sealed interface TxInterestResult {
    data object Sent : TxInterestResult

    sealed interface Restricted : TxInterestResult {
        data object ModerateLimit : Restricted
        data object DailyLimit : Restricted
        data object PortraitRequired : Restricted
        data class MembershipLimit(val account: AccountModel?) : Restricted
    }
}
