/*
 * Shows a mutual-interest feed tile for one account from the feed item. setup stores the tile and
 * fills in the portrait, boost badge, headline texts and chat button label from that account. Taps
 * on the chat button or the container both go through LimitedFeatureController with the stored
 * account. The handlers read tile, so they rely on setup having run first.
 */
package com.main.pages.feature.feed.views.relation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.AccountModel
import com.main.apis.models.FeedItemModel
import com.main.components.actionbars.relationactions.CRelationActionsView
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.controllers.limitedfeatures.LimitedFeatureController
import com.main.databinding.FeedRelationInterestMutualViewBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.resToStringNN
import com.main.extensions.models.baseState
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.feature.feed.views.FeedView
import com.main.pages.feature.profile.ProfileRelationState

class InterestMutualView(context: Context) : FeedView<FeedRelationInterestMutualViewBinding>(context) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FeedRelationInterestMutualViewBinding {
        return FeedRelationInterestMutualViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        // button
        binding.actionChatButton
                .setup(CButtonTheme.White, CButtonBehaviourType.ColorChange) { builder -> builder.enableAutoSizing = false }
        binding.actionChatButton
                .setOnClickListener { onActionButtonClick() }

        // container
        binding.container.setOnClickListener { onActionButtonClick() }
    }

    override fun setup(tile: FeedItemModel) {
        // tile is stored before populateCell runs, because populateCell and the click handler read
        // tile.account.
        this.tile = tile
        populateCell(this.tile.account)
    }

    // ==== HANDLER ================================================================================

    private fun onActionButtonClick() {
        // When InputCoordinator.isClickable is false, the right side runs and the tap is dropped.
        InputCoordinator.isClickable || return
        if (tile.account == null) {
            return
        }
        // FeedFragment's class is passed along with the account, which the controller uses for the
        // conversation-or-profile action.
        LimitedFeatureController.useLimitedFeatureConversationOrProfile(context, tile.account, FeedFragment::class.java)
    }

    // ==== POPULATE ===============================================================================

    private fun populateCell(account: AccountModel?) {
        // tile.account is the same value setup passed in as account, so past this check the
        // account!! below cannot throw.
        if (tile.account == null) {
            return
        }

        // basic info
        binding.portraitOther.setup(account!!)
        // The badge shows only when relation.rx_boost is exactly true; a null relation or a false
        // flag hides it.
        binding.boostBadgeView.visibility = if (account?.relation?.rx_boost == true) VISIBLE else GONE

        // headline
        binding.headerView.setHeadline(R.string.feature___feed___relation___headline__interest_mutual.resToStringNN(context))
        // The status and action texts both come from ProfileRelationState, based on the account.
        binding.headlineView.text = ProfileRelationState.getStatusText(context, account)
        binding.contentView.text = ProfileRelationState.getActionText(context, account)

        // button
        binding.actionChatButton.setText(CRelationActionsView.getChatButtonText(context, account?.relation?.baseState))
    }

}
