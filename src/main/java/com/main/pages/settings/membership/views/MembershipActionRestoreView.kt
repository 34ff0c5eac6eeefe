/*
 * A membership-page row whose button restores a store purchase through BillingController and
 * reports the outcome in a dialog. The click handler first resolves the hosting activity, then
 * observes the restore result on the main thread. A 2xx ApiModelResponse counts as success; any
 * other result, and any error, goes to showRestoreError. On success it also refreshes the
 * membership page, if that page is the activity's current fragment.
 */
package com.main.pages.settings.membership.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.client.ApiModelResponse
import com.main.apis.models.MembershipModel
import com.main.apis.models.SubscriptionModel
import com.main.apis.models.TransactionModel
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.controllers.BillingController
import com.main.databinding.MembershipActionRestoreBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToString
import com.main.pages.settings.membership.MembershipFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.main.views.bindingviews.FrameLayoutViewBind

class MembershipActionRestoreView : FrameLayoutViewBind<MembershipActionRestoreBinding>, MembershipSuperRow {

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	override fun inflate(
		layoutInflater: LayoutInflater,
		parent: ViewGroup,
		attachToParent: Boolean,
	): MembershipActionRestoreBinding = MembershipActionRestoreBinding.inflate(layoutInflater, parent, attachToParent)!!

	/**
	 * Restores the store's membership purchase to the account; on success the membership page
	 * reloads.
	 */
	override fun setup(
		membership: MembershipModel?,
		subscription: SubscriptionModel?,
		transaction: TransactionModel?,
	) {
		binding.restoreButton.setOnClickListener {
			if (!InputCoordinator.isClickable) return@setOnClickListener
			// Without a BaseFragmentActivity host there is nothing to restore with, so the tap is
			// dropped.
			val activity = context.asBaseFragmentActivity() ?: return@setOnClickListener
			// The dialogs and the refresh use the activity captured at tap time.
			BillingController.restoreMembership(activity, "restore")
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ response ->
					// As the checkout's processing: only a 2xx answer means the backend booked the purchase.
					if ((response as? ApiModelResponse<*>)?.status in 200..299) {
						// Reached for statuses 200 to 299, such as 204. A 304, or a result that is
						// not an ApiModelResponse, takes the else branch.
						CDialogInfo.showDialog(
							activity,
							title = R.string.settings___membership___success__restore__headline.resToString(activity),
							content = R.string.settings___membership___success__restore__content.resToString(activity),
							buttonText = R.string.component___dialog___action__dismiss.resToString(activity))
						(activity.currentFragment as? MembershipFragment)?.onRefresh()
					} else {
						showRestoreError(activity)
					}
				}, {
					// A failed stream shows the same dialog as a non-2xx answer.
					showRestoreError(activity)
				})
		}
	}

	private fun showRestoreError(context: Context) {
		// An untitled dialog with a fixed message; the error itself is not shown to the user.
		CDialogInfo.showDialog(
			context,
			title = null,
			content = R.string.settings___membership___error___content__restore.resToString(context),
			buttonText = R.string.component___dialog___action__dismiss.resToString(context))
	}
}
