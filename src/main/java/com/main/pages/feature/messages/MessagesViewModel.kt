/*
 * Keeps the messages screen state in step with four account collections (the mutual relation,
 * mutual message and mutual interest lists, plus a received-message slice) and with the user,
 * badge and mutual-match streams. Each combined emission goes through projectFrom, which copies
 * all three lists into the state but takes status, load mode, first-load and online fields only
 * from the selected tab's slice. User actions call repo reloads, paging or mark-as-read for the
 * selected tab's collection type, and report one-off results as MessagesEvent emissions. The state
 * starts from synchronous repo snapshots, so the lists can show before any flow emits.
 */
package com.main.pages.feature.messages

import androidx.lifecycle.viewModelScope
import com.main.apis.models.AccountModel
import com.main.apis.models.BadgesModel
import com.main.apis.models.UserModel
import com.main.common.AppResult
import com.main.common.AsyncStatus
import com.main.common.BaseViewModel
import com.main.common.collection.CollectionState
import com.main.common.collection.LoadMode
import com.main.common.collection.LoadStatus
import com.main.controllers.account.AccountRelationType
import com.main.enums.relation.RelationActionState
import com.main.extensions.models.actionState
import com.main.pages.feature.messages.enums.MessagesTab
import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.repository.AccountCollectionRepository
import com.main.repository.ConversationRepository
import com.main.stores.UserStore
import com.main.stores.account.AccountCollectionType
import com.main.workflows.account.RelationEvent
import com.main.workflows.account.RelationEvents
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.collect

/**
 * Observes the mutual, message, interest and received-message collections, projects the selected
 * tab's slice onto the list state, and handles refresh, paging, edit mode and mark-all-read.
 * Page-load tracking (loadStatus/loadMode/firstLoadAttempted) is read straight off the observed [CollectionState].
 */
class MessagesViewModel(
    private val userStore: UserStore,
    private val repo: AccountCollectionRepository,
    private val conversationRepo: ConversationRepository,
) :
    BaseViewModel<MessagesState, MessagesEvent>(initialState(userStore, repo)) {

    /**
     * Holds the latest combined slices so a tab switch can re-project right away; stays null until
     * the combined flow first emits.
     */
    private var lastSlices: List<CollectionState>? = null

    init {
        viewModelScope.launch {
            // combine emits only after all four flows have emitted once; the list order (mutual,
            // messages, interests, cta) is what projectFrom indexes by position.
            combine(
                repo.observe(AccountRelationType.MutualRelation.storeType),
                repo.observe(AccountRelationType.MutualMessage.storeType),
                repo.observe(AccountRelationType.MutualInterest.storeType),
                repo.observe(CTA_TYPE),
            ) { mutual, messages, interests, cta -> listOf(mutual, messages, interests, cta) }
                .collect { projectFrom(it) }
        }

        // A stream value without a user arrives as null and clears the user in state.
        viewModelScope.launch { userStore.stream.collect { onUserChanged(it.valueOrNull() as UserModel?) } }
        viewModelScope.launch { userStore.badgeStream.collect { onBadgesChanged(it) } }
        viewModelScope.launch { RelationEvents.matches.collect { onMutualMatch(it) } }
    }

    // ── Actions / intents ──────────────────────────────────────────
    fun onConnectivityChanged(isOnline: Boolean) {
        // The repo gets the new connectivity first, so the reloads below are judged against it;
        // only the selected tab and the received-message slice are asked, and only if the repo
        // deems a reload needed.
        repo.onConnectivityChanged(isOnline)
        repo.reloadIfNeeded(tabType(this.state.value.selectedTab), LoadMode.Refresh)
        repo.reloadIfNeeded(CTA_TYPE, LoadMode.Refresh)
    }

    fun onDismissEditMode() {
        // Returning early skips a no-op state update when edit mode is already off.
        if (!this.state.value.isInEditMode) return
        update { it.copy(isInEditMode = false) }
    }

    fun onPullToRefresh() {
        // Unlike onResume, this reloads the selected tab and the received-message slice even if
        // the repo would not consider a reload needed.
        repo.forceReload(tabType(this.state.value.selectedTab), LoadMode.Refresh)
        repo.forceReload(CTA_TYPE, LoadMode.Refresh)
    }

    fun onReadAllClick() {
        // Edit mode is closed before marking, whether or not the call later succeeds.
        onDismissEditMode()
        val type = when (this.state.value.selectedTab) {
            MessagesTab.All -> AccountRelationType.MutualRelation
            MessagesTab.Matches -> AccountRelationType.MutualInterest
            MessagesTab.Chats -> AccountRelationType.MutualMessage
        }
        viewModelScope.launch {
            val result = repo.markCollectionAsRead(type)
            // Only an Error result is reported; success emits nothing here.
            if (result is AppResult.Error) emit(MessagesEvent.ReadAllFailed)
        }
    }

    fun onResume() {
        repo.reloadIfNeeded(tabType(this.state.value.selectedTab), LoadMode.Refresh)
        repo.reloadIfNeeded(CTA_TYPE, LoadMode.Refresh)
        // Preloads from the mutual accounts already in state, not from a fresh emission.
        conversationRepo.preloadRecent(preloadIds(this.state.value.mutualAccounts))
    }

    fun onToggleEditMode() {
        update { it.copy(isInEditMode = !it.isInEditMode) }
    }

    /** Loads the next page of the selected tab's collection. */
    fun onScrolledNearBottom() {
        repo.loadMore(tabType(this.state.value.selectedTab))
    }

    fun onTabSelected(tab: MessagesTab) {
        // Reselecting the current tab does nothing: no reload and no scroll to top.
        if (this.state.value.selectedTab == tab) return
        // The tab must be stored before re-projecting, since projectFrom picks the slice from
        // state.value.selectedTab.
        update { it.copy(selectedTab = tab) }
        repo.reloadIfNeeded(tabType(tab), LoadMode.Refresh)
        // Re-project so the load status fields follow the newly selected tab's slice.
        lastSlices?.let { projectFrom(it) }
        emit(MessagesEvent.ScrollListToTop)
    }

    private fun projectFrom(slices: List<CollectionState>) {
        lastSlices = slices
        val mutual = slices[0]
        val messages = slices[1]
        val interests = slices[2]
        val cta = slices[3]

        // Runs on every emission, so recent conversations are requested again whenever any of the
        // four slices changes.
        conversationRepo.preloadRecent(preloadIds(mutual.accounts))

        val selectedSlice = when (state.value.selectedTab) {
            MessagesTab.All -> mutual
            MessagesTab.Matches -> interests
            MessagesTab.Chats -> messages
        }

        update {
            // The load mode is only known while loading; a Failed or idle slice yields
            // LoadMode.None.
            val loading = selectedSlice.loadStatus as? LoadStatus.Loading
            val loadMode = loading?.mode ?: LoadMode.None
            it.copy(
                mutualAccounts = mutual.accounts,
                mutualHasMore = mutual.hasMore,
                mutualMessageAccounts = messages.accounts,
                mutualMessageHasMore = messages.hasMore,
                mutualInterestAccounts = interests.accounts,
                mutualInterestHasMore = interests.hasMore,
                messagesLatestAccount = pickLatestWithPicture(cta.accounts),
                status = statusOf(selectedSlice),
                currentLoadMode = loadMode,
                firstLoadAttempted = selectedSlice.firstLoadAttempted,
                isOnline = selectedSlice.isOnline,
            )
        }
    }

    internal fun onBadgesChanged(badges: BadgesModel) {
        // Badge counts are copied as they are and do not touch the list or status fields.
        update {
            it.copy(
                messagesCount = badges.chatPendingRequestsCount,
                interestsMutualCount = badges.chatUnreadMatchesCount,
            )
        }
    }

    /**
     * Checks are ordered: a slice that is Loading reports Loading even if firstLoadAttempted is
     * true, and Failed wins over Loaded, so Loaded means attempted and neither loading nor failed.
     */
    private fun statusOf(slice: CollectionState): AsyncStatus = when {
        slice.loadStatus is LoadStatus.Loading -> AsyncStatus.Loading
        slice.loadStatus is LoadStatus.Failed -> AsyncStatus.Failed
        slice.firstLoadAttempted -> AsyncStatus.Loaded
        else -> AsyncStatus.Initial
    }

    internal fun onMutualMatch(match: RelationEvent.MutualMatch) {
        when (match.kind) {
            // An Interest match scrolls to top unless Chats is selected; a Message match does so
            // unless Matches is selected, so on All both kinds scroll.
            RelationEvent.MutualMatch.Kind.Interest -> if (this.state.value.selectedTab != MessagesTab.Chats) emit(MessagesEvent.ScrollListToTop)
            RelationEvent.MutualMatch.Kind.Message -> if (this.state.value.selectedTab != MessagesTab.Matches) emit(MessagesEvent.ScrollListToTop)
        }
    }

    internal fun onUserChanged(user: UserModel?) {
        update { it.copy(user = user) }
    }

    companion object {
        private val SORT: RelationRxSort = RelationRxSort.Newest

        // The received-messages slice the featured account is picked from.
        private val CTA_TYPE: AccountCollectionType =
            AccountRelationType.RxMessage(SORT).storeType

        /**
         * Built from snapshots, before any flow emits; status, load mode and firstLoadAttempted
         * keep MessagesState's defaults, and isOnline comes from the mutual message slice rather
         * than the selected tab.
         */
        private fun initialState(userStore: UserStore, repo: AccountCollectionRepository): MessagesState {
            val mutual = repo.snapshot(AccountRelationType.MutualRelation.storeType)
            val messages = repo.snapshot(AccountRelationType.MutualMessage.storeType)
            val interests = repo.snapshot(AccountRelationType.MutualInterest.storeType)
            val cta = repo.snapshot(AccountRelationType.RxMessage(SORT).storeType)
            return MessagesState(
                user = userStore.getUser(),
                mutualAccounts = mutual.accounts,
                mutualHasMore = mutual.hasMore,
                mutualMessageAccounts = messages.accounts,
                mutualMessageHasMore = messages.hasMore,
                mutualInterestAccounts = interests.accounts,
                mutualInterestHasMore = interests.hasMore,
                messagesLatestAccount = pickLatestWithPicture(cta.accounts),
                isOnline = messages.isOnline,
            )
        }

        /** Picks the first account with a profile picture, falling back to the first account. */
        private fun pickLatestWithPicture(accounts: List<AccountModel>): AccountModel? =
            accounts.firstOrNull { it.hasProfilePicture() } ?: accounts.firstOrNull()

        /**
         * Accounts with a null relation, or any action state other than MessageMutual, are
         * dropped; e.g. of three accounts with only one MessageMutual, one id is returned.
         */
        private fun preloadIds(mixed: List<AccountModel>): List<Long> =
            mixed
                .filter { it.relation?.actionState == RelationActionState.MessageMutual }
                .map { it.id }

        /**
         * Maps a tab to the same collections projectFrom reads for it: All to mutual relations,
         * Matches to interests, Chats to messages.
         */
        private fun tabType(tab: MessagesTab): AccountCollectionType = when (tab) {
            MessagesTab.All -> AccountRelationType.MutualRelation.storeType
            MessagesTab.Matches -> AccountRelationType.MutualInterest.storeType
            MessagesTab.Chats -> AccountRelationType.MutualMessage.storeType
        }
    }
}
