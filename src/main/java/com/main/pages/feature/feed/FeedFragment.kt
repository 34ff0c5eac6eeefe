/*
 * Shows a paged feed of profile cards in a RecyclerView, driven by a view model's state stream and
 * one-shot event stream. onAfterViews wires the list, pull-to-refresh, near-end paging and card
 * gestures, then collects state and events while the view is started. Each state is pushed into
 * the adapter and decides the progress bar, refresh spinner and which of the empty view or list is
 * visible. onResume and onPause pair up network-listener registration with enabling
 * pull-to-refresh, and every relation action and cleanup asks the view model to recompute.
 */
package com.main.pages.feature.feed

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.apis.ServiceGenerator
import com.main.components.actionbars.relationactions.ICRelationActions
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.emtpyview.setupAsRelations
import com.main.components.profile.gesture.GestureProfileCardListener
import com.main.controllers.Router
import com.main.custom.recycleview.itemanimator.DefaultRecyclerViewItemAnimator
import com.main.custom.recycleview.layoutmanager.CustomLinearLayoutManager
import com.main.databinding.FeedFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToString
import com.main.di.AppModule
import com.main.interfaces.ScrollToTopInterface
import com.main.pages.BaseFragment
import com.main.pages.feature.feed.adapters.FeedAdapter2
import com.main.workflows.account.TxInterestUiHelper
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

class FeedFragment : BaseFragment<FeedFragmentBinding>(R.layout.feed_fragment), SwipeRefreshLayout.OnRefreshListener,
	ScrollToTopInterface, ICRelationActions {

    private val viewModel: FeedViewModel by viewModels { AppModule.instance.feedViewModel }

	companion object {
		val FEED_MATCHING = arrayOf("hobby", "food", "music", "movies", "sports", "personality", "dislike", "ask")
		/**
		 * The private setter only stops the AtomicBoolean instance from being replaced; its value
		 * can still be changed through the shared object.
		 */
		var refreshOnResume = AtomicBoolean(false)
			private set
	}

	private var adapter: FeedAdapter2? = null
	private var layoutManager: LinearLayoutManager? = null
	/**
	 * Set from addOnNetworkChangeListener in onResume and cleared in onPause only when removal
	 * reports success; otherwise the old id is handed back on the next registration.
	 */
	private var networkChangeListenerId: UUID? = null

    override fun bind(view: View) = FeedFragmentBinding.bind(view)

    private fun onEvent(event: FeedUiEvent) {
        when (event) {
            FeedUiEvent.ScrollToTop -> scrollToTop()
            FeedUiEvent.AdsReloadNeeded -> {
                adapter?.loadAds()
            }
            is FeedUiEvent.TxInterestCompleted -> {
                // Returns quietly when the fragment is detached, so the result is dropped rather
                // than shown.
                val context = context ?: return
                TxInterestUiHelper.handle(context, event.result, FeedFragment::class.java)
            }
        }
    }

    /**
     * Items are submitted before visibility is decided, so the list already holds the new data
     * when it becomes visible.
     */
    private fun onStateChanged(state: FeedUiState) {
        adapter?.submit(state.items, state.hasNext)

        if (state.isLoading || state.isVeiled) {
            startProgress()
        } else {
            stopProgress()
        }
        // Only ever stops the swipe spinner; the layout starts it itself when the user pulls.
        if (!state.isRefreshing && binding.feedSwipeRefreshLayout.isRefreshing) {
            binding.feedSwipeRefreshLayout.isRefreshing = false
        }
        setViewState(state)
    }

    /**
     * Branch order matters. With no items, not loading, online but hasLoaded false, the offline
     * view shows. Once loaded while online, the relations view shows. A veiled, empty, offline
     * state still gets the offline view, because that branch is checked first. Any state with
     * items falls to the last branch, unless it is veiled.
     */
    private fun setViewState(state: FeedUiState) {
        val showEmptyOffline = state.items.isEmpty()
                && !state.isLoading
                && (!state.isOnline || !state.hasLoaded)
        val showEmptyRelations = state.items.isEmpty()
                && !state.isLoading
                && !state.isVeiled
                && state.isOnline
                && state.hasLoaded
        when {
            showEmptyOffline -> {
                binding.emptyView.setContent(
                    binding.emptyView.context.getString(R.string.component___empty_view___headline__offline),
                    R.string.component___empty_view___content__offline.resToString(context),
                    R.drawable.as_error_empty_offline
                )
                binding.emptyView.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the list's layout space while the empty view
                // covers it.
                binding.feedRecyclerView.visibility = View.INVISIBLE
            }
            showEmptyRelations -> {
                binding.emptyView.setupAsRelations(FeedFragment::class.java)
                binding.emptyView.visibility = View.VISIBLE
                binding.feedRecyclerView.visibility = View.INVISIBLE
            }
            state.isVeiled -> {
                binding.feedRecyclerView.visibility = View.INVISIBLE
                binding.emptyView.visibility = View.GONE
            }
            else -> {
                binding.feedRecyclerView.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
            }
        }
    }

    /**
     * Ignores skipDelay; it only asks the view model to recompute.
     */
    fun cleanup(skipDelay: Boolean) {
        viewModel.recompute()
    }

	override fun onAfterViews() {
        activity?.asBaseFragmentActivity()?.stopProgressSpinner()
		// Kept in a field so the scroll listener can query positions.
		layoutManager = CustomLinearLayoutManager(context, RecyclerView.VERTICAL)
		binding.feedRecyclerView.layoutManager = layoutManager
		binding.feedSwipeRefreshLayout.setOnRefreshListener(this)
		binding.feedSwipeRefreshLayout.setColorSchemeResources(
			R.color.cc_swipe_to_refresh_gradient_start,
			R.color.cc_swipe_to_refresh_gradient_end)

		adapter = FeedAdapter2(requireContext()).apply {
            setCardGestureListener(cardGestureListener)
        }
		binding.feedRecyclerView.adapter = adapter
		binding.feedRecyclerView.itemAnimator = DefaultRecyclerViewItemAnimator()
		binding.feedRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				// Request the next page when the end is within five items
				layoutManager?.let { lm ->
                    if (lm.itemCount <= lm.findLastCompletelyVisibleItemPosition() + 5) {
                        // Example: itemCount 20 with last fully visible position 15 gives 20 <=
                        // 20, so it fires. With no fully visible item the position is -1, so any
                        // list of four or fewer items fires. It can fire on every scroll callback
                        // while the condition holds.
                        viewModel.onScrolledNearEnd()
                    }
				}
			}
		})

		// Scoped to the view lifecycle, so collection ends when the view is destroyed and pauses
		// whenever the view drops below STARTED.
		viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.whenStarted {
                launch { viewModel.state.collect { onStateChanged(it) } }
                launch { viewModel.events.collect { onEvent(it) }
                }
            }
        }
    }

    override fun onInterest(accountId: Long?) {
        viewModel.recompute()
    }

    override fun onMessage(accountId: Long?) {
        viewModel.recompute()
    }

    override fun onPause() {
        super.onPause()
        networkChangeListenerId?.let {
            val activity = activity?.asBaseFragmentActivity()
            if (activity?.removeOnNetworkChangeListener(it) == true) {
                networkChangeListenerId = null
            }
        }
        // Pull-to-refresh stays off while paused and is re-enabled at the end of onResume.
        binding.feedSwipeRefreshLayout.isEnabled = false
    }

    override fun onRefresh() {
        // The refresh request is forwarded even when offline; the offline dialog is shown after
        // it.
        viewModel.onPullToRefresh()
        if (!ServiceGenerator.isConnected()) CDialogInfo.showOfflineDialog(context)
    }

    override fun onReject(accountId: Long?) {
        viewModel.recompute()
    }

    override fun onResume() {
        super.onResume()
        var activity : BaseFragmentActivity<*>? = activity?.asBaseFragmentActivity()
        networkChangeListenerId = activity?.addOnNetworkChangeListener(networkChangeListenerId) {
            viewModel.onConnectivityChanged(it)
            // The lambda's last expression, the current lifecycle state, is its return value to
            // the activity.
            lifecycle.currentState
        }
        viewModel.onResume()
        binding.feedSwipeRefreshLayout.isEnabled = true
    }

    override fun scrollToTop() {
        // Posting defers the jump until after any pending layout, such as one caused by a
        // just-submitted list.
        binding.feedRecyclerView.post {
            binding.feedRecyclerView.scrollToPosition(0)
        }
    }

    override fun startProgress() {
        // Uses bindingOrNull so that calls made after the view is gone do nothing.
        bindingOrNull?.feedProgressBar?.visibility = View.VISIBLE
    }

    override fun stopProgress() {
        bindingOrNull?.feedProgressBar?.visibility = View.GONE
    }

    /**
     * A property initializer, so the listener exists from construction, before onAfterViews passes
     * it to the adapter.
     */
    private val cardGestureListener = object : GestureProfileCardListener {
        override fun onCardDoubleTap(accountId: Long) {
            viewModel.onLikeClicked(accountId)
        }

        override fun onCardLongPress(accountId: Long) {
            viewModel.onRejectClicked(accountId)
        }

        override fun onCardTap(accountId: Long) {
            // Navigation happens only when InputCoordinator.isClickableLong returns true.
            if (InputCoordinator.isClickableLong) {
                val context = context ?: return
                val account = AppModule.instance.accountStore.getById(accountId)
                // Null when the account is not in the store or has no relation; navigation still
                // proceeds with null.
                val txUnmatch = account?.relation?.tx_unmatch
                Router.navigateToProfile(context, accountId, txUnmatch)
            }
        }

    }
}
