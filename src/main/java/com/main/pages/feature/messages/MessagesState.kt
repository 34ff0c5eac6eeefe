/*
 * Immutable state for the messages screen. Some fields are private, so callers read them only
 * through derived properties. The selected tab picks which of three account lists, and which
 * matching has-more flag, becomes rows. displayMode combines the load mode, async status,
 * first-load flag, online flag and message count into one display choice. When content is shown,
 * asContent packs the raw lists and counts into a MessagesContent for the renderer.
 */
package com.main.pages.feature.messages

import com.main.apis.models.AccountModel
import com.main.apis.models.UserModel
import com.main.common.AsyncStatus
import com.main.common.collection.CollectionDisplayMode
import com.main.common.collection.LoadMode
import com.main.pages.feature.messages.enums.MessagesTab

data class MessagesState(
    private val user: UserModel?,
    val mutualAccounts: List<AccountModel> = emptyList(),
    private val mutualHasMore: Boolean = false,
    private val mutualMessageAccounts: List<AccountModel> = emptyList(),
    private val mutualMessageHasMore: Boolean = false,
    private val mutualInterestAccounts: List<AccountModel> = emptyList(),
    private val mutualInterestHasMore: Boolean = false,
    val messagesLatestAccount: AccountModel? = null,
    val messagesCount: Int = 0,
    private val interestsMutualCount: Int = 0,
    private val status: AsyncStatus = AsyncStatus.Initial,
    val currentLoadMode: LoadMode = LoadMode.None,
    private val firstLoadAttempted: Boolean = false,
    private val isOnline: Boolean = true,

    val selectedTab: MessagesTab = MessagesTab.All,

    val isInEditMode: Boolean = false,
) {
    /**
     * True only when the list for the selected tab has entries, so switching tabs can change which
     * display mode applies.
     */
    private val hasListContent: Boolean
        get() = rows.isNotEmpty()

    /**
     * With selectedTab Matches, rows is mutualInterestAccounts even when mutualAccounts is
     * non-empty.
     */
    val rows: List<AccountModel>
        get() = when (selectedTab) {
            MessagesTab.All -> mutualAccounts
            MessagesTab.Matches -> mutualInterestAccounts
            MessagesTab.Chats -> mutualMessageAccounts
        }

    /**
     * Reports paging state for the same list as rows, so the two always describe one tab.
     */
    val rowsHasMore: Boolean
        get() = when (selectedTab) {
            MessagesTab.All -> mutualHasMore
            MessagesTab.Matches -> mutualInterestHasMore
            MessagesTab.Chats -> mutualMessageHasMore
        }

    val isLoading: Boolean
        get() = status.isLoading

    /**
     * Order matters: a FullReload hides rows even when they exist. A non-zero messagesCount shows
     * content with empty rows, for example count 3 with no rows after the first load.
     */
    val displayMode: CollectionDisplayMode<MessagesContent>
        get() {
            // Global load actions must show only the loader.
            if (currentLoadMode == LoadMode.FullReload) return CollectionDisplayMode.HiddenLoading

            // Existing scrollable content
            if (hasListContent) return CollectionDisplayMode.Content(asContent())

            // Async status loader
            if (isLoading) return CollectionDisplayMode.HiddenLoading

            // No content -> don't show empty states until the first load attempt is fully done
            if (!firstLoadAttempted) return CollectionDisplayMode.HiddenLoading

            // the messages count doesn't match the rows
            if (messagesCount > 0) return CollectionDisplayMode.Content(asContent())

            // True empty states (only after first load is fully done)
            if (!isOnline) return CollectionDisplayMode.EmptyOffline
            // Reached only when online, with no rows, no load running, the first load done and
            // messagesCount 0.
            return CollectionDisplayMode.EmptyResults
        }

    /**
     * Arguments are positional, so reordering MessagesContent parameters would silently swap
     * same-typed fields.
     */
    private fun asContent() = MessagesContent(
        mutualMessageAccounts,
        mutualMessageHasMore,
        mutualInterestAccounts,
        mutualInterestHasMore,
        messagesLatestAccount,
        messagesCount,
        interestsMutualCount,
    )
}
