/*
 * Drives the membership checkout: it decides which benefits are shown, loads the membership
 * products from the billing store, and runs the purchase through the Play Billing client. Products
 * come from the store's cached "membership" entries, or from a preload when those entries are
 * missing or incomplete. A purchase goes through purchaseProduct, which fetches product details,
 * picks the offer matching the plan and reads the current subscription; the private
 * purchaseProduct then blocks purchases owned by another account, may run a restore first, and
 * hands off to startPurchaseFlow. Every failure path shows an error dialog and clears the checkout
 * fragment's loading state.
 */
package com.main.pages.checkout.controller.membership

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.main.activities.BaseFragmentActivity
import com.main.apis.client.ApiModelResponse
import com.main.apis.models.ProductModel
import com.main.controllers.BillingController
import com.main.controllers.billing.BillingProductType
import com.main.controllers.billing.responseName
import com.main.devutilities.extensions.nonBlank
import com.main.devutilities.tracking.BaseTracker
import com.main.di.AppModule
import com.main.enums.BenefitType
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.checkout.controller.CheckoutController
import com.main.pages.checkout.controller.CheckoutProduct
import com.main.pages.checkout.controller.CheckoutTheme
import com.main.pages.checkout.controller.MembershipTheme
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.threads.AppIO
import com.main.util.CheckoutDialogs
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class MembershipController(theme: CheckoutTheme) : CheckoutController(theme) {
    /**
     * Holds the single restore request in flight; a new restore disposes the previous one, and
     * both result paths set it back to null.
     */
    private var restoreDisposable: Disposable? = null

    override val trackingPrefix = "checkout_membership"

    override val benefits = arrayListOf(
            BenefitType.Message,
            BenefitType.Interest,
            BenefitType.Image,
            BenefitType.Undo,
            BenefitType.Search,
            BenefitType.Visibility,
            BenefitType.Ad,
            BenefitType.Badge
    )

    init {
        val user = UserStore.instance.user
        val userRestrict = user?.restriction
        if (userRestrict != null && !userRestrict.relation_rx_restrict) {
            benefits.remove(BenefitType.RelationRx)
        }
        // Image is also removed when there is no user or no restriction, because the safe call
        // then yields null.
        if (userRestrict?.images_restrict_from == null) {
            benefits.remove(BenefitType.Image)
        }
    }

    override fun initialiseProducts(): Single<Array<CheckoutProduct>> {
        return Single.create { emitter ->
            val billingStore = AppModule.instance.billingStore

            fun onComplete(models: List<ProductModel>) {
                // Builds the controller's products from the models and emits them, so callers
                // receive the products only after this has run.
                initialiseMembershipProducts(models.toTypedArray())
                emitter.onSuccess(products)
            }

            fun onError() {
                emitter.onError(ExceptionInInitializerError("Failed to initialise membership products"))
            }

            // Skip preloading when every active product already has its store details
            val activeProducts = billingStore.activeProducts("membership")
            if (activeProducts.isNotEmpty() && activeProducts.all { it.hasStoreDetails }) {
                onComplete(activeProducts)
                return@create
            }
            // Only completion and error matter; emitted items are ignored, and the store is read
            // again once loading finishes.
            BillingController.preloadMemberships()
                    .subscribeOn(AppIO.scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {},
                            { onError() },
                            {
                                val loadedProducts = billingStore.activeProducts("membership")
                                // A preload that completes but leaves no active membership
                                // products is treated as a failure.
                                if (loadedProducts.isNotEmpty()) {
                                    onComplete(loadedProducts)
                                } else {
                                    onError()
                                }
                            }
                    )
        }
    }

    override fun purchaseProduct(activity: BaseFragmentActivity<*>, product: CheckoutProduct) {
        val client = activity.billingClientLifecycle.billingClient

        // Without a billing client or a store product id there is nothing to buy, so the user sees
        // the generic error.
        if (client == null) {
            showError(activity)
            return
        }
        val productID = product.storeProductId ?: run {
            showError(activity)
            return
        }

        BillingController.getProductDetails(productID, BillingProductType.Membership) { productDetails ->
            if (productDetails == null) {
                showError(activity)
                return@getProductDetails
            }

            // The offer is the one whose base plan id equals the product's plan id; a missing or
            // blank offer token falls through to the error below.
            val selectedOfferToken = productDetails.subscriptionOfferDetails
                    ?.firstOrNull { it.basePlanId == product.storePlanId }
                    ?.offerToken
                    ?.nonBlank
            if (selectedOfferToken != null) {
                val queryParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                // Only the first subscription purchase is used, and it counts as the user's active
                // subscription.
                client.queryPurchasesAsync(queryParams) { _, purchases ->
                    purchaseProduct(activity, client, productDetails, selectedOfferToken, purchases.firstOrNull())
                }
                return@getProductDetails
            }
            showError(activity)
        }
    }

    /**
     * Both the dialog and the loading reset are posted to the UI thread, so this can be called
     * from inside billing callbacks.
     */
    private fun showError(activity: BaseFragmentActivity<*>) {
        activity.runOnUiThread { CheckoutDialogs.showErrorGenericPurchaseFailed(activity) }
        (activity.currentFragment as? CheckoutFragment)?.let { fragment ->
            fragment.view?.post { fragment.setLoading(false) }
        }
    }

    private fun purchaseProduct(activity: BaseFragmentActivity<*>, client: BillingClient, productDetails: ProductDetails, selectedOfferToken: String, activeSubscriptions: Purchase?) {
        // Any existing subscription purchase makes this an upgrade, even when it is for the same
        // product.
        val isUpgrade = activeSubscriptions != null
        try {
            val obfuscatedAccountId = activeSubscriptions?.accountIdentifiers?.obfuscatedAccountId?.nonBlank()
            // A purchase counts as another user's only when it carries a non-blank account id that
            // differs from the current user id. For example, id "42" on the purchase with user id
            // 7 blocks the purchase, while a purchase with no id passes.
            val isWrongAccount = obfuscatedAccountId != null
                    && obfuscatedAccountId != UserAuthStore.instance.userId.toString()
            if (isUpgrade && isWrongAccount) {
                activity.runOnUiThread { CheckoutDialogs.showErrorProductOwnedByOtherUser(activity) }
                (activity.currentFragment as? CheckoutFragment)?.let { fragment ->
                    fragment.view?.post { fragment.setLoading(false) }
                }
                return
            }
            // If the user is marked as limited, restore the membership before purchasing.
            val user = UserStore.instance.user
            // With an active subscription and a limited membership, the restore runs first. The
            // purchase resumes only if the callback allows it; otherwise the flow ends with the
            // restore's own dialog.
            if (isUpgrade && user?.membership?.is_limited == true) {
                restorePurchases(activity) { continuePurchase ->
                    if (continuePurchase) {
                        // Continue with purchase flow
                        startPurchaseFlow(activity, client, productDetails, selectedOfferToken, activeSubscriptions)
                    }
                }
                return
            }
            // Continue with purchase flow
            startPurchaseFlow(activity, client, productDetails, selectedOfferToken, activeSubscriptions)
        } catch (error: Throwable) {
            BaseTracker.trackCaughtException(error)
            (activity.currentFragment as? CheckoutFragment)?.let { fragment ->
                fragment.view?.post { fragment.setLoading(false) }
            }
            activity.runOnUiThread { CheckoutDialogs.showErrorGenericPurchaseFailed(activity) }
        }
    }

    private fun restorePurchases(activity: BaseFragmentActivity<*>, callback: (continuePurchase: Boolean) -> Unit) {
        restoreDisposable?.dispose()
        // Sends the restore with the "duplicate" reason. A 201 or 403 response stops the purchase,
        // any other status continues it, and a failed request also continues the purchase.
        restoreDisposable = BillingController.restoreMembership(activity, "duplicate").cast(ApiModelResponse::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            restoreDisposable = null
                            // The purchase only continues when the restore neither succeeded nor was rejected
                            var continuePurchase = false
                            when (it.status) {
                                201 -> { // success
                                    CheckoutDialogs.showRestorePurchaseSuccess(activity)
                                }
                                403 -> {
                                    CheckoutDialogs.showApiError(activity, it.errorBody)
                                }
                                else -> {
                                    continuePurchase = true
                                }
                            }
                            callback(continuePurchase)
                        },
                        {
                            restoreDisposable = null
                            callback(true)
                        }
                )
    }

    /**
     * Loading is cleared before the billing sheet opens, so the checkout screen is usable again
     * when the sheet closes.
     */
    private fun startPurchaseFlow(activity: BaseFragmentActivity<*>, client: BillingClient, productDetails: ProductDetails, selectedOfferToken: String, activeSubscriptions: Purchase?) {
        (activity.currentFragment as? CheckoutFragment)?.let { fragment ->
            fragment.view?.post { fragment.setLoading(false) }
        }

        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(selectedOfferToken)
                .build()
        // The current user id is attached to the purchase, which is the value the wrong-account
        // check compares against on later purchases.
        val builder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .setObfuscatedAccountId(UserAuthStore.instance.userId.toString())
        // Switching from another subscription product replaces the active purchase
        if (activeSubscriptions != null && !activeSubscriptions.products.contains(productDetails.productId)) {
            builder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(activeSubscriptions.purchaseToken)
                            .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITHOUT_PRORATION)
                            .build()
            )
        }
        // The billing type is set before the flow starts.
        BillingController.setBillingType("membership")
        BaseTracker.didStartCheckout()
        // The launch result is only tracked; a failed launch shows no dialog here.
        val responseCode = client.launchBillingFlow(activity, builder.build())
        BaseTracker.trackBillingLaunch(responseCode.responseName)
    }

    companion object {
        fun buildController(): CheckoutController {
            return MembershipController(MembershipTheme())
        }
    }
}
