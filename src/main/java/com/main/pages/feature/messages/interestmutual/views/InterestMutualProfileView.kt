/*
 * A tappable row for one account, showing its portrait and name. setup stores the account and
 * configures the portrait with badge content hidden and the moderation check on. It also chooses
 * the name's typeface from the relation's isNew flag. Touches on clickArea animate the container.
 * On release, if clicks are allowed and the account is not marked invalid, the account goes
 * through toAccountModel to LimitedFeatureController, together with the MessagesFragment class.
 */
package com.main.pages.feature.messages.interestmutual.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import com.main.controllers.limitedfeatures.LimitedFeatureController
import com.main.databinding.MessagesInterestMutualProfileViewBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.MyAnimator
import com.main.devutilities.extensions.setTextOrIgnore
import com.main.models.account.Account
import com.main.pages.feature.messages.MessagesFragment
import com.main.stores.bridge.toAccountModel
import com.main.views.bindingviews.RelativeLayoutViewBind

@SuppressLint("ViewConstructor")
class InterestMutualProfileView(context: Context)
    : RelativeLayoutViewBind<MessagesInterestMutualProfileViewBinding>(context) {

    // STATE
    var account: Account? = null

    // LIFECYCLE
    init {
        clipChildren = false
        clipToPadding = false
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): MessagesInterestMutualProfileViewBinding {
        return MessagesInterestMutualProfileViewBinding.inflate(layoutInflater, parent, attachToRoot)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onAfterViews() {
        // The portrait takes no clicks itself; taps are handled through clickArea.
        this.binding.profilePortrait.isClickable = false

        this.binding.clickArea.setOnTouchListener { _, event ->
            onTouch(event)
        }
    }

    // METHODS
    fun setup(account: Account?) {
        this.account = account
        // True only when the account has a relation with isNew set. A null account or null
        // relation gives false. The result selects the name's typeface.
        val wasPreviouslyMessaged = account?.relation?.isNew == true

        // With a null account the portrait is not reconfigured, so it keeps whatever it showed
        // before.
        if (account != null) {
            this.binding.profilePortrait.setup(
                account = account,
                willHideBadgeContent = true,
                doModerationCheck = true
            )
        }
        this.binding.nameTextView.setCustomTypeface(wasPreviouslyMessaged)
        this.binding.nameTextView.setTextOrIgnore(this.account?.name)
    }

    private fun onClick() {
        // Only an explicit isValid of false blocks the click. A null account passes this check,
        // and the controller then receives null.
        if (!InputCoordinator.isClickable || this.account?.isValid == false){
            return
        }

        LimitedFeatureController.useLimitedFeatureConversationOrProfile(
            context,
            this.account?.let { toAccountModel(it) },
            MessagesFragment::class.java
        )
    }

    // EVENTS
    private fun onTouch(event: MotionEvent): Boolean {
        // Same press pattern as the link view: consuming ACTION_DOWN keeps the gesture here. The
        // container is the view that animates, and clickArea is passed as the second view on
        // release.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                MyAnimator.toolbarAnimateButtonDown(this.binding.container, 100, 50L)
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                MyAnimator.toolbarAnimateButtonUp(
                    this.binding.container,
                    this.binding.clickArea,
                    event,
                    false,
                    100
                )
            }

            MotionEvent.ACTION_UP -> {
                MyAnimator.toolbarAnimateButtonUp(
                    this.binding.container,
                    this.binding.clickArea,
                    event,
                    false,
                    100
                )
                this.onClick()
            }
        }

        return false
    }
}
