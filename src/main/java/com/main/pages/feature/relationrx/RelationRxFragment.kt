/*
 * Shows the likes tab as a vertical list of accounts with two tabs (all and messages) and a sort
 * button, and lets the user like or reject an account by swiping its row. RelationRxViewModel owns
 * all list, sort and loading state. The fragment forwards tab picks, swipes, pulls, scrolls,
 * resume and connectivity changes to it, then redraws from each emitted RelationRxState and
 * handles each one-time RelationRxEvent. Views and the adapter are built in onAfterViews before
 * the collectors start and are released in onDestroyView. The network listener is added in
 * onResume and removed in onPause.
 */
package com.main.pages.feature.relationrx

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.main.R
import com.main.apis.ServiceGenerator
import com.main.apis.models.AccountModel
import com.main.common.collection.CollectionDisplayMode
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogChoiceSingle
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.emtpyview.centerInScrollingList
import com.main.components.emtpyview.setupAsRelations
import com.main.components.emtpyview.setupAsOffline
import com.main.compose.components.tabs.TabItem
import com.main.custom.recycleview.layoutmanager.CustomLinearLayoutManager
import com.main.databinding.RelationRxFragmentBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToStringNN
import com.main.di.AppModule
import com.main.pages.BaseFragment
import com.main.pages.feature.relationrx.adapters.RelationRxAdapter
import com.main.pages.feature.relationrx.custom.SwipeToInteractCallback
import com.main.pages.feature.relationrx.enums.RelationRxSort
import com.main.pages.feature.relationrx.enums.RelationRxTab
import com.main.pages.mainpager.IMainPagerFragment
import com.main.pages.mainpager.applyPagerPosition
import com.main.pages.mainpager.pagerPositionFromArguments
import com.main.workflows.account.TxInterestUiHelper
import java.util.UUID
import kotlinx.coroutines.launch

/** The likes tab: the accounts that liked or wrote to the user, swiped to like or reject. */
class RelationRxFragment : BaseFragment<RelationRxFragmentBinding>, IMainPagerFragment {

    /**
     * Used when the main pager creates the tab; the position goes through applyPagerPosition and
     * is read back by mainPagerAdapterPosition instead of being kept in a field.
     */
    constructor(mainPagerAdapterPosition: Int?) : super(R.layout.relation_rx_fragment) {
        applyPagerPosition(mainPagerAdapterPosition)
    }

    /**
     * No-argument form, which Android needs so it can recreate the fragment itself.
     */
    constructor() : super(R.layout.relation_rx_fragment)

    override val TAG: String = "RelationRx"

    override val mainPagerAdapterPosition: Int?
        get() = pagerPositionFromArguments()

    /**
     * Created lazily on first access through the AppModule factory, and kept across configuration
     * changes by the fragment's view model store.
     */
    private val viewModel: RelationRxViewModel by viewModels { AppModule.instance.getRelationRxViewModel() }

    private var adapter: RelationRxAdapter? = null
    private var swipeCallback: SwipeToInteractCallback? = null
    /**
     * The list instance last handed to the adapter, compared by identity so that a state update
     * carrying the same list does not resubmit it.
     */
    private var lastDispatchedAccounts: List<AccountModel>? = null
    /**
     * Id of the network listener registered in onResume; it stays non-null if removal in onPause
     * fails, and is passed back when registering again.
     */
    private var networkChangeListenerId: UUID? = null

    override fun bind(view: View): RelationRxFragmentBinding = RelationRxFragmentBinding.bind(view)

    override fun onAfterViews() {
        stopProgress()

        // Tab keys are the RelationRxTab names, so valueOf in the selection callback maps a key
        // back to its tab; the first selection comes from the state's current tab.
        binding.relationTabBar.configure(
            listOf(
                TabItem(RelationRxTab.ALL.name, R.string.feature___relations_rx___page__all__title.resToStringNN(context)),
                TabItem(RelationRxTab.MESSAGE.name, R.string.feature___relations_rx___title__message.resToStringNN(context)),
            ),
            viewModel.state.value.currentRelation.name
        )
        binding.relationTabBar.onItemSelected = { item -> viewModel.onTabSelected(RelationRxTab.valueOf(item.key)) }
        binding.sortButton.setOnClickListener { viewModel.onSortClick() }

        // A pull always asks the view model to refresh, and the offline dialog is shown as well
        // when there is no connection; onStateChanged stops the spinner once loading ends.
        binding.relationsAllSwipeRefreshLayout.setOnRefreshListener {
            viewModel.onPullToRefresh()
            if (!ServiceGenerator.isConnected()) {
                CDialogInfo.showOfflineDialog(context)
            }
        }
        binding.relationsAllSwipeRefreshLayout.setColorSchemeResources(
            R.color.cc_swipe_to_refresh_gradient_start,
            R.color.cc_swipe_to_refresh_gradient_end
        )
        binding.emptyView.centerInScrollingList(binding.appBarLayout)
        setupRecyclerView()

        // Both collectors run only while the view is at least STARTED: they are cancelled on stop
        // and launched again on the next start, so no view is touched while the fragment is
        // stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { onStateChanged(it) } }
                launch { viewModel.events.collect { onEvent(it) } }
            }
        }
    }

    override fun onPageVisible() {
    }

    override fun onDestroyView() {
        // The adapter is detached from the list before its reference is dropped;
        // lastDispatchedAccounts is cleared so that a rebuilt view submits the current list to its
        // new adapter, even when it is the same instance.
        binding.interactionAllRecyclerView.adapter = null
        adapter = null
        swipeCallback = null
        lastDispatchedAccounts = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The id is cleared only when the activity reports that the removal succeeded; otherwise
        // it is kept for the next onResume.
        networkChangeListenerId?.let { listenerId ->
            if (activity?.asBaseFragmentActivity()?.removeOnNetworkChangeListener(listenerId) == true) {
                networkChangeListenerId = null
            }
        }
        // Pull-to-refresh is turned off while paused and turned on again in onResume.
        binding.relationsAllSwipeRefreshLayout.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // On each network change the listener pushes the current connectivity to the view model;
        // the lambda's last expression, the current lifecycle state, is its return value.
        networkChangeListenerId = activity?.asBaseFragmentActivity()?.addOnNetworkChangeListener(networkChangeListenerId) { _ ->
            viewModel.onConnectivityChanged(ServiceGenerator.isConnected())
            lifecycle.currentState
        }
        // Connectivity is also pushed once here, so the view model has it without waiting for a
        // change.
        viewModel.onConnectivityChanged(ServiceGenerator.isConnected())
        binding.relationsAllSwipeRefreshLayout.isEnabled = true
        viewModel.onResume()
    }

    /** Shows the given tab; used when the likes tab is opened on a tab. */
    fun selectType(tab: RelationRxTab) {
        // The shared pendingRelation is cleared first, because the tab is now being chosen
        // directly.
        pendingRelation = null
        viewModel.onTabSelected(tab)
    }

    private fun onStateChanged(state: RelationRxState) {
        binding.relationTabBar.selectedKey = state.currentRelation.name
        binding.sortButton.text = state.currentSort.getTextResId().resToStringNN(context)
        // Example: a state change that only flips isLoading keeps the same accounts instance, so
        // only the tab, the sort label, hasMore and the indicators are updated.
        if (state.accounts !== lastDispatchedAccounts) {
            adapter?.submit(state.accounts, state.currentSort)
            lastDispatchedAccounts = state.accounts
        }
        adapter?.setHasNext(state.hasMore)

        val refresh = binding.relationsAllSwipeRefreshLayout
        if (refresh.isRefreshing && !state.isLoading) {
            refresh.isRefreshing = false
        }
        // The progress animation shows only while loading without a pull-to-refresh spinner.
        // Example: a pull with isLoading true gives showProgress false, so only the spinner is
        // seen; when loading ends, the spinner is stopped above and showProgress stays false.
        val showProgress = state.isLoading && !refresh.isRefreshing
        if (showProgress) {
            binding.progress.playAnimation()
        } else {
            binding.progress.cancelAnimation()
        }
        binding.progress.visibility = if (showProgress) View.VISIBLE else View.GONE

        applyDisplayMode(state.displayMode)
    }

    private fun onEvent(event: RelationRxEvent) {
        when (event) {
            is RelationRxEvent.ShowSortDialog -> showSortDialog(event.currentSort)
            is RelationRxEvent.TxInterestCompleted -> {
                // The event is dropped when the fragment has no context.
                val ctx = context ?: return
                TxInterestUiHelper.handle(ctx, event.result, RelationRxFragment::class.java)
            }
        }
    }

    private fun showSortDialog(currentSort: RelationRxSort) {
        val ctx = context ?: return
        // Offers every sort except the current one, each sending its choice to the view model; the
        // cancel action has no handler. Example: with three sorts and the second current, the
        // dialog shows the first and third.
        CDialogChoiceSingle.showDialog(
            context = ctx,
            title = R.string.feature___search___label___sort.resToStringNN(ctx),
            cancelAction = DialogActionItem(R.string.component___dialog___action__reject.resToStringNN(ctx), null),
            actions = RelationRxSort.entries.filter { it != currentSort }.map { sort ->
                DialogActionItem(sort.getTextResId().resToStringNN(ctx)) { viewModel.onSortSelected(sort) }
            }.toTypedArray(),
        )
    }

    /**
     * When hidden, the list is made INVISIBLE rather than GONE, so it keeps its size and place in
     * the layout; the empty view is configured before it is shown.
     */
    private fun applyDisplayMode(mode: CollectionDisplayMode<RelationRxContent>) {
        val ctx = context ?: return
        when (mode) {
            is CollectionDisplayMode.HiddenLoading -> {
                binding.emptyView.visibility = View.GONE
                binding.interactionAllRecyclerView.visibility = View.INVISIBLE
            }
            is CollectionDisplayMode.Content -> {
                binding.emptyView.visibility = View.GONE
                binding.interactionAllRecyclerView.visibility = View.VISIBLE
            }
            CollectionDisplayMode.EmptyOffline -> {
                binding.emptyView.setupAsOffline()
                binding.emptyView.visibility = View.VISIBLE
                binding.interactionAllRecyclerView.visibility = View.INVISIBLE
            }
            CollectionDisplayMode.EmptyResults -> {
                binding.emptyView.setupAsRelations(RelationRxFragment::class.java)
                binding.emptyView.visibility = View.VISIBLE
                binding.interactionAllRecyclerView.visibility = View.INVISIBLE
            }
        }
    }

    private fun setupRecyclerView() {
        val ctx = context ?: return
        binding.interactionAllRecyclerView.layoutManager = CustomLinearLayoutManager(ctx, LinearLayoutManager.VERTICAL)
        // The adapter starts with the sort current at setup time and looks accounts up by id
        // through the view model's localAccount.
        adapter = RelationRxAdapter(ctx, viewModel.state.value.currentSort).apply {
            setAccountResolver { id -> viewModel.localAccount(id) }
        }
        binding.interactionAllRecyclerView.adapter = adapter

        // The first callback sends the swiped account and action to the view model and then resets
        // the swiped row; swipeCallback is only read when a swipe happens, after it is assigned
        // below. The second pauses the adapter while a swipe is in progress and resumes it
        // afterwards.
        val callback = SwipeToInteractCallback(
            ctx,
            { accountId: Long, action ->
                viewModel.onSwipeAction(accountId, action)
                swipeCallback?.resetSwipedRow()
            },
            { swiping: Boolean -> if (swiping) adapter?.pause() else adapter?.resume() }
        )
        swipeCallback = callback
        ItemTouchHelper(callback).attachToRecyclerView(binding.interactionAllRecyclerView)

        binding.interactionAllRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Asks for more only on downward scrolls that reach the end, where dy > 0 and no
                // further downward scroll is possible; scrolling up, or down while rows remain
                // below, does nothing.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.onScrolledNearBottom()
            }
        })
    }

    /**
     * pendingRelation lives on the companion, so it is shared by every instance and outlives any
     * single fragment; selectType clears it.
     */
    companion object {
        /** The tab to show once the page exists, when it was asked for before. */
        var pendingRelation: RelationRxTab? = null
    }
}
