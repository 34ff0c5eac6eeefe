/*
 * A tappable link box that shows a relation preview, an icon, a call-to-action text and a badge
 * with the RelationRx count. setup stores the count, pushes it to the badge and picks what the
 * preview gets. onAfterViews builds the badge from the stored count and attaches a touch listener.
 * The listener animates press and release. On release it calls
 * LimitedFeatureController.useLimitedRelationAll with RelationRx, unless InputCoordinator blocks
 * clicks.
 */
package com.main.pages.feature.messages.interestmutual.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.components.indicators.counter.enums.CBadgeIndicatorTheme
import com.main.components.indicators.counter.enums.CBadgeIndicatorType
import com.main.controllers.limitedfeatures.LimitedFeatureController
import com.main.databinding.MessagesInterestMutualLinkViewBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.MyAnimator
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.enums.relation.RelationListType
import com.main.models.account.Account
import com.main.views.bindingviews.FrameLayoutViewBind

@SuppressLint("ViewConstructor")
class InterestMutualLinkView(context: Context)
    : FrameLayoutViewBind<MessagesInterestMutualLinkViewBinding>(context) {
    /**
     * Starts at 0. onAfterViews reads it for the badge's first setup. Later counts reach the badge
     * through setCount in setup.
     */
    private var relationRxCount: Int = 0

    // LIFECYCLE
    init {
        // Children may draw beyond this view's bounds.
        clipChildren = false
        clipToPadding = false
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): MessagesInterestMutualLinkViewBinding {
        return MessagesInterestMutualLinkViewBinding.inflate(layoutInflater, parent, attachToRoot)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onAfterViews() {
        setImageDrawable(this.binding.iconView, R.drawable.ic_headset)
        this.binding.ctaTextView.text = R.string.lang_interest_mutual_messages_cta_text.resToStringNN(context)
        this.binding.badgeView.setup(
            CBadgeIndicatorType.Relation,
            CBadgeIndicatorTheme.GradientTheme,
            this.relationRxCount
        )

        // A touch listener is used instead of a click listener, so press and release can be
        // animated separately.
        this.binding.linkBox.setOnTouchListener { view, event ->
            onLinkBoxTouch(view, event)
        }
    }

    // METHODS
    fun setup(relationRxCount: Int, account: Account?) {
        // A count of 0 gives the preview null instead of the account, even when an account is
        // passed.
        this.binding.relationsAllPreviewView.setup(
            if (relationRxCount == 0) null else account,
            RelationListType.RelationRx
        )
        this.relationRxCount = relationRxCount
        this.binding.badgeView.setCount(relationRxCount)
    }

    private fun onLinkBoxClick() {
        // Returns without any action while InputCoordinator reports clicks as blocked.
        if (!InputCoordinator.isClickable){
            return
        }

        LimitedFeatureController.useLimitedRelationAll(context, RelationListType.RelationRx)
    }

    // EVENTS
    private fun onLinkBoxTouch(view: View, event: MotionEvent): Boolean {
        // Returning true on ACTION_DOWN claims the gesture, so later UP and CANCEL events reach
        // this listener; those branches fall through to false. UP restores the button and triggers
        // the click. CANCEL only restores the button.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                MyAnimator.toolbarAnimateButtonDown(view, 100, 50L)
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                MyAnimator.toolbarAnimateButtonUp(view, view, event, false, 100)
            }

            MotionEvent.ACTION_UP -> {
                MyAnimator.toolbarAnimateButtonUp(view, view, event, false, 100)
                this.onLinkBoxClick()
            }
        }

        return false
    }
}
