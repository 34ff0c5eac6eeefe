package com.main.pages.feature.match

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.main.apis.ServiceGenerator
import com.main.apis.models.AccountModel
import com.main.apis.models.UserModel
import com.main.common.AsyncStatus
import com.main.common.BaseViewModel
import com.main.common.collection.CollectionState
import com.main.common.collection.LoadMode
import com.main.common.collection.LoadStatus
import com.main.controllers.ServerConfig
import com.main.controllers.meta.AccountMetaController
import com.main.custom.swipedeck.RestoredSwipeCard
import com.main.custom.swipedeck.SwipeDirection
import com.main.devutilities.BaseLog
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.BenefitType
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.interfaces.largerThan
import com.main.enums.relation.RelationType
import com.main.models.account.BoostState
import com.main.pages.debugmenu.controllers.DebugFlags
import com.main.pages.feature.match.guide.MatchGuideCardFragment
import com.main.pages.feature.match.guide.MatchGuideSwipeFragment
import com.main.repository.AccountCollectionRepository
import com.main.stores.UserStore
import com.main.stores.account.AccountCollectionType
import com.main.stores.account.AccountStore
import com.main.threads.AppIO
import com.main.workflows.account.TxInterestResult
import com.main.workflows.account.TxInterestWorkflow
import com.main.workflows.account.TxRejectWorkflow
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.collect

class MatchViewModel(
    context: Context,
    private val userStore: UserStore,
    private val repo: AccountCollectionRepository,
    private val accountStore: AccountStore,
    private val txInterestWorkflow: TxInterestWorkflow,
    private val txRejectWorkflow: TxRejectWorkflow,
) : BaseViewModel<MatchState, MatchEvent>(initialState(userStore, repo)) {

    val disposables = CompositeDisposable()

    private var locationDeadlineAt: Date? = null

    // whether the collection was empty on the previous projection, to detect it turning empty
    private var wasEmpty = state.value.isEmpty()

    private var didPromptImageCheckoutForAccountId: Set<Long> = mutableSetOf()
    private var wasLoading = false
    /**
     * Both countdowns live in this view model, so a new one starts again from the initial values.
     */
    private var advertisementCountdown = ServerConfig.adsMatchOccurencyInitial
    private var locationCountdown = ServerConfig.locationMatchOccurencyInitial

    // set by a forced reload; the guides are shown once that reload has finished
    private var showSwipeGuideOnLoad = false

    // card whose profile or chat overlay was opened; reconciled when the screen resumes
    private var pendingDeckCardId: Long? = null

    init {
        // the cached deck can't be shown as it is, so start a full reload right away
        if (repo.snapshot(AccountCollectionType.Match).isBlockingReload()) {
            forceReload()
        }

        // projects cards from store
        viewModelScope.launch {
            repo.observe(AccountCollectionType.Match).collect { cs -> projectFrom(cs) }
        }
        viewModelScope.launch {
            userStore.stream.collect { onUserChanged(it.valueOrNull() as UserModel?) }
        }

        // boost duration offered in the checkout dialog
        viewModelScope.launch {
            disposables.add(
                AccountMetaController.getMeta(context)
                    .subscribeOn(AppIO.scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { meta -> update { it.copy(boostDurationHours = meta.boost?.duration_hour ?: 3) } },
                        { e -> logError("Failed to load AccountMeta: ${e.message}") }
                    )
            )
        }
    }

    // records a like or reject as the undoable action and keeps the deck filled
    private fun commit(account: AccountModel, action: SwipeDirection) {
        // Only likes and rejects become undoable; other directions neither replace undoAction nor
        // trigger loading or guides.
        if (action != SwipeDirection.Like && action != SwipeDirection.Reject) return

        update { it.copy(undoAction = MatchAction(account, action)) }

        loadMoreIfNeeded()
        // After a swipe only the card guide may follow; the swipe guide is shown only after a
        // forced reload.
        showGuidesIfNeeded(allowSwipeGuide = false)
    }

    private fun forceReload() {
        // start blocking full reloading and drop the undoable action
        update { it.copy(undoAction = null) }
        showSwipeGuideOnLoad = true
        repo.forceReload(AccountCollectionType.Match, LoadMode.FullReload)
    }

    private fun getAccount(id: Long): AccountModel? {
        return state.value.accounts.firstOrNull { it.id == id }
            ?: accountStore.getById(id)
    }

    // true if the user already sent an interest to, rejected or blocked the account
    private fun isActioned(account: AccountModel): Boolean {
        // An account with no relation counts as not actioned.
        val relation = account.relation ?: return false

        return wasRejectedOrBlocked(account) || relation.tx_relation.largerThanOrEqual(RelationType.Interest)
    }

    private fun loadMoreIfNeeded() {
        val current = state.value

        // More cards are requested once 10 or fewer remain, so the deck refills before it runs
        // out.
        if (!current.isLoading && current.accounts.size <= 10) {
            if (current.hasMore) {
                repo.loadMore(AccountCollectionType.Match)
            } else if (current.accounts.isEmpty()) {
                forceReload()
            }
        }
    }

    // shows the swipe guide or, failing that, the card guide after a short delay
    private fun showGuidesIfNeeded(allowSwipeGuide: Boolean) {
        viewModelScope.launch {
            // State is read after the delay, so the guide follows the deck as it is then; the
            // coroutine ends if the view model is cleared first.
            delay(1000L)
            if (allowSwipeGuide && !MatchGuideSwipeFragment.haveShown()) {
                emit(MatchEvent.ShowSwipeGuide)
                return@launch
            }
            val model = state.value.accounts.firstOrNull()
            if (model != null) {
                val images = model.images
                if (images != null && !images.isEmpty() && !MatchGuideCardFragment.haveShown()) {
                    emit(MatchEvent.ShowCardGuide)
                }
            }
        }
    }

    private fun logError(msg: String) {
        BaseLog.e(LOG_TAG, msg)
    }

    // maps the collection's load status to the screen status
    private fun mapStatus(
        loadStatus: LoadStatus,
        firstLoadAttempted: Boolean,
    ): AsyncStatus = when (loadStatus) {
        LoadStatus.Idle -> {
            // Idle before any load attempt maps to Initial, so an untried empty deck isn't shown
            // as loaded.
            if (firstLoadAttempted) {
                AsyncStatus.Loaded
            } else {
                AsyncStatus.Initial
            }
        }
        is LoadStatus.Loading -> AsyncStatus.Loading
        is LoadStatus.Failed -> AsyncStatus.Failed
    }

    private fun onUserChanged(user: UserModel?) {
        update { it.copy(user = user) }
    }

    // copies the shared collection state into the screen state
    private fun projectFrom(cs: CollectionState) {
        val isLoading = cs.loadStatus is LoadStatus.Loading
        // A finished load is a Loading to Idle step between two projections; wasLoading is updated
        // only after this check, so it still holds the previous status.
        val finishedLoad = wasLoading && cs.loadStatus is LoadStatus.Idle
        wasLoading = isLoading

        // settled ids are kept only for accounts still in the collection
        val settle = cs.accounts.mapTo(HashSet()) { it.id }

        // Computed before wasEmpty is overwritten, so only the first empty projection after a
        // non-empty one counts; later empty projections don't trigger loadMoreIfNeeded again.
        val transitionedEmpty = !wasEmpty && cs.accounts.isEmpty()
        wasEmpty = cs.accounts.isEmpty()
        update {
            it.copy(
                accounts = cs.accounts,
                status = mapStatus(cs.loadStatus, cs.firstLoadAttempted),
                hasMore = cs.hasMore,
                settledIds = it.settledIds.intersect(settle),
                blockingLoad = (cs.loadStatus as? LoadStatus.Loading)?.mode == LoadMode.FullReload,
            )
        }

        // Consumed once, so only the first load to finish after a forced reload can show guides.
        if (finishedLoad && showSwipeGuideOnLoad) {
            showSwipeGuideOnLoad = false
            showGuidesIfNeeded(allowSwipeGuide = true)
        }
        if (transitionedEmpty && !isLoading) {
            loadMoreIfNeeded()
        }
    }

    fun onResume() = reconcileOnReturn()

    fun onReturnCardAnimatedOut(accountId: Long) {
        // The card leaves the store only after its animation, so the deck keeps it while it is
        // animating out.
        val model = getAccount(accountId) ?: return

        softRemoveCard(model)
        refreshIfNeeded()
    }

    // removes cards that were actioned elsewhere; the card of the open overlay is animated out instead
    private fun reconcileOnReturn() {
        val pendingId = pendingDeckCardId
        // Cleared before any work, so a second resume without a new overlay never animates the
        // same card out twice.
        pendingDeckCardId = null  // already read


        // Ids are copied into a new list first, so removals made while looping don't change the
        // list being walked.
        val settled = state.value.accounts.map { it.id }

        settled.forEach { id ->
            if (id == pendingId) return@forEach
            val model = accountStore.getById(id) ?: return@forEach
            if (isActioned(model)) {
                softRemoveCard(model)
            }
        }

        val directedCard = if (pendingId != null) accountStore.getById(pendingId) ?: null else null
        if (directedCard != null && isActioned(directedCard)) {
            val direction = if (wasRejectedOrBlocked(directedCard)) {
                SwipeDirection.Reject
            } else {
                SwipeDirection.Like
            }
            commit(directedCard, direction)
            emit(MatchEvent.AnimateOutCard(directedCard.id, direction))
            // Returning skips refreshIfNeeded; onReturnCardAnimatedOut removes the card and
            // refreshes once the animation ends.
            return
        }

        refreshIfNeeded()
    }

    private fun refreshIfNeeded() {
        val current = state.value

        // Skipped while loading so resumes and animations don't stack a second request on the
        // running one.
        if (current.isLoading) return

        when {
            current.accounts.isEmpty() -> forceReload()
            // A stale deck is only reloaded while connected; offline it falls through to
            // loadMoreIfNeeded and keeps the cached cards.
            repo.needsReload(AccountCollectionType.Match) && ServiceGenerator.isConnected() ->
                forceReload()
            else -> loadMoreIfNeeded()

        }
    }

    // ─── Event ───────────────────────────────────────────────────────────────────
    fun onLocationUpdated() {
        forceReload()
    }

    fun onMessageRequestSent(accountId: Long) {
        val account = getAccount(accountId) ?: return logError("onMessageRequestSent - account not found")

        // A sent message request is handled as a like, with the same removal, overlay and ad
        // steps.
        onLikeClicked(accountId)
    }

    fun onUndoClicked() {
        val action = state.value.undoAction ?: return logError("onUndoClicked - no undoAction")

        // limited members are sent to checkout instead
        if (userStore.user?.membership?.is_limited == true) {
            emit(MatchEvent.ShowCheckoutOverlay(action.account, BenefitType.Undo))
        } else {
            // puts the card back on the swipe deck from the direction it left
            update {
                it.copy(
                    undoAction = null,
                    restoredCard = RestoredSwipeCard(action.account.id, action.direction),
                )
            }
            when (action.direction) {
                SwipeDirection.Like -> BaseTracker.trackEvent(TRACKER_TAG, "undo_interest")
                SwipeDirection.Reject -> BaseTracker.trackEvent(TRACKER_TAG, "undo_reject")
                else -> {}
            }
            val model = action.account
            restoreCard(model)
        }
    }

    // returned card to the front of the deck
    private fun restoreCard(model: AccountModel) = accountStore.launchOnStore {
        getStore(AccountCollectionType.Match).restore(model)
    }

    // takes the card out of the deck
    private fun softRemoveCard(model: AccountModel) = accountStore.launchOnStore {
        getStore(AccountCollectionType.Match).softRemove(model)
    }

    fun onEmptyStatePreferClick() = emit(MatchEvent.NavigateToPreferences)

    // shows the mutual match overlay when the account already showed interest and the user may still send interests
    private fun showMutualMatchIfNeeded(model: AccountModel): Boolean {
        val user = userStore.user
        val canDetectMutual = user != null && user.hasInterestsLeftAndIsNotLimited()
        // A missing relation counts as Visit, which never passes the larger-than-Visit check.
        val rxRelation = model.relation?.rx_relation ?: RelationType.Visit
        // && binds tighter than ||, so the debug flag alone shows the overlay even with no user or
        // no interests left.
        if (canDetectMutual && rxRelation.largerThan(RelationType.Visit) || DebugFlags.forceMutualOverLay) {
            BaseTracker.trackEvent(TRACKER_TAG, "interest_resulted-in-mutual")
            emit(MatchEvent.ShowMutualMatchOverlay(model))

            return true
        }

        return false
    }

    fun onRejectClicked(accountId: Long) {
        val account = getAccount(accountId) ?: return logError("onRejectClicked($accountId) - account not found")

        txRejectWorkflow.run(accountId, TRACKER_TAG)
        softRemoveCard(account)
        commit(account, SwipeDirection.Reject)
        // A reject shows either the location dialog or an ad, never both.
        if (!showLocationDialogIfNeeded()) {
            showAdvertisementIfNeeded()
        }
    }

    // asks for location after a reject
    private fun showLocationDialogIfNeeded(): Boolean {
        if (!shouldShowLocationDialog()) {
            return false
        }
        BaseTracker.trackEvent(TRACKER_TAG, "location_standard_view")
        emit(MatchEvent.ShowLocationDialog)
        return true
    }

    // sends an interest
    // on success removes the card and shows the mutual match overlay or an ad
    // on failure reports the result
    fun onLikeClicked(accountId: Long): Boolean {
        // let turns logError's Unit into false so the method still returns a Boolean.
        val account = getAccount(accountId) ?:
            return logError("onLikeClicked($accountId) - account not found").let { false }

        val result = txInterestWorkflow.run(accountId, TRACKER_TAG)
        // On any result other than Sent the card stays in the deck and no undo action is recorded.
        if (result !is TxInterestResult.Sent) {
            emit(MatchEvent.TxInterestCompleted(result))
            return false
        }

        softRemoveCard(account)
        // Checked before commit; when the mutual overlay is shown, the ad below is skipped.
        val showedMutualMatch = showMutualMatchIfNeeded(account)
        commit(account, SwipeDirection.Like)
        if (!showedMutualMatch) {
            showAdvertisementIfNeeded()
        }

        return true
    }

    // occurency-based interstitial
    private fun showAdvertisementIfNeeded(): Boolean {
        val user = userStore.user ?: return false
        if (user.membership?.shouldSeeAds() != true) return false

        // With an initial value of 3, ads show on the third eligible swipe, then again after each
        // adsMatchOccurencyRateSubsequent swipes. Users who shouldn't see ads never move the
        // countdown.
        advertisementCountdown -= 1
        val shouldShowAd = advertisementCountdown <= 0 || DebugFlags.forceAdvertisement
        if (!shouldShowAd) return false

        advertisementCountdown = ServerConfig.adsMatchOccurencyRateSubsequent
        emit(MatchEvent.ShowAd)

        return true
    }

    // the card stays in the deck while the profile is open and is reconciled on resume
    fun onOpenProfile(accountId: Long, imageIndex: Int) {
        val account = getAccount(accountId) ?: return logError("onOpenProfile($accountId) not found")

        pendingDeckCardId = accountId
        emit(MatchEvent.ShowProfileOverlay(account, imageIndex))
    }

    fun onChatClicked(accountId: Long) {
        val account = getAccount(accountId) ?: return logError("onChatClicked - account not found")

        pendingDeckCardId = accountId
        emit(MatchEvent.ShowMessageOverlay(account))
    }

    // prompts the image checkout once per account when a blurred image is selected
    fun onImageIndexSelected(accountId: Long, imageIndex: Int) {
        val seen = accountId in didPromptImageCheckoutForAccountId
        val shouldPromptCheckout = !seen && userStore.user?.shouldBlur(imageIndex - 1) == true
        if (!shouldPromptCheckout) return

        val accountExist = getAccount(accountId)
        if (accountExist == null) {
            logError("onImageIndexSelected - account not found")
            return
        }

        // The account is recorded only after it is found, so a missing account can still prompt
        // later.
        didPromptImageCheckoutForAccountId = didPromptImageCheckoutForAccountId + accountId
        emit(MatchEvent.ShowCheckoutOverlay(accountExist, BenefitType.Image))
    }

    fun onBoostDialogDismissed() {
        update { it.copy(isBoostLoading = false) }
    }

    fun onErrorStateRetryClick() {
        forceReload()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops the meta subscription from updating state after the view model is gone.
        disposables.dispose()
    }

    // active shows the active dialog, inactive shows the duration picker, otherwise goes to the boost checkout
    fun onBoostClicked() {
        val user = userStore.user ?: return
        val boost = user.boost ?: return

        when (boost.boostState) {
            BoostState.Active -> emit(MatchEvent.ShowBoostActiveDialog)
            BoostState.Inactive -> {
                update { it.copy(isBoostLoading = true) }
                // Until the meta loads, the duration comes from the initial MatchState.
                emit(MatchEvent.ShowBoostCheckoutDialog(state.value.boostDurationHours))
            }
            else -> emit(MatchEvent.NavigateToBoostCheckout)
        }
    }

    // marks the card as settled and drops a restored card that belongs to another account
    fun onCardEntered(accountId: Long) {
        // restoredCard is kept while other cards enter and cleared once the card with its own
        // account id enters.
        update {
            it.copy(
                restoredCard = it.restoredCard?.takeIf { card -> card.accountId != accountId },
                settledIds = it.settledIds + accountId,
            )
        }
    }

    // counts down rejects, then allows the dialog at most once per interval
    private fun shouldShowLocationDialog(): Boolean {
        // The countdown is decremented on every reject and never reset, so once it reaches zero
        // only the deadline gates the dialog.
        locationCountdown -= 1
        if (locationCountdown > 0 && !DebugFlags.forceLocationPrompt) return false
        val deadline = locationDeadlineAt
        if (deadline == null) {
            setLocationDialogDeadline()
            return true
        }

        // The deadline is now plus locationMatchOccurencyRateSubsequent minutes, e.g. 60 gives at
        // most one dialog per hour.
        if (Date().after(deadline)) {
            setLocationDialogDeadline()
            return true
        }

        return false
    }

    private fun setLocationDialogDeadline() {
        locationDeadlineAt = Calendar.getInstance()
            .apply {
                add(Calendar.MINUTE, ServerConfig.locationMatchOccurencyRateSubsequent)
            }
            .time
    }

    fun onSwipeGuideDismissed() {
        // follow up with the card guide when the top card has more than one image
        val hasMultiplePhotosFirstAccount = state.value.accounts
            .firstOrNull()
            ?.images
            ?.orEmpty()
            ?.size
            ?.let { it > 1 } ?: false

        if (hasMultiplePhotosFirstAccount) {
            emit(MatchEvent.ShowCardGuide)
        }
    }

    fun setSelectedImage(accountId: Long, imageIndex: Int) {
        val selectedAccount = getAccount(accountId)
        if (selectedAccount == null) {
            logError("setSelectedImage - account not found")
            return
        }

        update { it.copy(selectedImageIndex = accountId to imageIndex) }
    }

    // ─── Utility ─────────────────────────────────────────────────────────────────
    private fun wasRejectedOrBlocked(account: AccountModel): Boolean {
        // A missing relation counts as neither rejected nor blocked.
        val relation = account.relation ?: return false
        return relation.tx_reject == true || relation.tx_block == true
    }

    companion object {
        private const val LOG_TAG = "match"
        private const val TRACKER_TAG = "match"

        // starts with the blocking loader when the cached deck needs a full reload
        private fun initialState(userStore: UserStore, repo: AccountCollectionRepository): MatchState {
            val seed = repo.snapshot(AccountCollectionType.Match)
            // Initial status here is only a seed; init calls forceReload for the same condition
            // and also arms the swipe guide.
            val blockingInitialLoad = seed.isBlockingReload()
            return MatchState(
                user = userStore.user,
                accounts = seed.accounts,
                status = if (blockingInitialLoad) AsyncStatus.Loading else AsyncStatus.Initial,
                blockingLoad = blockingInitialLoad
            )
        }
    }
}
