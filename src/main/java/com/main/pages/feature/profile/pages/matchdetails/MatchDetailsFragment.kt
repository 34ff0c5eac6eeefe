/*
 * Shows the match details Compose screen for the account id in its arguments and carries out the
 * view model's one-off events. The Compose content and the event collection both follow the view
 * lifecycle, and each resume is passed on to the view model.
 */
package com.main.pages.feature.profile.pages.matchdetails

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.main.R
import com.main.controllers.Router
import com.main.databinding.MatchDetailsFragmentBinding
import com.main.di.AppModule
import com.main.extensions.android.content.showErrorToast
import com.main.pages.BaseFragment
import kotlinx.coroutines.launch

class MatchDetailsFragment :
    BaseFragment<MatchDetailsFragmentBinding>(R.layout.match_details_fragment) {
    /**
     * Read lazily because arguments only exist once the fragment is attached. requireArguments
     * throws if there is no bundle, and a missing key yields 0.
     */
    private val accountId: Long by lazy { requireArguments().getLong("AccountId") }
    private val viewModel: MatchDetailsViewModel by viewModels {
        AppModule.instance.getMatchDetailsViewModel(accountId)
    }

    override fun bind(view: View): MatchDetailsFragmentBinding = MatchDetailsFragmentBinding.bind(view)

    override fun onAfterViews() {
        stopProgress()
        binding.apply {
            composeContentView.apply {
                // Keeps the composition until the view lifecycle is destroyed, so it matches the
                // recreation of the fragment's view.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                )
                setContent {
                    MatchDetailsPageUi(
                        model = viewModel
                    )
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Events are collected only while the view is at least started, so no navigation
                // or toast fires while it is stopped.
                viewLifecycleOwner.lifecycle.whenStarted {
                    launch {
                        viewModel.events.collect { event ->
                            onEvent(event)
                        }
                    }
                }
            }
        }
    }

    private fun onEvent(event: MatchDetailsEvent) {
        when (event) {
            // If the fragment is detached, context is null and no toast is shown.
            ShowErrorToast -> context?.showErrorToast()
            NavigateToPreferPage -> {
                Router.navigateToPrefer(context, false)
            }

            NavigateToEditProfilePage -> {
                Router.navigateToEdit(context)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    companion object
}
