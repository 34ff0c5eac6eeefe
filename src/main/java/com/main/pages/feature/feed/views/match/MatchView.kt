/*
 * Shows one suggested account's profile card in the feed: onAfterViews fixes the headline, hides
 * the call-to-action and wires the card's click, and each setup stores the tile and refills the
 * card. Clicks and refills both read tile, so it must have been set through setup before either
 * runs.
 */
package com.main.pages.feature.feed.views.match

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.FeedItemModel
import com.main.components.profile.gesture.GestureProfileCardListener
import com.main.controllers.Router
import com.main.databinding.FeedMatchViewBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.resToBooleanNN
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.feature.feed.views.FeedView

/**
 * Feed cell for a member the deck suggests: their profile card under a headline, without a
 * call-to-action.
 */
class MatchView : FeedView<FeedMatchViewBinding> {

    constructor(context: Context) : super(context)

    /**
     * Taps go through only while InputCoordinator.isClickableLong is true; a tile without an
     * account opens nothing, and the account's tx_unmatch flag travels with its id to the profile
     * screen.
     */
    private fun handleClick() {
        if (InputCoordinator.isClickableLong) {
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
        // A tile without an account leaves the card untouched.
        tile.account?.let { account ->
            // Tablets get a square "1:1" card and phones a "5:4" card.
            binding.profileView.setup(
                account,
                if (R.bool.tablet.resToBooleanNN(context)) "1:1"
                else "5:4",
                true,
                true,
            )
        }
    }

    /**
     * Pass-through to profileView. This view holds no listener of its own.
     */
    var cardGestureListener: GestureProfileCardListener?
        get() = binding.profileView.getCardGestureListener()
        set(value) {
            // The listener lives on profileView, so the getter above returns whatever profileView
            // holds.
            binding.profileView.setCardGestureListener(value)
        }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): FeedMatchViewBinding {
        return FeedMatchViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        // The header gets only a headline; content and badge stay unset, so the content line is
        // hidden.
        binding.headerView.setup { header ->
            header.headline = R.string.feature___feed___match___headline.resToStringNN(context)
        }
        binding.ctaView.visibility = View.GONE
        binding.profileView.setOnClickListener {
            handleClick()
        }
    }

    override fun setup(tile: FeedItemModel) {
        // populateCell reads tile, so assign it first.
        this.tile = tile
        populateCell()
    }
}
