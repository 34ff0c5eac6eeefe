/*
 * Renders a feed cell for a relation tile whose subtype decides its content: visit tiles show a
 * visit headline and no call-to-action, and interest tiles show an interest headline, a badge and
 * a link to the relation list. setup stores the tile and calls populateCell, which reads the
 * subtype and the account. While the view is attached, a coroutine collects the badge stream into
 * the header badge. The card gesture listener is forwarded to the profile view, and tapping the
 * profile opens the account's profile.
 */
package com.main.pages.feature.feed.views.relation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.BadgesModel
import com.main.apis.models.FeedItemModel
import com.main.components.profile.gesture.GestureProfileCardListener
import com.main.controllers.Router
import com.main.databinding.FeedMatchViewBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.resToBooleanNN
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.relation.RelationListType
import com.main.pages.feature.feed.views.FeedView
import com.main.stores.UserStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.rx3.collect
import kotlinx.coroutines.launch

class RelationView : FeedView<FeedMatchViewBinding> {

    constructor(context: Context) : super(context)

    /**
     * Collection job started on attach and cancelled and cleared on detach.
     */
    private var badgesJob: Job? = null

    private fun onBadgesChanged(newBadges: BadgesModel) {
        // Each emission writes interests_total into the header, capped at 9999.
        binding.headerView.setBadgeCount(newBadges.interests_total, 9999)
    }

    private fun onMainContainerClick() {
        // Taps are dropped unless InputCoordinator.isClickableLong allows them. A tile without an
        // account also does nothing.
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
        tile.account?.let { account ->
            val isVisit: Boolean = tile.subtype == RelationListType.Visit.apiName
            val isFollower: Boolean = tile.subtype == RelationListType.Interest.apiName
            val headline: String?
            val content: String?
            val badgeCount: Int?
            if (isVisit) {
                headline = R.string.feature___feed___relation___headline__visit.resToStringNN(context)
                content = R.string.feature___feed___relation___content__visit.resToStringNN(context).format(
                    account.name?.isolateAuto(),
                )
                // The visit branch hides the call-to-action and leaves badgeCount null, so the
                // badge is not touched.
                binding.ctaView.visibility = View.GONE
                badgeCount = null
            } else if (isFollower) {
                headline = R.string.feature___feed___relation___headline__interest.resToStringNN(context)
                // This reads the same name as account.name, reached again through tile.
                content = R.string.feature___feed___relation___content__interest.resToStringNN(context).format(
                    tile.account?.name?.isolateAuto(),
                )
                badgeCount = UserStore.instance.badges.interests_total
                binding.ctaView.setup(
                    R.string.feature___relations_all___title__reference.resToStringNN(context)
                ) { Router.navigateToRelationsAll(context, RelationListType.RelationRx) }
                // Visibility is set explicitly because the visit branch sets it to GONE, and the
                // same view can be set up again with another tile.
                binding.ctaView.visibility = View.VISIBLE
            } else {
                // Any other subtype gets an empty headline and null content, and the
                // call-to-action's visibility is left as it was.
                headline = null
                content = null
                badgeCount = null
            }
            binding.headerView.headline = headline.orEmpty()
            binding.headerView.content = content
            // A null count skips the call, so the header keeps its previous badge value.
            if (badgeCount != null) {
                binding.headerView.setBadgeCount(badgeCount, 9999)
            }
            // The aspect ratio is "1:1" when the tablet boolean resource is true and "5:4"
            // otherwise.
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
     * Has no backing field and reads and writes the listener held by profileView.
     */
    var cardGestureListener: GestureProfileCardListener?
        get() = binding.profileView.getCardGestureListener()
        set(value) {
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
        // Only the click is wired here, because the header and call-to-action depend on the tile
        // and are set in populateCell.
        binding.profileView.setOnClickListener {
            onMainContainerClick()
        }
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
        // Cancelling stops the collection, and the next attach starts a new one.
        badgesJob?.cancel()
        badgesJob = null
    }

    override fun setup(tile: FeedItemModel) {
        // The tile is assigned before populateCell because populateCell reads tile.
        this.tile = tile
        populateCell()
    }
}
