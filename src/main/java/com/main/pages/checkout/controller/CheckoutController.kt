/*
 * Base for checkout flows: a subclass supplies benefits, a tracking prefix and product loading.
 * Shared code turns store product models into checkout products, marks the two best discounts for
 * promotion and sends tracking events under the subclass's prefix. One of the initialise methods
 * must fill products before it is read.
 */
package com.main.pages.checkout.controller

import com.main.activities.BaseFragmentActivity
import com.main.apis.models.AccountModel
import com.main.apis.models.ProductModel
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.BenefitType
import com.main.pages.checkout.controller.boost.BoostProduct
import com.main.pages.checkout.controller.membership.MembershipProduct
import io.reactivex.rxjava3.core.Single

abstract class CheckoutController(val theme: CheckoutTheme) {

    //region ChildValues
    abstract val trackingPrefix: String

    abstract val benefits: ArrayList<BenefitType>
    lateinit var products: Array<CheckoutProduct>
        internal set
    //endregion

    //region Initialisation
    abstract fun initialiseProducts(): Single<Array<CheckoutProduct>>?

    private fun setProductsPromote(highestDiscount: Pair<Int?, Float>, secondHighestDiscount: Pair<Int?, Float>) {
        // Indexes refer to the sorted products array; rank 2 marks the best discount and 1 the
        // runner-up.
        highestDiscount.first?.let {
            products[it].promoteRank = 2
        }
        secondHighestDiscount.first?.let {
            products[it].promoteRank = 1
        }
    }

    fun initialiseBoostProducts(boosts: Array<ProductModel>) {
        var maxPricePerQuantity = 0f
        if (boosts.size > 1) {
            boosts.sortWith { a, b ->
                maxPricePerQuantity = Math.max(maxPricePerQuantity, b.price / b.quantity)
                maxPricePerQuantity = Math.max(maxPricePerQuantity, a.price / a.quantity)
                // Arguments are swapped so larger quantities sort first, e.g. quantities 1, 6, 3
                // become 6, 3, 1.
                return@sortWith b.quantity.compareTo(a.quantity)
            }
        }

        var highestDiscount = Pair<Int?, Float>(null, 0f)
        var secondHighestDiscount = Pair<Int?, Float>(null, 0f)

        products = boosts.mapIndexed { index, p ->

            val product = BoostProduct(p, maxPricePerQuantity)
            // A new leader pushes the old one to second place; only discounts above 0 are ranked,
            // and ties keep the earlier index. E.g. discounts 0.4, 0.2, 0.3 end with index 0
            // highest and index 2 second.
            if (product.discount > highestDiscount.second) {
                secondHighestDiscount = highestDiscount
                highestDiscount = Pair(index, product.discount)
            } else if (product.discount > secondHighestDiscount.second) {
                secondHighestDiscount = Pair(index, product.discount)
            }

            return@mapIndexed product
        }.toTypedArray()

        setProductsPromote(highestDiscount, secondHighestDiscount)
    }

    fun initialiseMembershipProducts(memberships: Array<ProductModel>) {
        var maxMonthlyCost = 0f
        if (memberships.size > 1) {
            // Same scheme as for boosts: descending quantity, with the highest monthly cost found
            // during the comparisons.
            memberships.sortWith { a, b ->
                maxMonthlyCost = Math.max(maxMonthlyCost, b.price / b.quantity)
                maxMonthlyCost = Math.max(maxMonthlyCost, a.price / a.quantity)
                return@sortWith b.quantity.compareTo(a.quantity)
            }
        }

        var highestDiscount = Pair<Int?, Float>(null, 0f)
        var secondHighestDiscount = Pair<Int?, Float>(null, 0f)

        products = memberships.mapIndexed { index, p ->

            val product = MembershipProduct(p, maxMonthlyCost)
            if (product.discount > highestDiscount.second) {
                secondHighestDiscount = highestDiscount
                highestDiscount = Pair(index, product.discount)
            } else if (product.discount > secondHighestDiscount.second) {
                secondHighestDiscount = Pair(index, product.discount)
            }

            return@mapIndexed product
        }.toTypedArray()

        setProductsPromote(highestDiscount, secondHighestDiscount)
    }

    /**
     * Reading the lateinit products before an initialise method has run throws, so callers check
     * this first.
     */
    val isProductsInitialised: Boolean
        get() = ::products.isInitialized
    //endregion

    //region Purchasing
    abstract open fun purchaseProduct(activity: BaseFragmentActivity<*>, product: CheckoutProduct)
    //endregion

    //region Tracking
    fun trackTriggerEvent(account: AccountModel?, benefitType: BenefitType?, javaClass: Class<*>?, fromWidget: Boolean?) {
        BaseTracker.trackTriggerEvent(trackingPrefix, account, benefitType, javaClass, fromWidget)
    }

    fun trackProductSelectEvent() {
        BaseTracker.trackEvent(trackingPrefix + "_product_select")
    }

    fun trackPageDuration(time: Float) {
        BaseTracker.trackTimedViewEvent(trackingPrefix, time)
    }

    fun trackBenefitEvent() {
        BaseTracker.trackEvent(trackingPrefix + "_benefit_change_manually")
    }

    fun trackCheckoutProductChosenEvent(action: String, product: CheckoutProduct?) {
        // A missing product is written as null, e.g. prefix p and action a give
        // p_continue_product_null_action_a.
        BaseTracker.trackEvent(trackingPrefix + "_continue_product_" + (product?.identifier ?: "null") + "_action_" + action)
    }
    //endregion
}
