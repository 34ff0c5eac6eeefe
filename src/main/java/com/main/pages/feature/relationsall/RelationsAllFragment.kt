/*
 * Shows one relation list, chosen by relationType, as a staggered grid of profile cards, with
 * pull-to-refresh and paging at the end of the list. RelationsAllViewModel owns the list and its
 * loading state. The fragment forwards card gestures, pulls, scrolls, resume and connectivity
 * changes to it, redraws from each RelationsAllState and handles each RelationsAllEvent. The
 * column count comes from resources by orientation and is set both at setup and on configuration
 * change. The network listener is registered in onResume and removed in onPause.
 */
package com.main.pages.feature.relationsall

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
import com.main.components.emtpyview.setupAsRelations
import com.main.components.emtpyview.setupAsOffline
import com.main.components.profile.gesture.GestureProfileCardListener
import com.main.controllers.Router
import com.main.databinding.InteractionAllFragmentBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToStringNN
import com.main.di.AppModule
import com.main.enums.relation.RelationListType
import com.main.pages.BaseFragment
import com.main.pages.feature.relationsall.adapters.RelationsAllAdapter
import com.main.workflows.account.TxInterestUiHelper
import java.util.UUID
import kotlinx.coroutines.launch

/** The "see all" grid of one relation list (likes, mutual interests or messages). */
class RelationsAllFragment : BaseFragment<InteractionAllFragmentBinding>(R.layout.interaction_all_fragment) {

    override val TAG: String = "RelationsAll"

    /** The list shown; set before the page is opened. */
    var relationType: RelationListType = RelationListType.RelationRx

    /**
     * The factory reads relationType only when the view model is first created on first use, so
     * the type must be set before that; a later change does not reach an existing view model.
     */
    private val viewModel: RelationsAllViewModel by viewModels { AppModule.instance.getRelationsAllViewModel(relationType) }

    private var adapter: RelationsAllAdapter? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * The list instance last passed to the adapter, compared by identity so that an unchanged list
     * is not resubmitted.
     */
    private var lastDispatchedAccounts: List<AccountModel>? = null
    private var networkChangeListenerId: UUID? = null

    /**
     * A tap opens the account's profile, a double tap sends a like and a long press a reject, each
     * by account id.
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

    override fun bind(view: View): InteractionAllFragmentBinding = InteractionAllFragmentBinding.bind(view)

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
        // Only the mutual-interest list changes the title; other types keep the layout's text.
        if (relationType == RelationListType.InterestMutual) {
            binding.rowTitle.text = R.string.feature___relations_all___interest_mutual__title.resToStringNN(context)
        }

        // A pull always asks for a refresh, and the offline dialog is added when there is no
        // connection; onStateChanged stops the spinner once loading ends.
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

        // The same column count goes to the layout manager and the adapter, and
        // onConfigurationChanged keeps the two equal.
        val columns = computeColumns()
        layoutManager = StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        binding.interactionAllRecyclerView.layoutManager = layoutManager
        adapter = RelationsAllAdapter(requireContext(), relationType, columns).apply {
            gestureListener = this@RelationsAllFragment.gestureListener
        }
        binding.interactionAllRecyclerView.adapter = adapter
        // Asks for more only on a downward scroll (dy > 0) that reaches the end of the list;
        // upward scrolls never do.
        binding.interactionAllRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.onScrolledNearBottom()
            }
        })

        // The collectors run only while the view is at least STARTED, and are relaunched on each
        // start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { onStateChanged(it) } }
                launch { viewModel.events.collect { onEvent(it) } }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Updates the count in place instead of rebuilding the grid. Example: going from portrait
        // to landscape moves both adapter.columns and spanCount from the portrait to the landscape
        // resource value.
        val columns = computeColumns()
        adapter?.columns = columns
        layoutManager?.spanCount = columns
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a rebuilt view submits the current list to its new adapter, even when it
        // is the same instance.
        lastDispatchedAccounts = null
        adapter = null
        layoutManager = null
    }

    override fun onPause() {
        super.onPause()
        // The id is cleared only when the activity reports that the removal succeeded.
        networkChangeListenerId?.let { listenerId ->
            if (activity?.asBaseFragmentActivity()?.removeOnNetworkChangeListener(listenerId) == true) {
                networkChangeListenerId = null
            }
        }
        binding.relationsAllSwipeRefreshLayout.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Each network change pushes the current connectivity to the view model; the lambda
        // returns the current lifecycle state.
        networkChangeListenerId = activity?.asBaseFragmentActivity()?.addOnNetworkChangeListener(networkChangeListenerId) { _ ->
            viewModel.onConnectivityChanged(ServiceGenerator.isConnected())
            lifecycle.currentState
        }
        // Connectivity is also pushed once now, without waiting for a change.
        viewModel.onConnectivityChanged(ServiceGenerator.isConnected())
        binding.relationsAllSwipeRefreshLayout.isEnabled = true
        viewModel.onResume()
    }

    private fun onStateChanged(state: RelationsAllState) {
        // hasMore travels with the accounts, so it reaches the adapter only together with a new
        // list instance.
        if (state.accounts !== lastDispatchedAccounts) {
            adapter?.submit(state.accounts, state.hasMore)
            lastDispatchedAccounts = state.accounts
        }
        val refresh = binding.relationsAllSwipeRefreshLayout
        // The spinner is stopped once loading ends; this screen has no separate progress
        // animation.
        if (refresh.isRefreshing && !state.isLoading) {
            refresh.isRefreshing = false
        }
        // When hidden, the grid is made INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        when (state.displayMode) {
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
                binding.emptyView.setupAsRelations(RelationsAllFragment::class.java)
                binding.emptyView.visibility = View.VISIBLE
                binding.interactionAllRecyclerView.visibility = View.INVISIBLE
            }
        }
    }

    private fun onEvent(event: RelationsAllEvent) {
        when (event) {
            // Jumps to the first card without animation.
            RelationsAllEvent.ScrollToTop -> binding.interactionAllRecyclerView.scrollToPosition(0)
            is RelationsAllEvent.TxInterestCompleted -> {
                // The event is dropped when the fragment has no context.
                val ctx = context ?: return
                TxInterestUiHelper.handle(ctx, event.result, RelationsAllFragment::class.java)
            }
        }
    }
}
