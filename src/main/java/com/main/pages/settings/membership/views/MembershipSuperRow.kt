package com.main.pages.settings.membership.views

import com.main.apis.models.MembershipModel
import com.main.apis.models.SubscriptionModel
import com.main.apis.models.TransactionModel

/**
 * A membership list row; MembershipAdapter hands each row the same membership, subscription and
 * transaction through [setup].
 */
interface MembershipSuperRow {
	fun setup(
		membership: MembershipModel?,
		subscription: SubscriptionModel?,
		transaction: TransactionModel?,
	) {}
}
