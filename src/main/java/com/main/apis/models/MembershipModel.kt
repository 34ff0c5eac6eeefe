/*
 * Holds one account's membership record as deserialized and derives its state, subscription, ads
 * and checkout flags from the raw fields. The text state is mapped to MembershipState, which
 * hasSubscription then tests.
 */
package com.main.apis.models

import com.main.models.account.MembershipState
import com.main.util.DateAsTextSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class MembershipModel(
	val account_id: Int = 0,
	val is_upgradable: Boolean = false,
	val is_limited: Boolean = false,
	val membership_state: String? = null,
	@Serializable(with = DateAsTextSerializer::class)
	val membership_renew_on: Date? = null,
	@Serializable(with = DateAsTextSerializer::class)
	val membership_expire_on: Date? = null,
	val membership_expire_soon: Boolean? = null,
	val membership_expire_days: Int? = null,
	@Serializable(with = DateAsTextSerializer::class)
	val membership_expired_on: Date? = null,
) {
	// A missing state means the membership cannot be upgraded; an unknown one maps to null.
	val membershipState: MembershipState?
		get() {
			return if (membership_state != null) {
				when (membership_state) {
					"none" -> MembershipState.None
					"renew" -> MembershipState.Renew
					"expire" -> MembershipState.Expire
					"expired" -> MembershipState.Expired
					else -> null
				}
			} else {
				MembershipState.NotUpgradable
			}
		}

	/**
	 * A null membership_expire_soon counts as false.
	 */
	fun willExpireSoon(): Boolean = membership_expire_soon == true

	/**
	 * Only the renew state counts, so an unknown state, which maps to null, gives false.
	 */
	fun hasSubscription(): Boolean = membershipState == MembershipState.Renew

	fun shouldSeeAds(): Boolean = is_limited || !is_upgradable

	/**
	 * Needs both flags, so limited and upgradable makes this and shouldSeeAds both true.
	 */
	fun canTriggerCheckoutMembership(): Boolean = is_limited && is_upgradable
}
