/*
 * Supplies the membership-specific texts for a checkout product: a month-based quantity unit, a
 * monthly price line for plans longer than one month, and a promotion label for rank 1 or rank 2.
 */
package com.main.pages.checkout.controller.membership

import android.content.Context
import com.main.R
import com.main.apis.models.ProductModel
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.checkout.controller.CheckoutProduct

class MembershipProduct(membership: ProductModel, maxMonthlyCost: Float): CheckoutProduct(membership, maxMonthlyCost) {

    override fun getQuantityUnitText(context: Context) =
            R.plurals.library___datetime___month__no__count.resToStringNN(context, quantity)

    override fun getPricePerQuantityText(context: Context): String {
        val monthlyPrice = localisedPriceMonthly
        // A 6-month plan formats its per-month price into the string; a 1-month plan returns a
        // single space instead.
        return if (quantity > 1) {
            val res = R.string.checkout___checkout__membership___product__price_per_quantity.resToStringNN(context)
            res.format(monthlyPrice)
        } else {
            " "
        }
    }

    /**
     * Ranks other than 1 and 2 get no promotion label.
     */
    override fun getPromoteText(context: Context) = when(promoteRank) {
        1 -> R.string.checkout___checkout__membership___product__promote__popular.resToStringNN(context)
        2 -> R.string.checkout___checkout__membership___product__promote__value.resToStringNN(context)
        else -> null
    }
}
