/*
 * Shows the user's message list in tabs, with paging, pull-to-refresh and an edit mode, while
 * MessagesViewModel holds the list state. onAfterViews wires the swipe refresh, app bar, edit bar,
 * tab bar and adapter. It then collects the view model's state and events while the view is at
 * least STARTED. Each state goes through onStateChanged, which compares edit mode with the stored
 * currentState, submits content to the adapter and switches between list, progress and empty view.
 * User actions such as back, refresh, tab choice, read all and scrolling near the end go to the
 * view model, and onResume and onPause add and remove a network listener.
 */
package com.main.pages.feature.messages

import android.content.res.Configuration
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.main.R
import com.main.apis.ServiceGenerator
import com.main.common.collection.CollectionDisplayMode
import com.main.common.collection.LoadMode
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.emtpyview.centerInScrollingList
import com.main.components.emtpyview.setupAsRelations
import com.main.compose.components.tabs.TabItem
import com.main.custom.recycleview.itemanimator.DefaultRecyclerViewItemAnimator
import com.main.custom.recycleview.layoutmanager.CustomLinearLayoutManager
import com.main.databinding.MessagesFragmentBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.di.AppModule
import com.main.interfaces.ScrollToTopInterface
import com.main.pages.BaseFragment
import com.main.pages.feature.messages.adapters.MessagesAdapter
import com.main.pages.feature.messages.enums.MessagesTab
import com.main.pages.mainpager.IMainPagerFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.pages.mainpager.applyPagerPosition
import com.main.pages.mainpager.pagerPositionFromArguments
import java.util.UUID
import kotlinx.coroutines.launch

class MessagesFragment : BaseFragment<MessagesFragmentBinding>, IMainPagerFragment, ScrollToTopInterface, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built by the factory from AppModule.instance and scoped to this fragment, so it outlives
     * view recreation but not the fragment.
     */
    private val viewModel: MessagesViewModel by viewModels { AppModule.instance.messagesViewModel }

    /**
     * Created in onAfterViews and setupAdapter and cleared in onDestroyView; callers use null-safe
     * access so late callbacks after the view is gone do nothing.
     */
    private var adapter: MessagesAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Returned by the activity when the listener is registered in onResume and passed back on the
     * next registration; cleared only when removal reports success.
     */
    private var networkChangeListenerId: UUID? = null
    /**
     * Last state handled, starting from MessagesState(null); onStateChanged diffs against it and
     * onConfigurationChanged reuses its display mode because no new state arrives then.
     */
    private var currentState = MessagesState(null)

    /**
     * Stores the pager position through applyPagerPosition; the no-argument constructor below
     * serves system recreation, and the position is then read back from the arguments.
     */
    constructor(mainPagerAdapterPosition: Int?) : super(R.layout.messages_fragment) {
        applyPagerPosition(mainPagerAdapterPosition)
    }

    constructor() : super(R.layout.messages_fragment)

    override fun bind(view: View): MessagesFragmentBinding = MessagesFragmentBinding.bind(view)

    override val mainPagerAdapterPosition: Int?
        get() = pagerPositionFromArguments()

    /**
     * Leaving edit mode takes precedence over back navigation; returning false lets the default
     * back handling run.
     */
    override fun handlesOnBackPressed(): Boolean {
        if (viewModel.state.value.isInEditMode) {
            viewModel.onDismissEditMode()
            return true
        }
        return false
    }

    override fun onAfterViews() {
        (context?.asBaseFragmentActivity()?.getCurrentFragment() as? MainPagerFragment)?.addPageChangeListener(this)

        stopProgress()

        binding.emptyView.centerInScrollingList(binding.appBarLayout)

        layoutManager = CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL)
        binding.messageListRecyclerView.layoutManager = layoutManager
        binding.messageListRecyclerView.itemAnimator = DefaultRecyclerViewItemAnimator()

        binding.messagesSwipeRefreshLayout.setOnRefreshListener(this)
        binding.messagesSwipeRefreshLayout.setColorSchemeResources(R.color.cc_swipe_to_refresh_gradient_start, R.color.cc_swipe_to_refresh_gradient_end)
        // The refresh gesture can start only when the list cannot scroll further up, that is, when
        // it is at its top.
        binding.messagesSwipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
            binding.messageListRecyclerView.canScrollVertically(-1)
        }
        // Swipe refresh is enabled only while the app bar is fully expanded (offset 0); the
        // isResumed check keeps this from undoing the disable done in onPause.
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                if (!isResumed) return@OnOffsetChangedListener
                binding.messagesSwipeRefreshLayout.isEnabled = verticalOffset == 0
            }
        )

        // The edit bar is set up only when the string resolves, which needs a context.
        R.string.feature___messages___messages_mutual__edit___option__action__all.resToString(context)?.let {
            binding.editPageBar.setup(it)
        }
        binding.editPageBar.bindingOrNull?.editReadAll?.setOnClickListener { viewModel.onReadAllClick() }
        binding.editToolbarButton.setOnClickListener { viewModel.onToggleEditMode() }
        // Starts with the non-edit label; after this, onStateChanged updates it only when edit
        // mode flips.
        updateEditLabel(editMode = false)

        // Tabs come from every MessagesTab entry, with a missing title falling back to an empty
        // string; the initial selection is read from the view model so a recreated view matches
        // it.
        binding.messagesTabBar.configure(
            MessagesTab.entries.map { TabItem(it.key, it.getTitleRes().resToString(context) ?: "") },
            viewModel.state.value.selectedTab.key
        )
        binding.messagesTabBar.onItemSelected = { item ->
            viewModel.onTabSelected(MessagesTab.fromKey(item.key))
        }

        setupAdapter()

        // repeatOnLifecycle cancels both collectors when the view drops below STARTED and
        // relaunches them on each restart, so no UI updates run while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { onStateChanged(it) } }
                launch { viewModel.events.collect { onEvent(it) } }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a real orientation change re-applies the display mode, posted to the empty view so
        // it runs after the pending layout pass.
        if (newConfig.orientation != orientationOld) {
            orientationOld = newConfig.orientation
            binding.emptyView.post {
                applyDisplayMode(currentState.displayMode)
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the adapter before super so the RecyclerView stops referencing it when the view
        // is destroyed.
        binding.messageListRecyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }

    override fun onPageVisible() {
    }

    override fun onPause() {
        super.onPause()
        // If removal does not return true the id is kept, and the next onResume passes it back
        // when registering.
        networkChangeListenerId?.let { listenerId ->
            if (activity?.asBaseFragmentActivity()?.removeOnNetworkChangeListener(listenerId) == true) {
                networkChangeListenerId = null
            }
        }
        binding.messagesSwipeRefreshLayout.isEnabled = false
    }

    override fun onRefresh() {
        // Refresh is requested even when offline; the offline dialog is shown in addition.
        viewModel.onPullToRefresh()
        if (!ServiceGenerator.isConnected()) {
            CDialogInfo.showOfflineDialog(context)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each network change pushes the current connectivity to the view model; the direct call
        // after registration reports it at once instead of waiting for a change.
        networkChangeListenerId = activity?.asBaseFragmentActivity()?.addOnNetworkChangeListener(networkChangeListenerId) { _ ->
            viewModel.onConnectivityChanged(ServiceGenerator.isConnected())
            lifecycle.currentState
        }
        viewModel.onConnectivityChanged(ServiceGenerator.isConnected())
        binding.messagesSwipeRefreshLayout.isEnabled = true
        viewModel.onResume()
    }

    override fun scrollToTop() {
        // Posted so it runs after pending layout; expanding the app bar brings the offset to 0,
        // which re-enables swipe refresh through the offset listener.
        binding.messageListRecyclerView.post {
            binding.messageListRecyclerView.scrollToPosition(0)
            binding.appBarLayout.setExpanded(true, true)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A page that becomes hidden leaves edit mode so it is not still in edit mode when shown
        // again.
        if (!isVisibleToUser) {
            viewModel.onDismissEditMode()
        }
    }

    private fun onStateChanged(state: MessagesState) {
        val previous = currentState
        currentState = state

        // The edit bar is animated and the label changed only on a flip, not on every emission.
        if (previous.isInEditMode != state.isInEditMode) {
            binding.editPageBar.animate(state.isInEditMode)
            updateEditLabel(state.isInEditMode)
        }

        // Only Content mode submits to the adapter; in the other modes the list is hidden and
        // keeps its earlier items.
        if (state.displayMode is CollectionDisplayMode.Content) {
            adapter?.submit(state)
        }

        // This code only ever stops the swipe spinner once loading ends; the gesture itself starts
        // it.
        if (binding.messagesSwipeRefreshLayout.isRefreshing && !state.isLoading) {
            binding.messagesSwipeRefreshLayout.isRefreshing = false
        }

        // The centre progress shows only for a full load over visible content without the swipe
        // spinner; for example isLoading true with LoadMore gives GONE.
        binding.progress.visibility = when {
            !state.isLoading -> View.GONE
            state.currentLoadMode == LoadMode.LoadMore -> View.GONE
            state.displayMode !is CollectionDisplayMode.Content -> View.GONE
            binding.messagesSwipeRefreshLayout.isRefreshing -> View.GONE
            else -> View.VISIBLE
        }

        applyDisplayMode(state.displayMode)
    }

    private fun applyDisplayMode(displayMode: CollectionDisplayMode<MessagesContent>) {
        // Guards are needed because this also runs from a posted callback that may fire after the
        // fragment is detached.
        if (!isAdded) return
        val safeContext = context ?: return
        when (displayMode) {
            is CollectionDisplayMode.Content -> {
                binding.messageListRecyclerView.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                binding.emptyView.setLoading(false)
            }

            is CollectionDisplayMode.HiddenLoading -> {
                binding.messageListRecyclerView.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyView.setLoading(true)
            }

            CollectionDisplayMode.EmptyOffline -> {
                binding.messageListRecyclerView.visibility = View.GONE
                binding.emptyView.setLoading(false)
                // The offline text and image are set before the empty view is shown.
                binding.emptyView.setContent(
                    R.string.component___empty_view___headline__offline.resToStringNN(safeContext),
                    R.string.component___empty_view___content__offline.resToStringNN(safeContext),
                    R.drawable.as_error_empty_offline,
                    null
                )
                binding.emptyView.visibility = View.VISIBLE
            }

            CollectionDisplayMode.EmptyResults -> {
                binding.messageListRecyclerView.visibility = View.GONE
                binding.emptyView.setLoading(false)
                // The empty view is configured by setupAsRelations with this fragment's class.
                binding.emptyView.setupAsRelations(MessagesFragment::class.java)
                binding.emptyView.visibility = View.VISIBLE
            }
        }
    }

    private fun onEvent(event: MessagesEvent) {
        when (event) {
            MessagesEvent.ScrollListToTop -> scrollToTop()
            MessagesEvent.ReadAllFailed -> {
                // Connectivity is checked when the event is handled, choosing the offline text
                // when disconnected and the generic error otherwise.
                val messageRes = if (ServiceGenerator.isConnected()) R.string.error___unknown___content else R.string.error___offline___content
                context?.let { Toast.makeText(it, messageRes, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    private fun setupAdapter() {
        val safeContext = context ?: return
        val messagesAdapter = MessagesAdapter(safeContext)
        adapter = messagesAdapter
        binding.messageListRecyclerView.adapter = messagesAdapter
        binding.messageListRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // If no item is completely visible this is -1, so any list of up to 14 items
                    // asks for more.
                    val lastVisible = layoutManager?.findLastCompletelyVisibleItemPosition() ?: return
                    val itemCount = layoutManager?.itemCount ?: return
                    // Request more items once the list is within 15 items of its end
                    if (itemCount <= lastVisible + 15) {
                        viewModel.onScrolledNearBottom()
                    }
                }
            }
        )
    }

    private fun updateEditLabel(editMode: Boolean) {
        val labelRes = if (editMode) {
            R.string.feature___messages___messages_mutual__edit___action__dismiss
        } else {
            R.string.feature___messages___messages_mutual__edit___action
        }
        // resToString can return null, which leaves the button text empty when there is no
        // context.
        binding.editToolbarButton.text = labelRes.resToString(context)
    }

    /**
     * Companion fields are shared by all instances and keep their values after any one instance is
     * destroyed.
     */
    companion object {
        /** The edit-mode flag that ConversationHeaderView flips and reads. */
        var isInEditMode: Boolean? = null

        /** Set when a relation lands in one of the lists, so the list reloads when shown. */
        var relation_rx_was_added = false
        var message_was_added = false
        var mutual_interest_was_added = false
        var mutual_message_was_added = false
    }
}
