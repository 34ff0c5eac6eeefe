/*
 * Supplies the boost variant of checkout: it loads the boost products and runs the Google Play
 * purchase for the one chosen. initialiseProducts emits the product array. It uses the billing
 * store's cached "boost" products when they qualify, and otherwise reads them once
 * BillingController.preloadBoosts completes. purchaseProduct resolves the ProductDetails and
 * queries existing in-app purchases, then either restores through consumeBoost first or goes
 * straight to startPurchaseFlow. consumeDisposable is the only mutable state and holds at most one
 * pending restore call.
 */
package com.main.pages.checkout.controller.boost

import com.main.activities.BaseFragmentActivity
import com.main.apis.client.ApiModelResponse
import com.main.apis.models.ProductModel
import com.main.controllers.BillingController
import com.main.controllers.billing.BillingProductType
import com.main.controllers.billing.responseName
import com.main.devutilities.tracking.BaseTracker
import com.main.di.AppModule
import com.main.enums.BenefitType
import com.main.pages.checkout.controller.BoostTheme
import com.main.pages.checkout.controller.CheckoutController
import com.main.pages.checkout.controller.CheckoutProduct
import com.main.pages.checkout.controller.CheckoutTheme
import com.main.stores.UserAuthStore
import com.main.threads.AppIO
import com.main.util.CheckoutDialogs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

class BoostController(
    theme: CheckoutTheme
) : CheckoutController(theme) {

    companion object {
        /**
         * Factory that pairs this controller with a BoostTheme and returns it as the base
         * CheckoutController type.
         */
        fun buildController(): CheckoutController {
            return BoostController(BoostTheme())
        }
    }

    override val trackingPrefix: String = "checkout_boost"

    override val benefits: ArrayList<BenefitType> = arrayListOf(
        BenefitType.BoostGeneral,
        BenefitType.BoostExplore,
        BenefitType.BoostDiscover,
        BenefitType.BoostSearch,
    )

    /**
     * The Single signals exactly once, either success or error. onComplete runs
     * initialiseBoostProducts with the models before emitting the inherited products array, so
     * subscribers see it already filled.
     */
    override fun initialiseProducts(): Single<Array<CheckoutProduct>> {
        return Single.create { emitter ->
            fun onComplete(boosts: List<ProductModel>) {
                initialiseBoostProducts(boosts.toTypedArray())
                emitter.onSuccess(products)
            }

            fun onError() {
                emitter.onError(ExceptionInInitializerError("Failed to initialise boost products"))
            }

            val billingStore = AppModule.instance.billingStore
            val boosts = billingStore.activeProducts("boost")

            // Cached boosts are only used when every one of them has its store details loaded
            if (boosts.isNotEmpty() && boosts.all { it.hasStoreDetails }) {
                onComplete(boosts)
            } else {
                // On a cache miss the preload runs on the IO scheduler and its outcome is handled
                // on the main thread. Items it emits are ignored; only completion or error
                // matters.
                BillingController.preloadBoosts()
                    .subscribeOn(AppIO.scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { },
                        { onError() },
                        {
                            // The store is read again after the preload rather than using emitted
                            // values. A successful preload that still leaves zero active "boost"
                            // products errors the Single.
                            val loadedBoosts = billingStore.activeProducts("boost")
                            if (loadedBoosts.isNotEmpty()) {
                                onComplete(loadedBoosts)
                            } else {
                                onError()
                            }
                        },
                    )
            }
        }
    }

    override fun purchaseProduct(
        activity: BaseFragmentActivity<*>,
        product: CheckoutProduct,
    ) {
        // Every early failure path below shows the generic purchase-failed dialog on the UI thread
        // and starts no purchase.
        val billingClient = activity.billingClientLifecycle.billingClient

        if (billingClient == null) {
            activity.runOnUiThread {
                CheckoutDialogs.showErrorGenericPurchaseFailed(activity)
            }
            return
        }

        val storeProductId = product.storeProductId
        if (storeProductId == null) {
            activity.runOnUiThread {
                CheckoutDialogs.showErrorGenericPurchaseFailed(activity)
            }
            return
        }

        // Details are looked up by store id as a Boost product type. A null result ends in the
        // same generic failure dialog.
        BillingController.getProductDetails(
            storeProductId,
            BillingProductType.Boost,
        ) { productDetails ->
            if (productDetails == null) {
                activity.runOnUiThread {
                    CheckoutDialogs.showErrorGenericPurchaseFailed(activity)
                }
            } else {
                // Errors thrown while building the query or registering queryPurchasesAsync are
                // tracked and then shown as the generic purchase failure.
                try {
                    val queryParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                    // An existing in-app purchase is restored before a new purchase flow starts
                    billingClient.queryPurchasesAsync(queryParams) { _, purchases ->
                        if (purchases.firstOrNull() != null) {
                            // Any non-empty purchase list routes here; the individual purchases
                            // are not inspected.
                            consumeBoost(
                                activity,
                                productDetails,
                                billingClient,
                            )
                        } else {
                            startPurchaseFlow(
                                activity,
                                productDetails,
                                billingClient,
                            )
                        }
                    }
                } catch (e: Throwable) {
                    BaseTracker.trackCaughtException(e)
                    activity.runOnUiThread {
                        CheckoutDialogs.showErrorGenericPurchaseFailed(activity)
                    }
                }
            }
        }
    }

    /**
     * Holds the in-flight restore subscription. It is reset to null on both success and error.
     */
    private var consumeDisposable: Disposable? = null

    private fun consumeBoost(
        activity: BaseFragmentActivity<*>,
        productDetails: ProductDetails,
        billingClient: BillingClient,
    ) {
        // Disposing first means a repeated consumeBoost call cancels the earlier restore, so only
        // the latest response drives the flow.
        consumeDisposable?.dispose()
        consumeDisposable = BillingController.restoreBoost(activity, "consume").cast(ApiModelResponse::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiModelResponse<*> ->
                consumeDisposable = null
                // Status 200 continues into a new purchase, and 201 shows the restore-success
                // dialog and stops. Any other status shows the API error body, while a stream
                // error only clears the disposable and shows nothing.
                when (response.status) {
                    200 -> startPurchaseFlow(
                        activity,
                        productDetails,
                        billingClient,
                    )
                    201 -> CheckoutDialogs.showRestorePurchaseSuccess(activity)
                    else -> CheckoutDialogs.showApiError(activity, response.errorBody)
                }
            }, { consumeDisposable = null })
    }

    private fun startPurchaseFlow(
        activity: BaseFragmentActivity<*>,
        productDetails: ProductDetails,
        billingClient: BillingClient,
    ) {
        val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        paramsBuilder.setProductDetails(productDetails)
        // The offer token is set only when one-time offer details and their token both exist;
        // otherwise the params carry just the product details.
        if (productDetails.oneTimePurchaseOfferDetails != null) {
            val offerToken = productDetails.oneTimePurchaseOfferDetails!!.offerToken
            if (offerToken != null) {
                paramsBuilder.setOfferToken(offerToken)
            }
        }

        val productParamsList = listOf(paramsBuilder.build())

        val flowParamsBuilder = BillingFlowParams.newBuilder()
        flowParamsBuilder.setProductDetailsParamsList(ArrayList(productParamsList))
        // The current user's id, as a string, is attached to the billing flow as the account id.
        flowParamsBuilder.setObfuscatedAccountId(UserAuthStore.instance.userId.toString())

        // The billing type and checkout-start tracking are recorded before the flow is launched.
        BillingController.setBillingType("boost")

        BaseTracker.didStartCheckout()

        val result = billingClient.launchBillingFlow(activity, flowParamsBuilder.build())
        // Only the launch response name is tracked here; this method does not handle the purchase
        // result.
        BaseTracker.trackBillingLaunch(result.responseName)
    }

}
