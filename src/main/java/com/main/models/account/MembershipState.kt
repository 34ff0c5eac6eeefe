/*
 * Five named membership states, from None through NotUpgradable, with no behavior attached.
 */
package com.main.models.account

enum class MembershipState {
    None,
    Renew,
    Expire,
    Expired,
    NotUpgradable
}
