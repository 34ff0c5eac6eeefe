/*
 * Shows the search tab as a staggered grid of account cards, with sort tabs, a button to the
 * search preferences, pull-to-refresh, paging at the end of the list and a gestures guide.
 * SearchViewModel owns the accounts, sort and loading state. The fragment forwards card gestures,
 * sort picks, pulls, scrolls, pager visibility, resume and connectivity changes to it, and redraws
 * from each SearchState. The column count feeds three places that must stay equal: the layout
 * manager, the adapter and the spacing decoration. updateRecyclerViewLayout resets all three when
 * the orientation changes.
 */
package com.main.pages.feature.search

import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.main.R
import com.main.apis.ServiceGenerator
import com.main.apis.models.AccountModel
import com.main.common.collection.CollectionDisplayMode
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.emtpyview.centerInScrollingList
import com.main.components.emtpyview.setupAsOffline
import com.main.components.profile.gesture.GestureProfileCardListener
import com.main.compose.components.tabs.TabItem
import com.main.controllers.Router
import com.main.custom.recycleview.itemanimator.DefaultRecyclerViewItemAnimator
import com.main.custom.recycleview.layoutmanager.CustomStaggeredGridLayoutManager
import com.main.databinding.SearchFragmentBinding
import com.main.devutilities.SharedDecorator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToStringNN
import com.main.di.AppModule
import com.main.pages.BaseFragment
import com.main.pages.feature.search.adapters.SearchAdapter
import com.main.pages.feature.search.enums.SearchSort
import com.main.pages.feature.search.guide.SearchTabGuideFragment
import com.main.pages.mainpager.IMainPagerFragment
import com.main.pages.mainpager.applyPagerPosition
import com.main.pages.mainpager.pagerPositionFromArguments
import com.main.workflows.account.TxInterestUiHelper
import java.util.UUID
import kotlinx.coroutines.launch

/** The search tab: accounts in the chosen sort, with the sort tabs and the prefer button. */
class SearchFragment : BaseFragment<SearchFragmentBinding>, IMainPagerFragment {

    /**
     * Used by the main pager; the position goes through applyPagerPosition and is read back by
     * mainPagerAdapterPosition.
     */
    constructor(mainPagerAdapterPosition: Int?) : super(R.layout.search_fragment) {
        applyPagerPosition(mainPagerAdapterPosition)
    }

    /**
     * No-argument form, which Android needs to recreate the fragment itself.
     */
    constructor() : super(R.layout.search_fragment)

    override val TAG: String = "Search"

    /**
     * Fragment tag of the gestures guide, used to find a guide already on screen.
     */
    private val guideTag = "search_tab_guide"

    override val mainPagerAdapterPosition: Int?
        get() = pagerPositionFromArguments()

    private val viewModel: SearchViewModel by viewModels { AppModule.instance.getSearchViewModel() }

    private var adapter: SearchAdapter? = null
    /**
     * Kept so the old decoration can be removed before a new one is added when the column count
     * changes.
     */
    private var itemOffsetDecoration: SharedDecorator? = null
    private var layoutManager: CustomStaggeredGridLayoutManager? = null
    /**
     * The list instance last passed to the adapter, compared by identity so that an unchanged list
     * is not resubmitted.
     */
    private var lastDispatchedAccounts: List<AccountModel>? = null
    private var networkChangeListenerId: UUID? = null
    /** Set when a profile opens from the list, so coming back keeps the list as it is. */
    private var openedProfile = false

    /**
     * A card tap sets openedProfile before opening the profile; a double tap likes and a long
     * press rejects, each by account id.
     */
    private val gestureListener = object : GestureProfileCardListener {
        override fun onCardTap(accountId: Long) {
            openedProfile = true
            Router.navigateToProfile(context, accountId, null)
        }

        override fun onCardDoubleTap(accountId: Long) {
            viewModel.onLikeClicked(accountId)
        }

        override fun onCardLongPress(accountId: Long) {
            viewModel.onRejectClicked(accountId)
        }
    }

    override fun bind(view: View): SearchFragmentBinding = SearchFragmentBinding.bind(view)

    /**
     * Portrait takes the portrait count from resources; every other orientation takes the
     * landscape one.
     */
    private fun computeColumns(): Int =
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            resources.getInteger(R.integer.search_column_portrait)
        else
            resources.getInteger(R.integer.search_column_landscape)

    override fun onAfterViews() {
        stopProgress()

        binding.preferButton.setOnClickListener { Router.navigateToPrefer(context) }

        // Tab keys are each sort's apiName, and fromApi maps a selected key back; the first
        // selection comes from the state's current sort.
        binding.sortTabBar.configure(
            SearchSort.entries.map { TabItem(it.apiName, it.textResId.resToStringNN(context)) },
            viewModel.state.value.currentSort.apiName
        )
        binding.sortTabBar.onItemSelected = { item -> viewModel.onSortSelected(SearchSort.fromApi(item.key)) }

        // A pull always asks for a refresh, and the offline dialog is added when there is no
        // connection; onStateChanged stops the spinner once loading ends.
        binding.searchSwipeRefreshLayout.setOnRefreshListener {
            viewModel.onPullToRefresh()
            if (!ServiceGenerator.isConnected()) {
                CDialogInfo.showOfflineDialog(context)
            }
        }
        binding.searchSwipeRefreshLayout.setColorSchemeResources(
            R.color.cc_swipe_to_refresh_gradient_start,
            R.color.cc_swipe_to_refresh_gradient_end
        )
        // A pull starts a refresh only when the grid itself is scrolled to the top, because the
        // refresh layout asks this callback whether its child can still scroll up.
        binding.searchSwipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
            binding.searchRecyclerView.canScrollVertically(-1)
        }

        binding.emptyView.centerInScrollingList(binding.appBarLayout)
        setupRecyclerView()

        // The collectors run only while the view is at least STARTED, and are relaunched on each
        // start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { onStateChanged(it) } }
                launch { viewModel.events.collect { onEvent(it) } }
            }
        }
    }

    override fun onPageVisible() {
        // Called when the pager brings this tab to the front; the view model is told the tab was
        // selected.
        viewModel.onPagerTabSelected()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the grid only on the first call or when the orientation differs from
        // orientationOld. Example: a configuration change that stays in portrait leaves the grid
        // untouched.
        if (orientationOld == null || newConfig.orientation != orientationOld) {
            orientationOld = newConfig.orientation
            updateRecyclerViewLayout()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a rebuilt view submits the current list to its new adapter, even when it
        // is the same instance.
        lastDispatchedAccounts = null
    }

    override fun onPause() {
        super.onPause()
        networkChangeListenerId?.let { listenerId ->
            if (activity?.asBaseFragmentActivity()?.removeOnNetworkChangeListener(listenerId) == true) {
                networkChangeListenerId = null
            }
        }
        binding.searchSwipeRefreshLayout.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Each network change pushes the current connectivity to the view model; the lambda
        // returns the current lifecycle state.
        networkChangeListenerId = activity?.asBaseFragmentActivity()?.addOnNetworkChangeListener(networkChangeListenerId) { _ ->
            viewModel.onConnectivityChanged(ServiceGenerator.isConnected())
            lifecycle.currentState
        }
        viewModel.onConnectivityChanged(ServiceGenerator.isConnected())
        binding.searchSwipeRefreshLayout.isEnabled = true
        // The flag is reported once and then reset. Example: tap a card, return from the profile
        // and onResume(true) runs; a later resume from the background runs onResume(false).
        viewModel.onResume(openedProfile)
        openedProfile = false
        // the pager resumes only the tab in front: the guide to the cards' gestures shows on each
        // visit until it is dismissed
        if (!SearchTabGuideFragment.haveShown() && childFragmentManager.findFragmentByTag(guideTag) == null) {
            SearchTabGuideFragment.newInstance().show(childFragmentManager, guideTag)
        }
    }

    private fun onStateChanged(state: SearchState) {
        binding.sortTabBar.selectedKey = state.currentSort.apiName
        // The sort goes to the adapter on every state, while the list is resubmitted only when a
        // new instance arrives.
        adapter?.setSort(state.currentSort)
        if (state.accounts !== lastDispatchedAccounts) {
            adapter?.submit(state.accounts, state.hasMore)
            lastDispatchedAccounts = state.accounts
        }

        val refresh = binding.searchSwipeRefreshLayout
        if (refresh.isRefreshing && !state.isLoading) {
            refresh.isRefreshing = false
        }

        // The progress animation shows only while loading without a pull spinner. Example: a pull
        // with isLoading true gives showProgress false; when loading ends, the spinner is stopped
        // above and showProgress stays false.
        val showProgress = state.isLoading && !refresh.isRefreshing
        if (showProgress) {
            binding.progress.playAnimation()
        } else {
            binding.progress.cancelAnimation()
        }
        binding.progress.visibility = if (showProgress) View.VISIBLE else View.GONE

        applyDisplayMode(state.displayMode)
    }

    private fun onEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.TxInterestCompleted -> {
                val ctx = context ?: return
                TxInterestUiHelper.handle(ctx, event.result, SearchFragment::class.java)
            }
        }
    }

    /**
     * When hidden, the grid is made INVISIBLE rather than GONE, so it keeps its place in the
     * layout.
     */
    private fun applyDisplayMode(mode: CollectionDisplayMode<SearchContent>) {
        val ctx = context ?: return
        when (mode) {
            is CollectionDisplayMode.HiddenLoading -> {
                binding.emptyView.visibility = View.GONE
                binding.searchRecyclerView.visibility = View.INVISIBLE
            }
            is CollectionDisplayMode.Content -> {
                binding.emptyView.visibility = View.GONE
                binding.searchRecyclerView.visibility = View.VISIBLE
            }
            CollectionDisplayMode.EmptyOffline -> {
                binding.emptyView.setupAsOffline()
                binding.emptyView.visibility = View.VISIBLE
                binding.searchRecyclerView.visibility = View.INVISIBLE
            }
            CollectionDisplayMode.EmptyResults -> {
                // Search fills the empty view with its own headline, text and picture from
                // resources, and passes null as the last argument.
                binding.emptyView.setContent(
                    R.string.feature___search___empty__headline.resToStringNN(ctx),
                    R.string.feature___search___empty__content.resToStringNN(ctx),
                    R.drawable.as_feature_search_empty_content,
                    null,
                )
                binding.emptyView.visibility = View.VISIBLE
                binding.searchRecyclerView.visibility = View.INVISIBLE
            }
        }
    }

    private fun setupRecyclerView() {
        val currentContext = context ?: return
        val columns = computeColumns()
        val gridLayoutManager = CustomStaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        // With GAP_HANDLING_NONE, the staggered grid does not move items around to fill gaps
        // between columns.
        gridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        layoutManager = gridLayoutManager
        binding.searchRecyclerView.layoutManager = gridLayoutManager
        binding.searchRecyclerView.itemAnimator = DefaultRecyclerViewItemAnimator()

        // Spacing is built from the same column count as the grid and the adapter, with 4 dp
        // converted to pixels for this context.
        itemOffsetDecoration = SharedDecorator(columns, 4f.dpToPxOrZero(currentContext), true)
        binding.searchRecyclerView.addItemDecoration(itemOffsetDecoration!!)

        // The adapter starts with the column count and the sort current at setup time, and sends
        // card gestures to gestureListener.
        adapter = SearchAdapter(currentContext, columns, true, viewModel.state.value.currentSort).apply {
            setGestureListener(this@SearchFragment.gestureListener)
        }
        binding.searchRecyclerView.adapter = adapter
        binding.searchRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads the next page once the list cannot scroll further down.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.onScrolledNearBottom()
            }
        })
    }

    private fun updateRecyclerViewLayout() {
        // The old decoration is removed first, so spacing for the old column count is not stacked
        // under the new one; through bindingOrNull, the view steps are skipped when no view
        // exists.
        itemOffsetDecoration?.let { decor -> bindingOrNull?.searchRecyclerView?.removeItemDecoration(decor) }
        val columns = computeColumns()
        adapter?.setColumns(columns)
        layoutManager?.spanCount = columns
        itemOffsetDecoration = SharedDecorator(columns, 4f.dpToPxOrZero(context), true)
        bindingOrNull?.searchRecyclerView?.addItemDecoration(itemOffsetDecoration!!)
    }
}
