package com.main.workflows.account

import com.main.apis.models.AccountModel

object RelationEvent {

    /**
     * A mutual match with [account], reached by interest or by message.
     */
    data class MutualMatch(
        val account: AccountModel,
        val kind: Kind,
    ) {
        /**
         * Matches the collections mutualKindFor maps: MutualInterest and MutualMessage.
         */
        enum class Kind { Interest, Message }
    }
}
