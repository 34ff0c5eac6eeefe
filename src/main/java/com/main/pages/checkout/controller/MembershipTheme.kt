/*
 * Builds the membership checkout theme with a fixed gradient and button style, choosing its
 * headline from the stored user's membership at the moment the theme is created.
 */
package com.main.pages.checkout.controller

import com.main.R
import com.main.components.Gradient
import com.main.components.buttons.enums.CButtonTheme
import com.main.models.account.MembershipState
import com.main.stores.UserStore

internal class MembershipTheme : CheckoutTheme(
        Gradient(
                R.color.cc_checkout_membership_gradient_start,
                R.color.cc_checkout_membership_gradient_end,
                R.color.cc_checkout_membership_gradient_fallback
        ), CButtonTheme.Gradient,
        headlineRes = run {
            val membership = UserStore.instance.user?.membership

            var headRes = R.string.checkout___checkout__membership___headline

            if (membership != null) {
                // Expiring soon is checked first, so it wins over the expired headline; with no
                // user or membership the default headline stays.
                if (membership.willExpireSoon()) {
                    headRes = R.string.checkout___checkout__membership___headline__expire__soon
                } else if (membership.membershipState == MembershipState.Expired) {
                    headRes = R.string.checkout___checkout__membership___headline__expire__expired
                }
            }

            headRes
        }, R.string.checkout___checkout__membership___action__confirm, true)
