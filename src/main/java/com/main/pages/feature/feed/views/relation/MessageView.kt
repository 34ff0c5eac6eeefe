/*
 * Renders a feed cell for message relations: a header with a fixed headline and content, a message
 * badge, a profile card and a call-to-action that opens the message relation list. onAfterViews
 * wires the parts that do not depend on the tile, and setup stores the tile and then fills the
 * profile and content from its account. While the view is attached, a coroutine collects the badge
 * stream and rewrites the header badge; detaching cancels that coroutine.
 */
package com.main.pages.feature.feed.views.relation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.BadgesModel
import com.main.apis.models.FeedItemModel
import com.main.controllers.Router
import com.main.databinding.FeedRelationMessageViewBinding
import com.main.devutilities.ImageLoader
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.relation.RelationListType
import com.main.pages.feature.feed.views.FeedView
import com.main.stores.UserStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.rx3.collect
import kotlinx.coroutines.launch

class MessageView : FeedView<FeedRelationMessageViewBinding> {

    constructor(context: Context) : super(context)

    /**
     * Holds the badge collection started in onAttachedToWindow. It is null whenever the view is
     * detached.
     */
    private var badgesJob: Job? = null

    private fun onBadgesChanged(newBadges: BadgesModel) {
        // Only messages_total is shown, and 9999 is passed as the limit to match the badgeLimit
        // set in onAfterViews.
        binding.headerView.setBadgeCount(newBadges.messages_total, 9999)
    }

    private fun onProfileClick() {
        // Navigation only happens when InputCoordinator.isClickableLong allows it. Otherwise the
        // tap is dropped.
        if (InputCoordinator.isClickableLong) {
            // A tile without an account makes the tap do nothing. tx_unmatch is passed on as null
            // when the account has no relation.
            tile.account?.let { account ->
                Router.navigateToProfile(
                    context,
                    account.id,
                    account.relation?.tx_unmatch,
                )
            }
        }
    }

    private fun populateCell() {
        // When the account is null, nothing is updated, so the profile and content keep whatever
        // they last showed.
        tile.account?.let { account ->
            binding.profileView.setup(account)
            binding.headerView.content = R.string.feature___feed___relation___content__message.resToStringNN(context)
        }
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): FeedRelationMessageViewBinding {
        return FeedRelationMessageViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        binding.headerView.setup { header ->
            header.headline = R.string.feature___feed___relation___headline__message.resToStringNN(context)
            // The initial badge comes from the current store snapshot, so a count shows before the
            // stream first emits.
            header.badgeCount = UserStore.instance.badges.messages_total
            header.badgeLimit = 9999
        }

        // If the drawable cannot be loaded, the profile view keeps its default background.
        ImageLoader.getDrawable(
            context,
            R.drawable.feed_relation_message_profile_background
        )?.let { drawable ->
            binding.profileView.setCustomBackground(drawable)
        }
        binding.profileView.setOnClickListener { onProfileClick() }

        binding.ctaView.setup(
            R.string.feature___relations_all___title__reference.resToStringNN(context)
        ) { Router.navigateToRelationsAll(context, RelationListType.Message) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Keep the header badge in sync with the badge stream while attached
        badgesJob = MainScope().launch {
            UserStore.instance.badgeStream.collect { badges ->
                onBadgesChanged(badges)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling ends collect, which disposes the subscription. The next attach opens a new
        // one.
        badgesJob?.cancel()
        badgesJob = null
    }

    /**
     * The tile must be assigned first because populateCell reads it.
     */
    override fun setup(tile: FeedItemModel) {
        this.tile = tile
        populateCell()
    }
}
