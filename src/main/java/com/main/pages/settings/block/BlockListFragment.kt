/*
 * Shows the account block list in a swipe-to-refresh RecyclerView and turns each
 * BlockListViewModel state into list contents, a progress indicator or an empty view. Once the
 * views exist, onAfterViews builds the list, refresh control and adapter, then collects state and
 * events while the view lifecycle is at least STARTED. User actions go back to the view model:
 * pull-to-refresh, scrolling near the bottom and unblock clicks. onResume registers a network
 * listener and enables refresh, onPause undoes both, and onDestroyView drops the adapter so a
 * recreated view gets a fresh one.
 */
package com.main.pages.settings.block

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.main.R
import com.main.apis.ServiceGenerator
import com.main.common.collection.CollectionDisplayMode
import com.main.common.collection.LoadMode
import com.main.custom.recycleview.itemanimator.DefaultRecyclerViewItemAnimator
import com.main.custom.recycleview.layoutmanager.CustomLinearLayoutManager
import com.main.databinding.BlockRelationsBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToString
import com.main.di.AppModule
import com.main.pages.BaseFragment
import com.main.pages.settings.block.adapters.BlockListAdapter
import kotlinx.coroutines.launch
import java.util.UUID

class BlockListFragment : BaseFragment<BlockRelationsBinding>(R.layout.block_relations) {

    override val TAG: String = "relations"

    private val viewModel: BlockListViewModel by viewModels {
        AppModule.instance.blockListViewModel
    }

    private var adapter: BlockListAdapter? = null
    /**
     * Number of items before the end of the list at which more are requested.
     */
    private val refreshThreshold = 15
    /**
     * Kept across pause and resume so the same listener id is passed back when registering again.
     */
    private var networkChangeListenerId: UUID? = null

    override fun bind(view: View): BlockRelationsBinding = BlockRelationsBinding.bind(view)

    // ===================== 生命周期 =====================

    override fun onAfterViews() {
        // State is collected only after the adapter is set up, so the first emission already has
        // an adapter to fill.
        stopProgress()

        setupRecyclerView()
        setupSwipeRefresh()
        setupAdapter()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts with the latest
            // state when it returns.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { state ->
                        onStateChanged(state)
                    }
                }
                launch {
                    viewModel.events.collect { event ->
                        onEvent(event)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val baseActivity = activity?.asBaseFragmentActivity()
        // The callback reports connectivity from ServiceGenerator rather than its
        // isNetworkAvailable argument, and its last expression yields the fragment's lifecycle
        // state as the callback result.
        networkChangeListenerId = baseActivity?.addOnNetworkChangeListener(
            networkChangeListenerId
        ) { isNetworkAvailable ->
            viewModel.onConnectivityChanged(ServiceGenerator.isConnected())
            lifecycle.currentState
        }

        // Connectivity is also pushed once here, since a change while paused had no listener to
        // report it.
        viewModel.onConnectivityChanged(ServiceGenerator.isConnected())
        binding.relationsSwipeRefreshLayout.isEnabled = true
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        // The id is cleared only when the activity reports the listener as removed; otherwise it
        // is kept for the next onResume.
        networkChangeListenerId?.let { id ->
            activity?.asBaseFragmentActivity()?.removeOnNetworkChangeListener(id)?.let { removed ->
                if (removed) {
                    networkChangeListenerId = null
                }
            }
        }
        binding.relationsSwipeRefreshLayout.isEnabled = false
    }

    override fun onDestroyView() {
        // Both the RecyclerView's reference and the field are cleared, because setupAdapter
        // returns early while the field is non-null.
        binding.relationsRecyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }

    // ===================== 渲染 =====================

    private fun onStateChanged(state: BlockListState) {
        adapter?.submit(state.accounts)
        adapter?.hasNext = state.hasMore

        // The refresh spinner is stopped only after loading ends, not when a refresh starts.
        if (binding.relationsSwipeRefreshLayout.isRefreshing && !state.isLoading) {
            binding.relationsSwipeRefreshLayout.isRefreshing = false
        }

        // The centre progress shows only for a first load or reload in Content mode. Load-more and
        // pull-to-refresh already have their own indicators. For example, during a pull-to-refresh
        // isRefreshing is true, so the progress stays GONE.
        val shouldShowLoadProgress =
            state.isLoading &&
                state.currentLoadMode != LoadMode.LoadMore &&
                state.displayMode is CollectionDisplayMode.Content &&
                !binding.relationsSwipeRefreshLayout.isRefreshing
        binding.progress.visibility = if (shouldShowLoadProgress) View.VISIBLE else View.GONE

        applyDisplayMode(state.displayMode)
    }

    private fun onEvent(event: BlockListEvent) {
        // 当前不处理事件
    }

    private fun applyDisplayMode(mode: CollectionDisplayMode<BlockListContent>) {
        // HiddenLoading shows the empty view as a spinner. The two Empty modes fill it with a
        // headline, body text and image before showing it.
        when (mode) {
            is CollectionDisplayMode.HiddenLoading -> {
                binding.relationsRecyclerView.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyView.setLoading(true)
            }

            is CollectionDisplayMode.Content -> {
                binding.relationsRecyclerView.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                binding.emptyView.setLoading(false)
            }

            CollectionDisplayMode.EmptyOffline -> {
                binding.relationsRecyclerView.visibility = View.GONE
                binding.emptyView.setLoading(false)
                binding.emptyView.setContent(
                    binding.emptyView.context.getString(
                        R.string.component___empty_view___headline__offline
                    ),
                    R.string.component___empty_view___content__offline.resToString(context),
                    R.drawable.as_error_empty_offline
                )
                binding.emptyView.visibility = View.VISIBLE
            }

            CollectionDisplayMode.EmptyResults -> {
                binding.relationsRecyclerView.visibility = View.GONE
                binding.emptyView.setLoading(false)
                binding.emptyView.setContent(
                    binding.emptyView.context.getString(
                        R.string.settings___block___empty__headline
                    ),
                    R.string.settings___block___empty__content.resToString(context),
                    R.drawable.as_shared_empty_empty
                )
                binding.emptyView.visibility = View.VISIBLE
            }
        }
    }

    // ===================== 初始化 =====================

    private fun setupAdapter() {
        // Guards against creating a second adapter and against a detached fragment, where
        // requireContext would throw.
        if (adapter != null || context == null) return

        adapter = BlockListAdapter(
            requireContext(),
            viewModel::onUnblockClick
        )
        binding.relationsRecyclerView.adapter = adapter
    }

    private fun setupRecyclerView() {
        binding.relationsRecyclerView.apply {
            layoutManager = CustomLinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL
            )
            isNestedScrollingEnabled = true
            itemAnimator = DefaultRecyclerViewItemAnimator()
            addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                        ?: return

                    val lastVisibleItem =
                        layoutManager.findLastCompletelyVisibleItemPosition()

                    // Example: with 40 items and position 25 the last fully visible one, 40 <= 25
                    // + 15 triggers. When no item is fully visible the position is -1, so only
                    // lists of 14 or fewer items trigger. This fires on every scroll callback that
                    // meets the condition.
                    if (layoutManager.itemCount <= lastVisibleItem + refreshThreshold) {
                        viewModel.onScrolledNearBottom()
                    }
                }
            })
        }
    }

    private fun setupSwipeRefresh() {
        binding.relationsSwipeRefreshLayout.apply {
            setOnRefreshListener { viewModel.onPullToRefresh() }
            setColorSchemeResources(
                R.color.cc_swipe_to_refresh_gradient_start,
                R.color.cc_swipe_to_refresh_gradient_end
            )
        }
    }

    // ===================== Companion =====================

    companion object
}
