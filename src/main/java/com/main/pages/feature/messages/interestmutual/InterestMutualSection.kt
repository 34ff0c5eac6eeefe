/*
 * Shows the mutual-interest accounts as a horizontal row in the messages screen, kept in step with
 * a Realm collection and a badge stream. Realm changesets for the mutual-interest collection go to
 * listenForListEvents, which resets stale state, refreshes the view-all link and the fragment, and
 * then calls fetchOrNotify. That call either builds the adapter or pushes a fetch request into the
 * FetchSubject pipeline. That pipeline lets only one fetch run at a time through isFetching. A
 * second Realm subscription and the badge stream change the relation-rx account and count shown at
 * adapter position 0. setDelegate must run before attach, because the badge collector is launched
 * in the fragment's lifecycleScope and is skipped when there is no delegate.
 */
package com.main.pages.feature.messages.interestmutual

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.bind
import com.main.R
import com.main.apis.ServiceGenerator
import com.main.apis.models.BadgesModel
import com.main.components.indicators.counter.enums.CBadgeIndicatorTheme
import com.main.components.indicators.counter.enums.CBadgeIndicatorType
import com.main.controllers.Router
import com.main.controllers.account.CollectionAccountController
import com.main.controllers.relation.RelationController
import com.main.custom.recycleview.itemanimator.DefaultRecyclerViewItemAnimator
import com.main.custom.recycleview.layoutmanager.CustomLinearLayoutManager
import com.main.databinding.MessagesInterestMutualViewBinding
import com.main.devutilities.ImageLoader
import com.main.devutilities.InputCoordinator
import com.main.devutilities.cache.Cache
import com.main.devutilities.cache.TimeToLive
import com.main.devutilities.extensions.resToColorNN
import com.main.enums.relation.RelationListType
import com.main.interfaces.ScrollToTopInterface
import com.main.models.account.Account
import com.main.models.account.CollectionAccount
import com.main.pages.feature.messages.MessagesFragment
import com.main.pages.feature.messages.interestmutual.adapters.InterestMutualAdapter
import com.main.pages.feature.messages.views.MessagesSuperRow
import com.main.pages.feature.relationrx.relationsallrx.enums.RelationRxSort
import com.main.stores.UserStore
import com.main.threads.AppIO
import com.main.views.bindingviews.FrameLayoutViewBind
import io.reactivex.rxjava3.disposables.Disposable
import io.realm.Realm
import io.realm.RealmResults
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.atan2
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import observables.EmptyObservable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import streams.openSubscription
import subjects.FetchSubject

class InterestMutualSection : FrameLayoutViewBind<MessagesInterestMutualViewBinding>, MessagesSuperRow,
    ScrollToTopInterface {

    constructor(context: Context) : super(context)

    /**
     * Live Realm results for this section's collection key; adapter construction reads them
     * directly, so the adapter is built only once this is non-null and non-empty.
     */
    private var results: RealmResults<CollectionAccount>? = null
    /**
     * Weak, so this view does not keep the fragment alive; every use goes through get() and is
     * skipped once the fragment is gone.
     */
    private var delegate: WeakReference<MessagesFragment>? = null
    private var adapter: InterestMutualAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var fetchDisposable: Disposable? = null
    private var fetchObservable: FetchSubject? = null
    private val relationType = RelationListType.InterestMutual
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean) = MessagesInterestMutualViewBinding.inflate(layoutInflater, parent, attachToRoot)
    /**
     * First collection entry from the latest changeset; a null or invalid value forces the adapter
     * to be dropped and rebuilt.
     */
    private var list: CollectionAccount? = null
    /**
     * Account shown in position 0 for the relation-rx entry; the adapter reads it back through the
     * view's weak reference.
     */
    internal var relationRxAccount: Account? = null
    internal var relationRxCount: Int = 0
    /**
     * True until the first valid changeset is handled, and set back to true when the collection is
     * empty or invalid; only while true does fetchOrNotify consider fetching.
     */
    private var shouldValidate: Boolean = true
    /**
     * Guards against overlapping network fetches; set by the fetch pipeline and read by the scroll
     * listener before it asks for another page.
     */
    private val isFetching = AtomicBoolean(false)
    private var badgeJob: Job? = null
    /**
     * Ensures the paging scroll listener is added once, even when the adapter is rebuilt.
     */
    private val scrollListenerAdded = AtomicBoolean(false)

    override fun onAfterViews() {
        (binding.viewAllTextView).apply {
            setHasTransparentTextColor(true, R.color.grey_36.resToColorNN(context))
            isToggled = true
        }
        binding.mutualRecyclerView.i(
            z_2(context).apply {
                ImageLoader.getDrawable(context, R.drawable.bottom_decoration_messages)?.let {
                    a = it
                }
            }
        )
        layoutManager = CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL)
        binding.mutualRecyclerView.layoutManager = layoutManager
        binding.mutualRecyclerView.itemAnimator = DefaultRecyclerViewItemAnimator()
        // Mostly horizontal drags keep the parent and the pull-to-refresh layout from taking the gesture
        binding.mutualRecyclerView.P_2.add(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Remembers where the gesture started so each move is measured from it.
                        x1 = event.x
                        y1 = event.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        deltaX = abs(event.x - x1)
                        deltaY = abs(event.y - y1)
                        // Angle of the drag from the horizontal: dx 30, dy 20 gives about 33.7
                        // degrees, so horizontal; dx 10, dy 20 gives about 63.4 degrees, so it
                        // counts as vertical.
                        angleDeg = atan2(deltaY.toDouble(), deltaX.toDouble()) * 180 / Math.PI
                        movingHorizontal = angleDeg < 55
                        parent?.requestDisallowInterceptTouchEvent(movingHorizontal)
                        (parent?.parent as? SwipeRefreshLayout)?.isEnabled = !movingHorizontal
                    }
                    else -> {
                        // Up, cancel and any other action hand control back to the parent and
                        // re-enable pull-to-refresh.
                        parent?.requestDisallowInterceptTouchEvent(false)
                        (parent?.parent as? SwipeRefreshLayout)?.isEnabled = true
                    }
                }
                // Never intercepts, so the list still scrolls normally; the listener only steers
                // the parent views.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        setupFetchObservable()
        binding.viewAllTextView.setOnClickListener {
            onViewAllClick()
        }
        setupWithCount(UserStore.instance.badges.interests_mutual)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A detach can leave the pipeline disposed, so it is rebuilt before new Realm events can
        // request fetches.
        if (fetchObservable == null || fetchDisposable?.isDisposed == true) {
            setupFetchObservable()
        }
        listenForListEvents()
        listenForRelationRxEvents()
        // Cancels any earlier collector so that only one badge subscription runs per attach.
        badgeJob?.cancel()
        badgeJob = delegate?.get()?.lifecycleScope?.launch {
            UserStore.instance.badgeStream.openSubscription().consumeEach {
                onBadgesChanged(it)
            }
        }
    }

    /**
     * Only the badge job is stopped here; the fetch pipeline is rebuilt on the next attach if it
     * was disposed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        badgeJob?.cancel()
        badgeJob = null
    }

    override fun scrollToTop() {
        binding.mutualRecyclerView.j0(0)
    }

    fun setDelegate(delegate: WeakReference<MessagesFragment>?) {
        this.delegate = delegate
    }

    private fun listenForListEvents() {
        Realm.getDefaultInstance().use { realm ->
            results = CollectionAccountController.loadCollectionAccountRealmAsync(realm, CollectionAccount.getRealmKey(relationType, null))
            val results = results
            results
                ?.asChangesetObservable()
                ?.bind(this)
                ?.subscribe {
                    // Changesets that arrive while detached are ignored.
                    if (!isAttachedToWindow) {
                        return@subscribe
                    }

                    if (!it.collection.isLoaded) {
                        return@subscribe
                    }

                    val item = it.collection.firstOrNull()
                    // A missing or invalid first entry means the held list and adapter can no
                    // longer be trusted.
                    if (item?.isValid == null || item.isValid == false) {
                        adapter = null
                        list = null
                    }

                    // Also drops the adapter when the previous list was null, so the first valid
                    // changeset always builds a new adapter.
                    if (list?.isValid != true) {
                        adapter = null
                        list = null
                    }

                    // An empty or invalid collection re-arms validation, so the next fetchOrNotify
                    // may go to the network.
                    if (it.collection.isEmpty() || it.collection.firstOrNull()?.isValid != true) {
                        shouldValidate = true
                        fetchOrNotify()
                        return@subscribe
                    }

                    // Read before list is replaced, so the comparison below sees the old paging
                    // state.
                    val previousHasNext = list?.hasNext()
                    val currentHasNext = it.collection.firstOrNull()?.hasNext()

                    if (MessagesFragment.mutual_interest_was_added) {
                        MessagesFragment.mutual_interest_was_added = false
                        scrollToTop()
                    }

                    list = it.collection.firstOrNull()
                    setEmptyViewState()

                    // When paging availability flips, the position equal to the account count (one
                    // past the last account) is refreshed.
                    if (currentHasNext != previousHasNext) {
                        list?.accounts?.size?.let { lastIndex ->
                            adapter?.notifyItemChanged(lastIndex)
                        }
                    }
                    fetchOrNotify()
                    // Cleared after the call, so the first valid changeset can still fetch a stale
                    // cache and later ones only set up the adapter.
                    shouldValidate = false
                }
        }
    }

    @SuppressLint("CheckResult")
    private fun listenForRelationRxEvents() {
        Realm.getDefaultInstance().use { realm ->
            CollectionAccountController.loadCollectionAccountRealmAsync(realm, CollectionAccount.getRealmKey(RelationListType.RelationRx, RelationRxSort.Newest))?.asChangesetObservable()?.bind(this)
                ?.subscribe {
                    if (it.collection.isLoaded) {
                        it.collection.firstOrNull()?.let { item ->
                            if (item.isValid) {
                                // Prefers the first account with a profile picture and falls back
                                // to the first account.
                                notifyRelationRxCountChanged(item.accounts.firstOrNull { acc ->
                                    acc.hasProfilePicture()
                                } ?: item.accounts.firstOrNull())
                            }
                        }
                    }
                }
        }
    }

    private fun notifyRelationRxCountChanged(account: Account?) {
        if (account == null || !account.isValid) {
            return
        }

        // Skips the redraw when the same still-valid account is already shown.
        if (relationRxAccount?.isValid == true && account.id == relationRxAccount?.id) {
            return
        }

        relationRxAccount = account

        adapter?.notifyItemChanged(0)
    }

    private fun notifyRelationRxCountChanged(relationRxCount: Int) {
        // Duplicate counts from the badge stream cause no redraw or fragment update.
        if (relationRxCount == this.relationRxCount) {
            return
        }

        this.relationRxCount = relationRxCount

        adapter?.notifyItemChanged(0)
        delegate?.get()?.run {
            this.relationRxCount = relationRxCount
            updateEmptyViewState()
        }
    }

    private fun onBadgesChanged(item : BadgesModel) {
        setupWithCount(item.interests_mutual)
        notifyRelationRxCountChanged(item.relations_rx_total)
    }

    private fun fetchOrNotify() {
        // False when list is null, so a missing list does not count as invalid here.
        val isInvalid = list?.isValid == false
        val isValid = Cache.validate(list?.timestamp, TimeToLive.relations)
        // Fetches only when validation is armed, the server is reachable, and the list is invalid
        // or its timestamp has passed the relations time-to-live; in every other case it builds
        // the adapter from what Realm already has.
        if (!shouldValidate || !ServiceGenerator.isConnectedAndServerIsOperational() || (!isInvalid && isValid)) {
            setupAdapter()
        } else {
            // A null cursor asks for the first page.
            fetchObservable?.onNext(Pair(null, relationType))
        }
    }

    /**
     * Touch state shared across the events of one gesture by the item touch listener.
     */
    private var x1 = 0f
    private var deltaX = 0f
    private var y1 = 0f
    private var deltaY = 0f
    private var movingHorizontal = false
    private var angleDeg = 0.0

    private fun onViewAllClick() {
        // Clicks are ignored while input is globally blocked.
        if (!InputCoordinator.isClickable) {
            return
        }
        Router.navigateToViewAllInteractions(context, relationType)
    }

    override fun setup(account: Account?) {
        //no-op
    }

    private fun setEmptyViewState() {
        // The view-all link is hidden when there is no valid list or the list has no accounts.
        binding.viewAllTextView.visibility = if (list?.isValid != true || list?.accounts.isNullOrEmpty()) {
            GONE
        } else {
            VISIBLE
        }
        delegate?.get()?.run {
            // The fragment gets the list as well, so it can update its own empty state.
            interestMutualList = this@InterestMutualSection.list
            updateEmptyViewState()
        }
    }

    private fun setupAdapter() {
        // Builds the adapter only when none exists and the results are present and non-empty; a
        // cleared adapter is rebuilt here on the next call.
        if (adapter == null && results != null && context != null && results?.B?.h() == true && !results.isNullOrEmpty()) {
            adapter = InterestMutualAdapter(WeakReference(this), context, results?:return, true, true)
            binding.mutualRecyclerView.apply {
                isLayoutFrozen = false  // Ensure layout isn't frozen
                k0(adapter, true)  // Attach the adapter
                a0(true)
                requestLayout()  // Force recalculating layout
            }
            if (scrollListenerAdded.compareAndSet(false, true)) binding.mutualRecyclerView.j(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Requests the next page when the last fully visible item is within 15 of the
                    // end: with 40 items, position 25 triggers (40 <= 40) and position 24 does
                    // not.
                    if (list?.isValid == true && list?.isValid == true && (layoutManager?.itemCount
                            ?: 0) <= 15 + (layoutManager?.findLastCompletelyVisibleItemPosition()
                            ?: 0)
                    ) {
                        // No request while one is running or when the collection reports no next
                        // page.
                        if (list?.hasNext() == true && !isFetching.get()) {
                            fetchObservable?.onNext(
                                Pair(
                                    list?.cursor_next,
                                    relationType
                                )
                            )
                        }
                    }
                }
            })
        }
    }

    private fun setupFetchObservable() {
        // Keeps the existing pipeline while it is still live, so repeated calls do not stack
        // subscriptions.
        if (fetchObservable != null && fetchDisposable?.isDisposed != true) {
            return
        }

        fetchObservable = FetchSubject()
        fetchDisposable = fetchObservable!!.bind(this).observeOn(AppIO.scheduler).flatMap { (cursor, type) ->
            if (!isFetching.compareAndSet(false, true)) {
                EmptyObservable.INSTANCE
            } else {
                RelationController.fetchRelations(cursor, type)
            }
        }.observeOn(AndroidSchedulers.mainThread()).doOnEach {
            // Any emission or error on the main thread clears the flag, so the next request can
            // run; retry() then resubscribes after an error, so the subject keeps working.
            isFetching.set(false)
        }.retry().subscribe()
    }

    private fun setupWithCount(integer: Int?) {
        binding.badge.setup(CBadgeIndicatorType.Regular, CBadgeIndicatorTheme.GradientTheme, integer)
    }
}
