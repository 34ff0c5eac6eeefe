/*
 * Provides the boost-specific texts for a checkout product, built from the inherited quantity,
 * localisedPriceMonthly and promoteRank. The unit label is pluralised by quantity, a per-quantity
 * price line appears only for multi-boost bundles, and a promote label is picked by rank.
 */
package com.main.pages.checkout.controller.boost

import android.content.Context
import com.main.R
import com.main.apis.models.ProductModel
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.checkout.controller.CheckoutProduct

class BoostProduct(
    boost: ProductModel,
    maxPricePerQuantity: Float
) : CheckoutProduct(
    boost,
    maxPricePerQuantity
) {
    override fun getQuantityUnitText(context: Context): String {
        return R.plurals.checkout___checkout__boost___product__unit.resToStringNN(
            context,
            quantity
        )
    }

    override fun getPricePerQuantityText(context: Context): String {
        val priceMonthly = localisedPriceMonthly
        // For quantity 3, the format string receives localisedPriceMonthly. A quantity of 1 or
        // less returns a single space rather than a price line.
        return if (quantity > 1) {
            String.format(
                R.string.checkout___checkout__boost___product__price_per_quantity.resToStringNN(
                    context
                ),
                priceMonthly
            )
        } else " "
    }

    override fun getPromoteText(context: Context): String? {
        // Rank 1 gets the popular label and rank 2 the value label. Any other rank, including 0,
        // yields null.
        return when (promoteRank) {
            1 -> R.string.checkout___checkout__boost___product__promote__popular.resToStringNN(
                context
            )
            2 -> R.string.checkout___checkout__boost___product__promote__value.resToStringNN(
                context
            )
            else -> null
        }
    }

}
