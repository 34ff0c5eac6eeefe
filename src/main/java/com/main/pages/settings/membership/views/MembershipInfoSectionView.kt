/*
 * Builds the membership info section as title and content lines inside membershipInfoView. setup
 * clears the container, then, for each MembershipInfoItemType, picks that line's content from the
 * membership, the subscription or the transaction, and inflates a line only when the content is
 * non-null. Because the container is rebuilt on each call, setup can be called again with fresh
 * data.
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
import com.main.databinding.MembershipInfoItemViewBinding
import com.main.databinding.MembershipInfoSectionBinding
import com.main.devutilities.extensions.resToString
import com.main.pages.settings.membership.MembershipInfoItemType
import java.text.DateFormat
import com.main.views.bindingviews.FrameLayoutViewBind

class MembershipInfoSectionView : FrameLayoutViewBind<MembershipInfoSectionBinding>, MembershipSuperRow {

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	override fun inflate(
		layoutInflater: LayoutInflater,
		parent: ViewGroup,
		attachToParent: Boolean,
	): MembershipInfoSectionBinding = MembershipInfoSectionBinding.inflate(layoutInflater, parent, attachToParent)!!

	/**
	 * One line per MembershipInfoItemType, in declaration order; a line without content is left
	 * out. The subscription wins over the transaction where both tell the same thing.
	 */
	override fun setup(
		membership: MembershipModel?,
		subscription: SubscriptionModel?,
		transaction: TransactionModel?,
	) {
		// Clearing first keeps a second setup call from adding its lines below the old ones.
		binding.membershipInfoView.removeAllViews()
		MembershipInfoItemType.values().forEach { type ->
			val (title, content) = when (type) {
				// Days left win over the subscription status: with membership_expire_days of 3 the
				// line shows the days-left plural for 3; with no days it shows the subscription's
				// status; with neither there is no line.
				MembershipInfoItemType.Status -> R.string.settings___membership___info___status__title to
					(membership?.membership_expire_days?.let {
						R.plurals.settings___membership___info___status__days_left.resToString(context, it)
					} ?: subscription?.status)
				MembershipInfoItemType.Method -> R.string.settings___membership___info___method__title to
					(subscription?.method_label ?: transaction?.method_label)
				MembershipInfoItemType.Product -> R.string.settings___membership___info___product__title to
					(subscription?.product ?: transaction?.product)?.getDisplayName(context)
				// The first date that is set among renew date, expiry date and past expiry date,
				// formatted in the device locale's default date style.
				MembershipInfoItemType.Date -> R.string.settings___membership___info___date__title to
					(membership?.membership_renew_on ?: membership?.membership_expire_on ?: membership?.membership_expired_on)
						?.let { DateFormat.getDateInstance().format(it) }
			}
			// Only null is skipped; an empty string still produces a line with blank content.
			if (content != null) {
				MembershipInfoItemViewBinding.inflate(LayoutInflater.from(context), binding.membershipInfoView, true)?.apply {
					membershipInfoTitle.text = title.resToString(context)
					membershipInfoContent.text = content
				}
			}
		}
	}
}
