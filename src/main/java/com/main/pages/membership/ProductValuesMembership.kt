/*
 * Chooses the membership-cancel drawable by layout direction.
 */
package com.main.pages.membership

import com.main.R
import com.main.devutilities.RTLHelper

object ProductValuesMembership {
    /**
     * Uses the variant with the _AR suffix when RTLHelper.isRTL() is true. The getter checks again
     * on every read.
     */
    val assetMembershipCancel get() = if (RTLHelper.isRTL()) ASSET_MEMBERSHIP_CANCEL_AR else ASSET_MEMBERSHIP_CANCEL

    private val ASSET_MEMBERSHIP_CANCEL = R.drawable.as_membership_cancel
    private val ASSET_MEMBERSHIP_CANCEL_AR = R.drawable.as_membership_cancel_ar
}
