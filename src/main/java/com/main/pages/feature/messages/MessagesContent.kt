/*
 * Immutable snapshot of the messages data that MessagesState packs into
 * CollectionDisplayMode.Content. It holds the Chats and Matches lists with their has-more flags,
 * the latest account and two counts.
 */
package com.main.pages.feature.messages

import com.main.apis.models.AccountModel

data class MessagesContent(
    val mutualMessageAccounts: List<AccountModel>,
    val mutualMessageHasMore: Boolean,
    val mutualInterestAccounts: List<AccountModel>,
    val mutualInterestHasMore: Boolean,
    val messagesLatestAccount: AccountModel?,
    val messagesCount: Int,
    val interestsMutualCount: Int
)
