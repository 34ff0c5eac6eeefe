/*
 * Fills the large checkout widget from a benefit. The base setup runs first, then the background,
 * icon, texts and button theme it exposes are copied into the views. The button label depends on
 * whether the widget is for boosts: boost widgets read the current user's boost state and
 * remaining count from UserStore. Button clicks pass through InputCoordinator before onBoostClick
 * runs.
 */
package com.main.components.checkoutwidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.AccountModel
import com.main.components.buttons.CButtonLabel
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.databinding.ComponentsCheckoutWidgetLargeViewBinding
import com.main.devutilities.InputCoordinator
import com.main.models.account.BoostState
import com.main.models.membership.Benefit
import com.main.stores.UserStore

/**
 * Large checkout widget: the benefit's icon, headline and call to action on the boost or
 * membership gradient, with a button that boosts or opens the checkout.
 */
class CheckoutWidgetLarge : CheckoutWidgetSuper<ComponentsCheckoutWidgetLargeViewBinding> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ComponentsCheckoutWidgetLargeViewBinding =
        ComponentsCheckoutWidgetLargeViewBinding.inflate(layoutInflater, parent, attachToParent)

    override fun onAfterViews() {
        binding.ctaButton.setOnClickListener {
            // A click is dropped while InputCoordinator reports clicks as not allowed.
            if (InputCoordinator.isClickable) onBoostClick()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        binding.ctaButton.setLoading(isLoading)
    }

    override fun setup(benefit: Benefit?, fragment: Class<*>, account: AccountModel?) {
        // Calls the base setup before any of the base-class values below are read.
        super.setup(benefit, fragment, account)
        binding.widgetFrame.background = backgroundGradient
        binding.image.setImageResource(icon)
        binding.headline.text = headlineTextFromBenefit
        binding.content.text = contentTextFromBenefit
        // Read once at setup, so the label reflects the boost state at that moment; a missing user
        // or boost gives a null state.
        val boostState = UserStore.getInstance().user?.boost?.boostState
        binding.ctaButton.setup(buttonTheme, CButtonBehaviourType.BounceMajor) {
            // isBoostType is nullable: only true picks the boost label, while false or null use
            // the benefit's content text.
            if (isBoostType == true) configureBoostButton(boostState, this, it) else configureButton(this, it)
        }
    }

    companion object {
        /** Membership widgets name the checkout on their button. */
        @JvmStatic
        fun configureButton(widget: CheckoutWidgetLarge, builder: CButtonLabel.Builder) {
            builder.text = widget.contentTextFromBenefit
        }

        /** Boost widgets offer to boost, or to get boosts when none are left. */
        @JvmStatic
        fun configureBoostButton(state: BoostState?, widget: CheckoutWidgetLarge, builder: CButtonLabel.Builder) {
            // A missing user or boost counts as zero boosts left.
            val left = UserStore.getInstance().user?.boost?.boost_left ?: 0
            builder.text = widget.context.getString(
                if (state == BoostState.Active || left > 0) R.string.component___checkout__widget___boost__inactive__action
                else R.string.component___checkout__widget___boost__empty__action
            )
        }
    }
}
