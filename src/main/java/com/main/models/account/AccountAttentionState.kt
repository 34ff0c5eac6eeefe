/*
 * Derives at most one attention state for an account from its new flag, its latest received
 * message and its received relation type, and returns null when no case matches or the account
 * itself is null.
 */
package com.main.models.account

import com.main.apis.models.AccountModel
import com.main.devutilities.extensions.toOneLine
import com.main.enums.relation.RelationType
import com.main.extensions.models.isRx
import com.main.extensions.models.isRelationInfoHidden

sealed interface AccountAttentionState {
    data object IsNew : AccountAttentionState
    data class NewMessage(val oneLine: String) : AccountAttentionState
    data object LikedYou : AccountAttentionState
    data object MessagedYou : AccountAttentionState

    companion object {
        fun from(account: AccountModel?): AccountAttentionState? {
            // Takes the last received entry in messages_latest, so a null account, a null list or
            // only sent messages leaves this null.
            val lastRealMessage = account?.messages_latest?.lastOrNull { it.isRx }
            val rxRelation = account?.relation?.rx_relation

            // Checked in order of priority: new account, latest received message,
            // received message relation, received interest relation
            return when {
                account?.is_new == true -> AccountAttentionState.IsNew
                lastRealMessage != null -> {
                    AccountAttentionState.NewMessage(lastRealMessage.content.toOneLine())
                }
                rxRelation == RelationType.Message -> AccountAttentionState.MessagedYou
                // Hidden relation info suppresses LikedYou, so such an interest falls through to
                // null.
                rxRelation == RelationType.Interest && account?.relation?.isRelationInfoHidden != true -> {
                    AccountAttentionState.LikedYou
                }
                else -> null
            }
        }

    }
}
