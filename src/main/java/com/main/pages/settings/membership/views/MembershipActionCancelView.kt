/*
 * A membership-page row whose one button starts a subscription cancel. setup only attaches the
 * click listener, which captures the subscription passed in; membership and transaction are not
 * read. The two constructors cover creating the view in code and from XML.
 */
package com.main.pages.settings.membership.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.MembershipModel
import com.main.apis.models.SubscriptionModel
import com.main.apis.models.TransactionModel
import com.main.controllers.Router
import com.main.databinding.MembershipActionCancelBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.pages.settings.membership.cancel.CancelFeedbackReasonFragment
import com.main.views.bindingviews.FrameLayoutViewBind

class MembershipActionCancelView : FrameLayoutViewBind<MembershipActionCancelBinding>, MembershipSuperRow {

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	override fun inflate(
		layoutInflater: LayoutInflater,
		parent: ViewGroup,
		attachToParent: Boolean,
	): MembershipActionCancelBinding = MembershipActionCancelBinding.inflate(layoutInflater, parent, attachToParent)!!

	/**
	 * A server-side cancel starts the cancel steps; otherwise the subscription's cancel link opens.
	 */
	override fun setup(
		membership: MembershipModel?,
		subscription: SubscriptionModel?,
		transaction: TransactionModel?,
	) {
		binding.cancelCancelButton.setOnClickListener {
			if (!InputCoordinator.isClickable) return@setOnClickListener
			// Only cancel_server exactly true counts; null or false goes to the link branch.
			if (subscription?.cancel_server == true) {
				// If the context is not a BaseFragmentActivity, the reason step is not opened.
				context.asBaseFragmentActivity()?.beginTransactionTo(CancelFeedbackReasonFragment(), R.id.fragmentPlaceholder)
			} else {
				// With no subscription or no cancel_link, the tap does nothing.
				subscription?.cancel_link?.let { Router.pushToSubLevelWebView(context, it) }
			}
		}
	}
}
