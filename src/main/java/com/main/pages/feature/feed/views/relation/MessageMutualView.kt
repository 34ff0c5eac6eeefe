/*
 * Shows a feed tile for a mutual message relation, with a preview of the latest message and the
 * other account's details. setup stores the account id and latest message id it last filled in. A
 * repeat call with the same pair is skipped, so a rebind with the same data does not rebuild the
 * views. Message taps open the conversation through LimitedFeatureController. Profile taps route
 * to the profile screen, behind a separate input gate.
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
import com.main.controllers.Router
import com.main.controllers.limitedfeatures.LimitedFeatureController
import com.main.databinding.FeedRelationMessageMutualViewBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.resToStringNN
import com.main.extensions.models.baseState
import com.main.extensions.models.isRx
import com.main.extensions.models.messageLast
import com.main.extensions.models.name_age_description
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.feature.feed.views.FeedView
import com.main.stores.UserStore

class MessageMutualView(context: Context) : FeedView<FeedRelationMessageMutualViewBinding>(context) {

    /**
     * This id and accountId hold what the last populateCell used; both are null when the last
     * setup returned before filling in the views.
     */
    private var messageId: Long? = null
    private var accountId: Long? = null

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FeedRelationMessageMutualViewBinding {
        return FeedRelationMessageMutualViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        // headline
        binding.headerView.setHeadline(R.string.feature___feed___relation___headline__message_mutual.resToStringNN(context))

        // button
        binding.actionChatButton
                .setup(CButtonTheme.RelationMutual, CButtonBehaviourType.ColorChange) { builder -> builder.enableAutoSizing = false }
                .setOnClickListener { onMessageButtonClick() }

        // container
        binding.messageContainer.setOnClickListener { onMessageButtonClick() }
        // The profile area has its own handler, separate from the message area.
        binding.profileContainer.setOnClickListener { onProfileSectionClick() }
    }

    override fun setup(tile: FeedItemModel) {
        // Example: after account 5 with latest message 9 is filled in, a second call with 5 and 9
        // returns here, while latest message 10 fills in again. An account with no id and no
        // messages also matches the null ids on a repeat call.
        if (tileIsInitialized() && accountId == tile.account?.id && messageId == tile.account?.messages_latest?.firstOrNull()?.id) {
            return
        }
        this.tile = tile

        // The ids are cleared first and stored only once the user and account checks below pass,
        // so a call that returned early is not skipped when repeated with the same ids.
        messageId = null
        accountId = null

        // Any of these early returns leaves both ids null, so the same tile can still be filled in
        // on a later call.
        val user = UserStore.instance.user ?: return
        val account = tile.account ?: return
        val userAccount = user.account ?: return
        // Read through this.tile, which now equals tile, so the ids match the data that
        // populateCell is about to show.
        messageId = this.tile.account?.messages_latest?.firstOrNull()?.id
        accountId = this.tile.account?.id
        populateCell(account, userAccount)
    }


    // ==== HANDLER ================================================================================

    private fun onMessageButtonClick() {
        // Taps are dropped while InputCoordinator.isClickable is false.
        InputCoordinator.isClickable || return
        if (tile.account == null) {
            return
        }
        LimitedFeatureController.useLimitedFeatureConversation(context, tile.account ?: return, FeedFragment::class.java)
    }

    private fun onProfileSectionClick() {
        // Uses isClickableLong, a different gate from the one the message handler uses.
        InputCoordinator.isClickableLong || return
        if (tile.account == null || tile.account?.id == null) {
            return
        }
        // The earlier check means the id is non-null here, so the 0 fallback is not reached.
        Router.navigateToProfile(context, tile.account?.id ?: 0, null)
    }

    // ==== POPULATE ===============================================================================

    private fun populateCell(account: AccountModel, user: AccountModel) {
        // headline
        binding.headerView.setContent(String.format(R.string.feature___feed___relation___content__message_mutual.resToStringNN(context), (account.name ?: "").isolateAuto()))

        // basic info
        binding.portraitView.setup(account, true, true, true, false)
        // The name/age line and the short home name come from the account; a missing home leaves
        // the text null.
        binding.nameAgeView.text = account.name_age_description
        binding.homeView.text = account.home?.display_name_short

        // message
        account.messageLast?.let { message ->
            if (message.isRx) {
                // A received message is shown in the Rx bubble with the other account; otherwise
                // the Tx bubble shows it with the user's own account. The unused bubble is hidden.
                binding.messageContainerRx.setup(account, message, isPreview = true)
                binding.messageContainerRx.visibility = VISIBLE
                binding.messageContainerTx.visibility = GONE
            } else {
                binding.messageContainerTx.setup(user, message, isPreview = true)
                binding.messageContainerTx.visibility = VISIBLE
                binding.messageContainerRx.visibility = GONE
            }
        }

        // button
        binding.actionChatButton.setText(CRelationActionsView.getChatButtonText(context, account.relation?.baseState))
    }

}
