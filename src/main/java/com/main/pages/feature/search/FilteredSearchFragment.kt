/*
 * Shows a grid of filtered search results and keeps it in step with FilteredSearchViewModel. While
 * the view is at least STARTED, the fragment collects the model's state and events. Each state
 * sets the adapter's list, the swipe-refresh spinner, the progress animation and the empty-view
 * mode. Card gestures and pull-to-refresh go to the router or the view model. The column count
 * comes from orientation resources and is rebuilt on rotation. A network listener added in
 * onResume and removed in onPause reports connectivity to the view model.
 */
package com.main.pages.feature.search

import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.main.R
import com.main.apis.ServiceGenerator
import com.main.apis.models.AccountModel
import com.main.common.collection.CollectionDisplayMode
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.emtpyview.centerInScrollingList
import com.main.components.profile.gesture.GestureProfileCardListener
import com.main.controllers.Router
import com.main.custom.recycleview.itemanimator.DefaultRecyclerViewItemAnimator
import com.main.custom.recycleview.layoutmanager.CustomStaggeredGridLayoutManager
import com.main.databinding.FilteredSearchFragmentBinding
import com.main.devutilities.SharedDecorator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToStringNN
import com.main.di.AppModule
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.pages.BaseFragment
import com.main.pages.feature.search.adapters.SearchAdapter
import com.main.workflows.account.TxInterestUiHelper
import kotlinx.coroutines.launch
import java.util.UUID

class FilteredSearchFragment : BaseFragment<FilteredSearchFragmentBinding>(R.layout.filtered_search_fragment) {
    override val TAG: String = "FilteredSearch"

    var pageTitle: String? = null
    /**
     * Read only when the view model factory first runs, so it must be set before the view model is
     * first accessed; later changes do not reach an existing view model.
     */
    var filters: Map<String, String> = emptyMap()

    private val viewModel: FilteredSearchViewModel by viewModels { createViewModel() }

    /**
     * Placeholder until setupRecyclerView replaces it with the resource-based count.
     */
    private var columns = 2
    private var adapter: SearchAdapter? = null
    private var itemOffsetDecoration: SharedDecorator? = null
    private var layoutManager: CustomStaggeredGridLayoutManager? = null
    /**
     * Compared by reference to skip resubmitting the same list instance. It is cleared in
     * onDestroyView so that a recreated view's adapter receives the list again.
     */
    private var lastDispatchedAccounts: List<AccountModel>? = null
    /**
     * Set from addOnNetworkChangeListener in onResume and cleared in onPause only if removal
     * reports success. Otherwise the old id is passed back on the next resume.
     */
    private var networkChangeListenerId: UUID? = null

    /**
     * Tap opens the profile, double tap likes the card and long press rejects it, each keyed by
     * account id.
     */
    private val gestureListener = object : GestureProfileCardListener {
        override fun onCardTap(accountId: Long) {
            Router.navigateToProfile(context, accountId, null)
        }

        override fun onCardDoubleTap(accountId: Long) {
            viewModel.onLikeClicked(accountId)
        }

        override fun onCardLongPress(accountId: Long) {
            viewModel.onRejectClicked(accountId)
        }
    }

    private fun createViewModel(): ViewModelProvider.Factory {
        return AppModule.instance.getFilteredSearchViewModel(filters)
    }

    /**
     * Any orientation other than portrait, including undefined, uses the landscape column
     * resource.
     */
    private fun computeColumns(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            resources.getInteger(R.integer.search_column_portrait)
        else
            resources.getInteger(R.integer.search_column_landscape)
    }

    override fun bind(view: View): FilteredSearchFragmentBinding = FilteredSearchFragmentBinding.bind(view)

    override fun onAfterViews() {
        stopProgress()

        binding.appBarLayout.applySystemBarsPadding(true)

        binding.toolbar.title = pageTitle
        binding.toolbar.visibility = View.VISIBLE

        // Clears only the bottom padding of the search frame and keeps the other three sides.
        if (hideBottomToolbar) {
            binding.searchFrame.setPadding(
                binding.searchFrame.paddingLeft,
                binding.searchFrame.paddingTop,
                binding.searchFrame.paddingRight,
                0,
            )
        }

        // The refresh request reaches the view model even when offline; the offline dialog is
        // shown in addition. The spinner stays on until a state arrives with isLoading false.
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
        // The pull gesture can start only when the list cannot scroll further up, that is, when it
        // is at its top.
        binding.searchSwipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
            binding.searchRecyclerView.canScrollVertically(-1)
        }

        binding.emptyView.centerInScrollingList(binding.appBarLayout)
        setupRecyclerView()

        // Both collectors are cancelled on stop and relaunched on start. They run as separate
        // child coroutines so that a suspended collect on one flow cannot block the other.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { onStateChanged(it) } }
                launch { viewModel.events.collect { onEvent(it) } }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val orientation = newConfig.orientation
        // Rebuilds the grid only when the orientation really changes. For example, portrait to
        // landscape rebuilds it, but another configuration change in the same orientation does
        // not.
        if (orientationOld == null || orientation != orientationOld) {
            orientationOld = newConfig.orientation
            updateRecyclerViewLayout()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lastDispatchedAccounts = null
    }

    override fun onPause() {
        super.onPause()

        val listenerId = networkChangeListenerId
        if (listenerId != null) {
            // If removal returns false, the id is kept and handed back to
            // addOnNetworkChangeListener on resume.
            if (activity?.asBaseFragmentActivity()?.removeOnNetworkChangeListener(listenerId) == true) {
                networkChangeListenerId = null
            }
        }

        // Blocks pull-to-refresh while paused; onResume enables it again.
        binding.searchSwipeRefreshLayout.isEnabled = false
    }

    override fun onResume() {
        super.onResume()

        networkChangeListenerId = activity?.asBaseFragmentActivity()?.addOnNetworkChangeListener(networkChangeListenerId) { _ ->
            viewModel.onConnectivityChanged(ServiceGenerator.isConnected())
            lifecycle.currentState
        }
        // Reports the current connectivity at once instead of waiting for a change callback.
        viewModel.onConnectivityChanged(ServiceGenerator.isConnected())

        binding.searchSwipeRefreshLayout.isEnabled = true
        viewModel.onResume()
    }

    private fun onStateChanged(state: FilteredSearchState) {
        // Uses an identity check. A state that only changes isLoading keeps the same list instance
        // and skips the submit, while a new list with equal contents is still submitted.
        if (state.accounts !== lastDispatchedAccounts) {
            adapter?.submit(state.accounts, false)
            lastDispatchedAccounts = state.accounts
        }

        val refresh = binding.searchSwipeRefreshLayout
        // Ends a pull-to-refresh once loading has finished. This runs before showProgress is
        // computed below, so that check sees the updated spinner state.
        if (refresh.isRefreshing && !state.isLoading) {
            refresh.isRefreshing = false
        }

        val progress = binding.progress
        // The centre progress shows only for loads not started by a pull. For example, isLoading
        // true with the spinner on leaves progress GONE, and isLoading true with the spinner off
        // plays it.
        val showProgress = state.isLoading && !binding.searchSwipeRefreshLayout.isRefreshing
        if (showProgress) {
            progress.playAnimation()
        } else {
            progress.cancelAnimation()
        }
        progress.visibility = if (showProgress) View.VISIBLE else View.GONE

        applyDisplayMode(state.displayMode)
    }

    private fun onEvent(event: FilteredSearchEvent) {
        when (event) {
            is FilteredSearchEvent.TxInterestCompleted -> {
                // Events that arrive while the fragment is detached are dropped.
                val ctx = context ?: return
                TxInterestUiHelper.handle(ctx, event.result, FilteredSearchFragment::class.java)
            }
        }
    }

    /** Maps a [CollectionDisplayMode] to the appropriate empty view / list visibility. */
    private fun applyDisplayMode(mode: CollectionDisplayMode<FilteredSearchContent>) {
        // Without a context the visibilities are left unchanged for this state.
        val ctx = context ?: return
        when (mode) {
            is CollectionDisplayMode.HiddenLoading -> {
                binding.emptyView.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the list's place in the layout while it is
                // hidden.
                binding.searchRecyclerView.visibility = View.INVISIBLE
            }
            is CollectionDisplayMode.Content -> {
                binding.emptyView.visibility = View.GONE
                binding.searchRecyclerView.visibility = View.VISIBLE
            }
            CollectionDisplayMode.EmptyOffline -> {
                binding.emptyView.setContent(
                    R.string.component___empty_view___headline__offline.resToStringNN(ctx),
                    R.string.component___empty_view___content__offline.resToStringNN(ctx),
                    R.drawable.as_error_empty_offline,
                )
                binding.emptyView.visibility = View.VISIBLE
                binding.searchRecyclerView.visibility = View.INVISIBLE
            }
            CollectionDisplayMode.EmptyResults -> {
                // Unlike the offline case, this call passes an explicit fourth argument of null.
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
        // Without a context nothing is set up. The adapter then stays null, so later submits in
        // onStateChanged do nothing.
        val currentContext = context ?: return

        columns = computeColumns()
        val gridLayoutManager = CustomStaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE makes the layout manager leave gaps between spans as they are, without
        // moving items to fill them.
        gridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        layoutManager = gridLayoutManager
        binding.searchRecyclerView.layoutManager = gridLayoutManager
        binding.searchRecyclerView.itemAnimator = DefaultRecyclerViewItemAnimator()

        // Item spacing depends on the column count, so the decoration is rebuilt whenever the
        // columns change.
        itemOffsetDecoration = SharedDecorator(
            columns,
            4f.dpToPxOrZero(binding.searchRecyclerView.context),
            true,
        )
        binding.searchRecyclerView.addItemDecoration(itemOffsetDecoration!!)

        adapter = SearchAdapter(currentContext, columns, false, null).apply {
            setGestureListener(this@FilteredSearchFragment.gestureListener)
        }
        binding.searchRecyclerView.adapter = adapter
    }

    private fun updateRecyclerViewLayout() {
        // Removes the old decoration first so that spacing from the old and new column counts does
        // not stack. bindingOrNull covers configuration changes that arrive while no view exists.
        itemOffsetDecoration?.let { decor -> bindingOrNull?.searchRecyclerView?.removeItemDecoration(decor) }

        // Adapter, span count and decoration all take the same new count, so item sizing and
        // spacing stay consistent.
        columns = computeColumns()
        adapter?.setColumns(columns)
        layoutManager?.spanCount = columns

        itemOffsetDecoration = SharedDecorator(columns, 4f.dpToPxOrZero(context), true)
        bindingOrNull?.searchRecyclerView?.addItemDecoration(itemOffsetDecoration!!)
    }
}
