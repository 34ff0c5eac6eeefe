/*
 * Wraps a store product model with the figures a checkout page shows: price and currency
 * preferring store values, a discount against the highest per-unit cost, a promotion rank and
 * localised texts.
 */
package com.main.pages.checkout.controller

import android.content.Context
import com.main.R
import com.main.apis.models.ProductModel
import com.main.devutilities.Converter
import com.main.devutilities.Fonts
import com.main.devutilities.extensions.formatNumber
import com.main.devutilities.extensions.resToStringNN
import kotlin.math.floor
import kotlin.math.roundToInt

abstract class CheckoutProduct(private val product: ProductModel, maxMonthlyCost: Float) {

    val identifier: String? = product.id

    /**
     * The store price is scaled down by 1,000,000, e.g. 4990000 becomes 4.99; without one the
     * model price is used.
     */
    private val price: Float = product.storePrice?.div(1000000f) ?: product.price
    private val currencyCode: String = product.storeCurrency ?: product.currency
    val quantity: Int = product.quantity

    val storeProductId: String = product.provider_id.orEmpty()
    val storePlanId: String = product.provider_plan_id.orEmpty()

    /**
     * Uses the model price, not the store price; e.g. price 24 for quantity 3 against a maximum of
     * 10 gives 0.2.
     */
    val discount: Float = 1f - (product.price / product.quantity) / maxMonthlyCost
    var promoteRank: Int = 0

    abstract fun getQuantityUnitText(context: Context): String
    abstract fun getPricePerQuantityText(context: Context): String
    abstract fun getPromoteText(context: Context): String?
    fun getDiscountText(context: Context): String? {
        if (discount > 0) {
            // Only positive discounts get text, rounded to a whole percent, e.g. 0.254 shows as
            // 25.
            return String.format(R.string.checkout___checkout__membership___product__discount.resToStringNN(context), discount.times(100f).roundToInt().formatNumber(), Fonts.percentage)
        }
        return null
    }

    val localisedPriceMonthly: String
        get() = Converter.getLocalizedPrice(floor(price / quantity), currencyCode).orEmpty()

    val priceTotalText: String
        get() {
            return Converter.getLocalizedPrice(price, currencyCode).orEmpty()
        }
    val quantityText: String
        get() {
            return quantity.formatNumber()
        }
}
