/*
 * Turns server membership fields into checks for checkout, ads and subscription, with
 * getMembershipState mapping the raw state string to an enum.
 */
package com.main.models.account

import io.realm.RealmObject
import java.util.Date

open class Membership : RealmObject() {
    open var account_id: Int = 0
    open var membership_state: String? = null
    open var membership_expire_days: Int? = null
    open var membership_expire_soon: Boolean? = null
    open var membership_expire_on: Date? = null
    open var membership_expired_on: Date? = null
    open var membership_renew_on: Date? = null
    open var is_upgradable: Boolean = false
    open var is_limited: Boolean = false

    fun canTriggerCheckoutMembership(): Boolean {
        // Checkout needs both flags; a limited but non-upgradable membership gives false.
        return is_limited && is_upgradable
    }

    fun willExpireSoon(): Boolean {
        return membership_expire_soon == true
    }

    fun hasSubscription(): Boolean {
        return getMembershipState() == MembershipState.Renew
    }

    fun shouldSeeAdds(): Boolean {
        // With is_limited false and is_upgradable true this returns false; every other combination
        // returns true.
        return is_limited || !is_upgradable
    }

    fun getMembershipState(): MembershipState? {
        // A null state maps to NotUpgradable, while an unrecognised string returns null, which
        // hasSubscription treats as no subscription.
        return when (membership_state) {
            "expired" -> MembershipState.Expired
            "expire" -> MembershipState.Expire
            "none" -> MembershipState.None
            "renew" -> MembershipState.Renew
            null -> MembershipState.NotUpgradable
            else -> {
                return null
            }
        }
    }
}
