package com.main.models.membership

import android.content.Context
import com.main.enums.BenefitType
import com.main.models.account.MembershipState
import com.main.stores.UserStore

/**
 * One selling point shown by the checkout screens and widgets: texts, icon (drawable id) and the
 * benefit it is about.
 */
data class Benefit(
    val title: String,
    val content: String,
    val icon: Int?,
    val type: BenefitType? = null,
) {
    val isBoostType: Boolean get() = type in BenefitType.boostTypes()

    companion object {
        // The membership benefits a checkout widget may advertise.
        private val membershipBenefits = listOf(
            BenefitType.RelationRx,
            BenefitType.Message,
            BenefitType.Interest,
            BenefitType.Image,
            BenefitType.Undo,
            BenefitType.Search,
            BenefitType.Visibility,
            BenefitType.Ad,
            BenefitType.Badge,
        )

        /** A widget benefit: the widget takes its texts and icon from the type. */
        fun buildBenefit(type: BenefitType, context: Context): Benefit = Benefit("", "", null, type)

        /**
         * The membership benefit to advertise to the current user: the expiry ones while the
         * membership runs out, otherwise a random benefit that applies to the user when a
         * membership checkout is allowed; null when there is nothing to sell.
         */
        fun generateBenefit(context: Context): Benefit? {
            val user = UserStore.instance.user ?: return null
            val membership = user.membership ?: return null
            val type = when {
                membership.membershipState == MembershipState.Expired && membership.is_upgradable -> BenefitType.Expired
                membership.willExpireSoon() && membership.is_upgradable -> BenefitType.ExpireSoon
                membership.canTriggerCheckoutMembership() -> {
                    val restriction = user.restriction
                    membershipBenefits.filter {
                        when (it) {
                            BenefitType.RelationRx -> restriction?.relation_rx_restrict == true
                            BenefitType.Image -> restriction?.images_restrict_from != null
                            else -> true
                        }
                    }.random()
                }
                else -> return null
            }
            return buildBenefit(type, context)
        }
    }
}
