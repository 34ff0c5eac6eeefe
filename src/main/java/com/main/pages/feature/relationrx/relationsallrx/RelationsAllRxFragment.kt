/*
 * Shows one relation list, chosen by relationType and sort, from Realm and pages more of it in
 * from the server. listenForListEvents subscribes to Realm changesets for the stored list under
 * that type and sort. Each change keeps a detached copy of the first CollectionAccount, then
 * fetchOrNotify either builds the adapter from the live results or pushes a request into
 * fetchObservable. setupFetchObservable runs those requests on AppIO.scheduler, at most one at a
 * time through isFetching, and stops the refresh spinner on the main thread. The paging scroll
 * listener and swipe-to-refresh feed the same subject: cursor_next for later pages, null for a
 * fresh load.
 */
package com.main.pages.feature.relationrx.relationsallrx

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.main.R
import com.main.apis.ServiceGenerator
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.emtpyview.setupAsRelations
import com.main.controllers.account.CollectionAccountController
import com.main.controllers.relation.RelationController
import com.main.custom.recycleview.layoutmanager.CustomLinearLayoutManager
import com.main.databinding.InteractionAllRxFragmentBinding
import com.main.devutilities.cache.Cache
import com.main.devutilities.cache.TimeToLive
import com.main.enums.BenefitType
import com.main.enums.ListState
import com.main.enums.relation.RelationListType
import com.main.interfaces.ListFragmentWithEmptyView
import com.main.models.account.CollectionAccount
import com.main.pages.PushFromEndFragment
import com.main.pages.feature.messages.MessagesFragment
import com.main.pages.feature.relationrx.relationsallrx.controllers.MessageRecyclerViewController
import com.main.pages.feature.relationrx.relationsallrx.enums.RelationRxSort
import com.main.threads.AppIO
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.realm.Realm
import io.realm.RealmResults
import java.util.concurrent.atomic.AtomicBoolean
import lifecycle.bindTo

class RelationsAllRxFragment : PushFromEndFragment<InteractionAllRxFragmentBinding>(R.layout.interaction_all_rx_fragment), SwipeRefreshLayout.OnRefreshListener, ListFragmentWithEmptyView {
    internal var relationType: RelationListType? = null
    /**
     * Detached copy made with copyFromRealm, so its cursor_next, hasNext and timestamp can still
     * be read after the Realm instance is closed.
     */
    private var relationsList: CollectionAccount? = null
    /**
     * Live query results that back the adapter; setupAdapter waits until they are valid and
     * non-empty.
     */
    private var results: RealmResults<CollectionAccount>? = null
    private var recyclerViewController: MessageRecyclerViewController? = null
    internal var sort: RelationRxSort? = null

    /**
     * Set by compareAndSet on the IO thread, cleared on the main thread in doOnEach, and read by
     * the scroll listener, so only one fetch is in flight.
     */
    private val isFetching = AtomicBoolean(false)
    private var pagingScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Carries a cursor and a list type; a null cursor asks for the first page.
     */
    private var fetchObservable: PublishSubject<Pair<String?, RelationListType>>? = null

    /**
     * The Realm key depends on the sort, so the list subscription is rebuilt after the sort
     * changes.
     */
    fun applySort(sort: RelationRxSort) {
        this.sort = sort
        recyclerViewController?.setSort(sort)
        listenForListEvents()
    }

    private fun listenForListEvents() {

        // Without a type there is no Realm key, so nothing is subscribed.
        val type = relationType ?: return

        // The adapter is dropped first because setupAdapter returns early while an adapter exists,
        // and the new results would otherwise never be shown.
        recyclerViewController?.adapter = null
        observer?.let { if (it.isDisposed) return@let; it.dispose() }
        binding.interactionAllRecyclerView.adapter = null

        Realm.getDefaultInstance().use { realm ->
            results = CollectionAccountController.loadCollectionAccountRealmAsync(realm, CollectionAccount.getRealmKey(type, sort))
            // The subscription is kept in observer so the next call can dispose it before it
            // subscribes again.
            observer = results?.asChangesetObservable()?.bindTo(this@RelationsAllRxFragment)?.subscribe { outcome ->

                if (isAdded && outcome.collection.isLoaded) {

                    val collection = outcome.collection
                    val account = collection.firstOrNull()
                    // A missing or invalid first account clears both the adapter and the copy, so
                    // the next valid change starts fresh.
                    if (account == null || !account.isValid) {
                        recyclerViewController?.adapter = null
                        relationsList = null
                    }

                    if (!collection.isEmpty() && account != null && account.isValid) {
                        // True on the first copy or when hasNext flips. The row after the last
                        // account is then refreshed; with 20 accounts that is position 20.
                        val emptyBenefitType = (relationsList == null || relationsList!!.hasNext() != account.hasNext())

                        relationsList = realm.copyFromRealm(account)

                        if (emptyBenefitType) {
                            relationsList?.accounts?.size?.let {
                                recyclerViewController?.adapter?.notifyItemChanged(it)
                            }
                        }

                        fetchOrNotify(type)

                    } else {

                        // An empty list sets shouldValidate, which fetchOrNotify reads through
                        // testShouldValidateAndReset, so a server fetch can be chosen.
                        shouldValidate = true
                        fetchOrNotify(type)
                    }

                    updateEmptyViewState()
                }
            }
        }
    }

    /**
     * Uses the stored list when no check is due or the server is unreachable. Otherwise it keeps
     * the cache if the timestamp passes Cache.validate for TimeToLive.relations, and else requests
     * the first page.
     */
    private fun fetchOrNotify(type: RelationListType) {
        if (testShouldValidateAndReset() && ServiceGenerator.isConnectedAndServerIsOperational()) {
            if ((relationsList == null || relationsList!!.isValid) && Cache.validate(relationsList?.timestamp, TimeToLive.relations)) {
                setupAdapter()
            } else {
                fetchObservable?.onNext(Pair(null, type))
            }
        } else {
            setupAdapter()
        }
    }

    private fun setupAdapter() {
        // Builds the adapter once per subscription, and only from valid, non-empty results.
        if (recyclerViewController?.adapter != null || results == null || results?.isValid != true || results?.isEmpty() == true) return

        results?.let {
            stopProgress()
            context?.let { context -> recyclerViewController?.setupAdapter(context, it) }
            // Removing the old listener stops listeners from piling up and sending the same page
            // request more than once.
            pagingScrollListener?.let { old -> binding.interactionAllRecyclerView.removeOnScrollListener(old) }
            pagingScrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    if (relationsList == null || !relationsList!!.isValid)
                        return

                    // Request the next page when the end of the list comes near
                    if ((recyclerViewController?.findLastCompletelyVisibleItemPositions() ?: 0) + 15 >= recyclerViewController?.itemCount ?: (0) && relationsList?.hasNext() == true && !isFetching.get()) {
                        // The check above fires when the last fully visible position plus 15
                        // reaches the item count; with 40 items, position 25 or later sends
                        // cursor_next.
                        relationType?.let {
                            fetchObservable?.onNext(Pair(relationsList?.cursor_next, it))
                        }
                    }
                }
            }.also { listener -> binding.interactionAllRecyclerView.addOnScrollListener(listener) }
        }
    }

    /**
     * Only one subject may exist; doFinally sets it to null when the chain ends, so a later call
     * from onResume can build a new one.
     */
    private fun setupFetchObservable() {
        if (fetchObservable != null)
            return

        fetchObservable = PublishSubject.create()
        fetchObservable?.bindTo(this@RelationsAllRxFragment)?.observeOn(AppIO.scheduler)
                ?.flatMap { (cursor, type) ->
                    // Skip the request while another fetch is still running
                    if (!isFetching.compareAndSet(false, true)) Observable.empty() else RelationController.fetchRelations(cursor, type, sort)
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnEach {
                    // doOnEach also runs for errors, so the spinner and the flag are reset even
                    // when a request fails.
                    binding.relationsAllSwipeRefreshLayout.isRefreshing = false
                    isFetching.set(false)
                }
                ?.doFinally { fetchObservable = null }
                ?.retry()
                ?.subscribe()
    }

    /**
     * The subject is created before listenForListEvents, which may push a request into it straight
     * away.
     */
    override fun onAfterViews() {
        setupFetchObservable()
        recyclerViewController = MessageRecyclerViewController(context, sort)
        recyclerViewController?.bindToRecyclerView(binding.interactionAllRecyclerView)
        binding.interactionAllRecyclerView.layoutManager = CustomLinearLayoutManager(context, RecyclerView.VERTICAL)

        binding.relationsAllSwipeRefreshLayout.setOnRefreshListener(this)
        binding.relationsAllSwipeRefreshLayout.setColorSchemeResources(R.color.color_primary, R.color.color_accent)
        listenForListEvents()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        // Only an actual change of orientation is forwarded to the controller.
        if (newOrientation != orientationOld) {
            orientationOld = newOrientation
            recyclerViewController?.onOrientationChanged(newOrientation)
        }
    }

    override fun onPause() {
        super.onPause()
        // Swipe-to-refresh stays off while paused; onResume turns it back on as its last step.
        binding.relationsAllSwipeRefreshLayout.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        setupFetchObservable()
        binding.interactionAllRecyclerView.setNestedScrollingEnabled(true)

        if (relationType != null) {
            when (relationType!!) {
                // Message and Interest each also clean up RelationRx lists, and RelationRx cleans
                // up all three types.
                RelationListType.Message -> CollectionAccountController.cleanupListsAsync(RelationListType.Message, RelationListType.RelationRx)
                RelationListType.RelationRx -> CollectionAccountController.cleanupListsAsync(RelationListType.Message, RelationListType.Interest, RelationListType.RelationRx)
                RelationListType.Interest -> CollectionAccountController.cleanupListsAsync(RelationListType.Interest, RelationListType.RelationRx)
                else -> CollectionAccountController.cleanupListsAsync(relationType!!)
            }
        }
        binding.relationsAllSwipeRefreshLayout.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            // The type is set only when fromApi maps the saved name to a type; a missing key
            // leaves it unchanged.
            it.getString("relation_type")?.let { apiName -> RelationListType.fromApi(apiName) }?.let { type -> relationType = type }
        }

        savedInstanceState?.let {
            it.getString("relation_sort")?.let { apiName -> sort = RelationRxSort.fromApi(apiName) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved as apiName strings under the same keys that onCreate reads back.
        outState.putString("relation_type", relationType?.apiName)
        outState.putString("relation_sort", sort?.apiName)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && relationType != null) {
            // Each time the page becomes visible, cleanup runs again for the stored type only.
            CollectionAccountController.cleanupListsAsync(relationType!!)
        }
    }

    override fun onRefresh() {
        relationType?.let {
            // A refresh always asks for the first page. The offline dialog is shown, but the
            // request is still pushed.
            fetchObservable?.onNext(Pair(null, it))
            if (!ServiceGenerator.isConnected) {
                CDialogInfo.showOfflineDialog(context)
            }
        }
        updateEmptyViewState()
    }

    override fun setEmptyViewContent(viewState: ListState) {
        when (viewState) {
            ListState.NO_CONTENT -> binding.emptyView.setupAsRelations(MessagesFragment::class.java)
            ListState.NOT_DETERMINED -> binding.emptyView.setLoading(true)
            // Differs from NO_CONTENT only by passing BenefitType.Message.
            ListState.HAS_CONTENT -> binding.emptyView.setupAsRelations(MessagesFragment::class.java, BenefitType.Message)
            else -> super.setEmptyViewContent(viewState)
        }
    }

    /**
     * Returns null once the view binding is gone, rather than touching a destroyed view.
     */
    override fun getEmptyView() = bindingOrNull?.emptyView

    override fun getListView() = bindingOrNull?.interactionAllRecyclerView

    override fun getList() = relationsList

    override fun bind(view: View) = InteractionAllRxFragmentBinding.bind(view)

    companion object
}
