/*
 * Renders a compact checkout widget whose background, icon and headline come from state prepared
 * by CheckoutWidgetSuper.setup, and routes taps on its frame to onBoostClick. setup first
 * delegates to the superclass, then paints the frame and loads the icon. It then chooses between a
 * live countdown and static headline text, based on the current user's boost from UserStore. The
 * countdown's trailing lambda calls setup again with the same arguments, so whenever that lambda
 * runs the whole view is rebuilt from fresh user data.
 */
package com.main.components.checkoutwidget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.main.apis.models.AccountModel
import com.main.databinding.ComponentsCheckoutWidgetSmallViewBinding
import com.main.devutilities.ImageLoader
import com.main.devutilities.InputCoordinator
import com.main.models.account.BoostState
import com.main.models.membership.Benefit
import com.main.stores.UserStore
import com.main.util.listen

class CheckoutWidgetSmall : CheckoutWidgetSuper<ComponentsCheckoutWidgetSmallViewBinding> {

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ComponentsCheckoutWidgetSmallViewBinding {
        return ComponentsCheckoutWidgetSmallViewBinding.inflate(
            layoutInflater,
            parent,
            attachToParent
        )
    }


    override fun onAfterViews() {
        // Only the outer frame gets a click listener, and each tap is filtered through
        // onWidgetClicked.
        binding.widgetFrame.setOnClickListener {
            onWidgetClicked()
        }
    }


    private fun onWidgetClicked() {
        // The tap is dropped while InputCoordinator reports input as not clickable, so
        // onBoostClick does not run.
        if (!InputCoordinator.isClickable) {
            return
        }

        onBoostClick()
    }

    override fun setup(
        benefit: Benefit?,
        fragment: Class<*>,
        account: AccountModel?,
    ) {
        super.setup(benefit, fragment, account)

        binding.widgetFrame.background =
            backgroundGradient

        // Load the icon, mirrored in RTL layouts when it is whitelisted for that
        val viewContext = context
        val imageView = binding.imageView
        val iconRes = icon
        // Glide.with throws for a destroyed Activity, so the icon load is skipped in that case. A
        // context that is not an Activity passes the first check.
        if ((viewContext !is Activity || !viewContext.isDestroyed) && viewContext != null && imageView != null) {
            imageView.scaleX =
                if (iconRes in ImageLoader.rtlWhitelist &&
                    ViewCompat.getLayoutDirection(imageView) == ViewCompat.LAYOUT_DIRECTION_RTL
                ) -1.0f else 1.0f
            Glide.with(viewContext).load(iconRes).dontAnimate()
                .listen({}, {})
                .into(imageView)
        }

        val user = UserStore.instance.getUser()
        val boost = user?.boost

        // isBoostType is nullable and null counts as not a boost. The timer path needs both a
        // boost type and an Active boost state; otherwise only the plain headline text is shown.
        if (isBoostType == true && boost?.boostState == BoostState.Active) {
            val headlineText = headlineTextFromBenefit
            val endAt = boost?.boost_end_at
            if (endAt != null) {
                val timer = binding.content.start(
                    endDate = endAt,
                    prefix = headlineText,
                    format = 100,
                ) {
                    setup(benefit, fragment, account)
                }
                // A null timer falls through to static headline text, as does a missing
                // boost_end_at.
                if (timer != null) {
                    return
                }
            }
            binding.content.text = headlineText
            return
        }

        binding.content.text = headlineTextFromBenefit
    }

    /**
     * Both constructors turn off child and padding clipping, so content may draw beyond the
     * widget's bounds.
     */
    constructor(context: Context) : super(context) {
        clipChildren = false
        clipToPadding = false
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        clipChildren = false
        clipToPadding = false
    }
}
