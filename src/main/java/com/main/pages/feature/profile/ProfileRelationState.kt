package com.main.pages.feature.profile

import android.content.Context
import com.main.apis.models.AccountModel
import com.main.enums.ChatState
import com.main.enums.relation.RelationBaseState
import com.main.extensions.models.baseState

/**
 * Where the viewer and a profile stand: the status and call-to-action texts of their relation
 * (the conversation's own texts), and whether neither side did anything yet.
 */
object ProfileRelationState {
    fun isNoneState(account: AccountModel?): Boolean = account?.relation?.baseState == RelationBaseState.rx_none_tx_none

    fun getStatusText(context: Context, account: AccountModel?): String = ChatState.getStatusText(context, account)

    fun getActionText(context: Context, account: AccountModel?): String = ChatState.getActionText(context, account)
}
