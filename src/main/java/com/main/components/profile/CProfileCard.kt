/*
 * A custom card view that shows one account's profile: the portrait, name and age, a location or
 * distance line, online state, and an optional boost badge, match score and relation overlay.
 * Callers call setup with an account and an optional lambda that fills a Builder. setup records
 * the account id and relation flags, sets margins for the new-border option, then fills the child
 * views. The inset container's touch handler animates press and release and clicks on release.
 * shouldUpdate compares a new account against the recorded fields so callers can tell whether the
 * card needs rebinding.
 */
package com.main.components.profile

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.main.R
import com.main.apis.models.AccountModel
import com.main.apis.models.RelationModel
import com.main.databinding.ComponentProfileCardBinding
import com.main.devutilities.Fonts
import com.main.devutilities.MyAnimator
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.dpToPx
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.invokeBuilder
import com.main.devutilities.extensions.isolate
import com.main.devutilities.extensions.resToColorNN
import com.main.enums.relation.RelationActionState
import com.main.enums.relation.RelationBaseState
import com.main.enums.relation.RelationListType
import com.main.extensions.models.getActionState
import com.main.extensions.models.getBaseState
import com.main.extensions.models.getDistanceString
import com.main.extensions.models.getListState
import com.main.extensions.models.isNew
import com.main.pages.feature.profile.match.matchProgress
import com.main.views.ImageProgressView
import com.main.views.bindingviews.FrameLayoutViewBind


class CProfileCard constructor(context: Context) : FrameLayoutViewBind<ComponentProfileCardBinding>(context) {

    /**
     * Display options for one setup call; a fresh instance with these defaults is used when setup
     * gets no lambda, and a null animateCardOnTouch leaves the card's current touch setting
     * unchanged.
     */
    data class Builder(
        var animateCardOnTouch: Boolean? = null,
        var enableNewBorder: Boolean = false,
        var enableBoostBadge: Boolean = false,
        var newBorderWhiteList: RelationListType? = null,
        var showShadow: Boolean = true,
        var relationOverlayBlackList: RelationActionState? = null,
        var useFullPortrait: Boolean = false,
        var showDistance: Boolean = false,
    ) {
        var enableMatchScore = false
        var expandedMatchScore = false

        /**
         * Sets both flags together; the expanded flag only reaches matchScoreIndicator when enable
         * is true.
         */
        fun enableMatchScore(
            enable: Boolean,
            expandedMatchScore: Boolean,
        ) {
            enableMatchScore = enable
            this.expandedMatchScore = expandedMatchScore
        }

        /**
         * True only when the relation exists, is new, and its list state equals the whitelist; a
         * null whitelist always gives false, so with whitelist Visit a new relation in the Message
         * list gets no border.
         */
        fun shouldShowNewBoarder(relation: RelationModel?): Boolean {
            if (relation != null && relation.isNew) {
                newBorderWhiteList?.let {
                    if (it == relation.getListState()) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Recorded by setup and read back by shouldUpdate; null until the first setup, which makes
     * shouldUpdate return true.
     */
    var accountId: Long? = null
        private set
    var accountRelationBaseState: RelationBaseState? = null
        private set
    /**
     * Snapshots of the relation's tx_reject and tx_block, null when the account has no relation.
     */
    private var isReject: Boolean? = null
    private var isBlock: Boolean? = null
    /**
     * Taken from the relation overlay's result at the end of setContent.
     */
    var hasRelationOverlay = false

    var animateCardOnTouch: Boolean = true
    private var extraTouchListener = ArrayList<(Int) -> Unit>()

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ComponentProfileCardBinding {
        return ComponentProfileCardBinding.inflate(layoutInflater, parent, attachToParent)!!
    }

    override fun onAfterViews() {
        binding.insetContainer.setOnTouchListener { v, event -> onContainerTouch(event) }
    }

    /**
     * Returns true only for ACTION_DOWN so the view keeps getting the rest of the gesture; UP and
     * CANCEL return false after running their animation.
     */
    private fun onContainerTouch(event: MotionEvent): Boolean {
        extraTouchListener.forEach {
            it.invoke(event.action)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (animateCardOnTouch)
                    MyAnimator.toolbarAnimateButtonDown(binding.container)
                return true
            }

            MotionEvent.ACTION_UP -> {
                if (animateCardOnTouch)
                    MyAnimator.toolbarAnimateButtonUp(binding.container, binding.container, event, false)

                // Clicks only when the release point lies inside the container's hit rectangle, so
                // releasing after dragging off the card does not click.
                val rect = Rect()
                binding.container.getHitRect(rect)
                if (rect.contains(event.x.toInt(), event.y.toInt())) {
                    performClick()
                }
                return false
            }

            MotionEvent.ACTION_CANCEL -> {
                if (animateCardOnTouch)
                    MyAnimator.toolbarAnimateButtonUp(binding.container, null, event, false)
                return false
            }
        }
        return false
    }

    /**
     * value is a ConstraintLayout dimension ratio string applied to the inset container; in
     * right-to-left layouts sizeBasedOn 200 sets the container width to WRAP_CONTENT and 201 sets
     * the height, while null or any other value leaves them as they are.
     */
    fun setCardRatio(value: String, sizeBasedOn: Int? = null) {
        if (RTLHelper.isRTL()) {
            val layoutParams = binding.container.layoutParams.apply {
                when (sizeBasedOn) {
                    200 -> {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    201 -> {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
            binding.container.layoutParams = layoutParams
        }
        binding.insetContainer.let { insetContainer ->
            val params = insetContainer.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = value
            insetContainer.layoutParams = params
        }
    }

    /**
     * State fields are recorded before the views are filled, and margins are set before content,
     * so a later shouldUpdate compares against this account.
     */
    fun setup(account: AccountModel, hasOverlay: Boolean, func: ((Builder) -> Unit)?) {
        val builder = func?.invokeBuilder(Builder()) ?: Builder()
        accountId = account.id
        accountRelationBaseState = account.relation?.getBaseState()
        isReject = account.relation?.tx_reject
        isBlock = account.relation?.tx_block
        builder.animateCardOnTouch?.let {
            animateCardOnTouch = it
        }

        setChildrenVisibility(builder)
        setContent(account, hasOverlay, builder)
    }

    /**
     * Margins change only when the new border is enabled. For example, a stroke width of 2 px
     * gives a 4 px margin on every side. If the binding or its resources are unavailable,
     * borderWidth is null and the margins stay as they are.
     */
    private fun setChildrenVisibility(builder: Builder) {
        if (builder.enableNewBorder) {
            // The card is inset by twice the stroke width of the new-border view
            val borderWidth = bindingOrNull?.insetContainer?.context?.resources?.getDimensionPixelSize(R.dimen.dc_component_profile_card_new_stroke_width)?.times(2)

            binding.insetContainer.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    if (borderWidth != null) {
                        setMargins(
                            borderWidth,
                            borderWidth,
                            borderWidth,
                            borderWidth,
                        )
                    }
                    layoutParams = this
                }
            }
        }
    }

    private fun setContent(account: AccountModel, hasOverlay: Boolean, builder: Builder) {
        binding.imageContainer.setupWithAccount(account, useFullPortrait = builder.useFullPortrait)
        // The stroke view is touched only when the border option is on; INVISIBLE keeps its layout
        // space, unlike GONE.
        if (builder.enableNewBorder) {
            if (builder.shouldShowNewBoarder(account.relation)) {
                setNewBorderColor(account.relation?.getListState())
                binding.newStrokeView.visibility = View.VISIBLE
            } else {
                binding.newStrokeView.visibility = View.INVISIBLE
            }
        }

        // Padding of 6, 4, 6 and 8 dp (left, top, right, bottom) leaves room for the 5 dp
        // elevation shadow; a null dpToPx result falls back to no elevation.
        if (builder.showShadow) {
            binding.container.setPadding(6f.dpToPxOrZero(context), 4f.dpToPxOrZero(context), 6f.dpToPxOrZero(context), 8f.dpToPxOrZero(context))
            binding.insetContainer.cardElevation = 5f.dpToPx(context) ?: 0f
        } else {
            binding.container.setPadding(0, 0, 0, 0)
            binding.insetContainer.cardElevation = 0f
        }

        // Needs both the option and rx_boost set to true; a missing relation hides the badge.
        binding.boostBadgeView.visibility =
            if (builder.enableBoostBadge && account.relation?.rx_boost == true) View.VISIBLE else View.GONE

        binding.onlineIcon.setState(account.online_state)

        if (builder.enableMatchScore) {
            binding.matchScoreIndicator.setup(account.matchProgress, builder.expandedMatchScore)
        }

        binding.upperTextEllipseView.setText(account.name)
        binding.upperTextExtensionView.setText(" ${Fonts.separator.isolate()} %d".format(account.profile?.age_numeric))
        // With showDistance the distance string is preferred and the short home name is the
        // fallback when it is null; otherwise only the home name is shown.
        binding.lowerTextView.setText(
            if (builder.showDistance) (account.getDistanceString(context, false)
                ?: account.home?.display_name_short) else account.home?.display_name_short
        )

        // The blacklist flag is true when the action state equals the blacklisted one, which
        // includes the case where both are null, such as an account without a relation and no
        // blacklist set.
        hasRelationOverlay = binding.relationActionOverlay.setState(
            account,
            account.relation?.getActionState() == builder.relationOverlayBlackList,
            hasOverlay
        ).hasOverlay
    }

    /**
     * Finds a LayerDrawable, either directly or as the current state of a StateListDrawable, and
     * takes its outerStroke layer or else its first layer. mutate is called so that recoloring
     * does not change other views that share the same drawable state. Nothing changes if that
     * layer is not a GradientDrawable.
     */
    private fun setNewBorderColor(relationState: RelationListType?) {
        (when (val background = binding.newStrokeView.background) {
            is LayerDrawable -> background
            is StateListDrawable -> background.current as? LayerDrawable
            else -> null
        })?.let { layerDrawable ->
            (layerDrawable.findDrawableByLayerId(R.id.outerStroke) ?: layerDrawable.getDrawable(0))?.let { drawable ->
                (drawable.mutate() as? GradientDrawable)?.let { gradientDrawable ->
                    val startEndPair = when (relationState) {
                        RelationListType.Visit -> Pair(R.color.cc_relation_visit_gradient_start, R.color.cc_relation_visit_gradient_end)
                        RelationListType.Interest -> Pair(R.color.cc_relation_interest_gradient_start, R.color.cc_relation_interest_gradient_end)
                        RelationListType.Message -> Pair(R.color.cc_relation_message_gradient_start, R.color.cc_relation_message_gradient_end)
                        // Both mutual list types share one gradient; any other or null state uses
                        // the theme gradient.
                        RelationListType.InterestMutual,
                        RelationListType.MessageMutual -> Pair(R.color.cc_relation_mutual_gradient_start, R.color.cc_relation_mutual_gradient_end)
                        else -> Pair(R.color.theme_gradient_theme_start, R.color.theme_gradient_theme_end)
                    }

                    val colorArray = IntArray(2).apply {
                        this[0] = startEndPair.first.resToColorNN(context)
                        this[1] = startEndPair.second.resToColorNN(context)
                    }

                    gradientDrawable.colors = colorArray
                    // Runs the gradient diagonally from the top left to the bottom right.
                    gradientDrawable.orientation = GradientDrawable.Orientation.TL_BR
                }
            }
        }
    }

    /**
     * Relation fields are checked first: for example, the same id with tx_block changed from false
     * to true returns true. Returns false only when the base state, block and reject flags all
     * match and the recorded id is non-null and equals the new account's id.
     */
    fun shouldUpdate(account: AccountModel): Boolean {
        val baseState = account.relation?.getBaseState()
        if (baseState != accountRelationBaseState ||
            account.relation?.tx_block != isBlock || account.relation?.tx_reject != isReject
        ) {
            return true
        }

        val currentAccountId = accountId ?: return true
        if (account.id != currentAccountId) {
            return true
        }
        return false
    }
}
