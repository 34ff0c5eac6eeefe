/*
 * A membership-page row with one checkout button. setup gives the button the gradient theme with
 * colour-change behaviour and attaches a click that opens checkout. None of setup's three
 * arguments are read, so every call yields the same button. Both constructors serve code and XML
 * creation.
 */
package com.main.pages.settings.membership.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.apis.models.MembershipModel
import com.main.apis.models.SubscriptionModel
import com.main.apis.models.TransactionModel
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.controllers.Router
import com.main.databinding.MembershipActionCheckoutBinding
import com.main.devutilities.InputCoordinator
import com.main.views.bindingviews.FrameLayoutViewBind

class MembershipActionCheckoutView : FrameLayoutViewBind<MembershipActionCheckoutBinding>, MembershipSuperRow {

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	override fun inflate(
		layoutInflater: LayoutInflater,
		parent: ViewGroup,
		attachToParent: Boolean,
	): MembershipActionCheckoutBinding = MembershipActionCheckoutBinding.inflate(layoutInflater, parent, attachToParent)!!

	override fun setup(
		membership: MembershipModel?,
		subscription: SubscriptionModel?,
		transaction: TransactionModel?,
	) {
		// a label button shows its text and colours once set up
		binding.checkoutButton.setup(CButtonTheme.Gradient, CButtonBehaviourType.ColorChange)
		// Taps are dropped while InputCoordinator.isClickable is false.
		binding.checkoutButton.setOnClickListener {
			// Only javaClass is named, so the router's other parameters keep their defaults, and
			// no account is passed.
			if (InputCoordinator.isClickable) Router.navigateToCheckout(context, javaClass = javaClass)
		}
	}
}
