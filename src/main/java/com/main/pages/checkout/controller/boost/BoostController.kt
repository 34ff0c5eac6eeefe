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
import unnamed.BillingClient
import unnamed.ConsumerObserver
import unnamed.DefaultCallbacks
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.FlowParamsBuilder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.Preconditions
import unnamed.ProductParams
import unnamed.ProductParamsBuilder
import unnamed.PurchaseQueryBuilder
import unnamed.Single
import unnamed.SingleCreate
import unnamed.SingleEmitter
import unnamed.UpdateParamsBuilder
import unnamed.ViewHolderTarget

/**
 * Checkout controller for boost products, tracked under the "checkout_boost" prefix.
 */
class BoostController(
    theme: CheckoutTheme
) : CheckoutController(theme) {

    companion object {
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
     * Emits the product array once; fails with an error when no active boost products can be
     * loaded.
     */
    override fun initialiseProducts(): Single<Array<CheckoutProduct>> {
        return SingleCreate({ emitter: SingleEmitter<Array<CheckoutProduct>> ->
            fun onComplete(boosts: List<ProductModel>) {
                initialiseBoostProducts(boosts.toTypedArray())
                // The boosts are initialised first, because the emitted value is the controller's
                // products.
                emitter.onSuccess(products)
            }

            fun onError() {
                emitter.onError(ExceptionInInitializerError("Failed to initialise boost products"))
            }

            val billingStore = AppModule.getInstance().billingStore
            val boosts = billingStore.activeProducts("boost")

            // Cached boosts are only used when every one of them has its store details loaded
            if (boosts.isNotEmpty() && boosts.all { it.hasStoreDetails }) {
                onComplete(boosts)
            } else {
                // Preloading runs on the IO scheduler; its results are handled on the main thread.
                BillingController.preloadBoosts()
                    .subscribeOn(AppIO.scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ConsumerObserver(
                            { },
                            { onError() },
                            {
                                // The store is read again after preloading; an empty list is still
                                // reported as an error.
                                val loadedBoosts = billingStore.activeProducts("boost")
                                if (loadedBoosts.isNotEmpty()) {
                                    onComplete(loadedBoosts)
                                } else {
                                    onError()
                                }
                            },
                            DefaultCallbacks.EMPTY_CONSUMER,
                        )
                    )
            }
        }, 1)
    }

    /**
     * Each missing prerequisite (no billing client, no store product id, no product details) shows
     * the generic purchase-failed dialog on the UI thread and starts no purchase.
     */
    override fun purchaseProduct(
        activity: BaseFragmentActivity<*>,
        product: CheckoutProduct,
    ) {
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

        BillingController.getProductDetails(
            storeProductId,
            BillingProductType.Boost,
        ) { productDetails ->
            if (productDetails == null) {
                activity.runOnUiThread {
                    CheckoutDialogs.showErrorGenericPurchaseFailed(activity)
                }
            } else {
                try {
                    val queryBuilder = PurchaseQueryBuilder(2)
                    queryBuilder.productType = "inapp"
                    // An existing in-app purchase is restored before a new purchase flow starts
                    billingClient.queryPurchases(queryBuilder.build()) { _, purchases ->
                        if (purchases.firstOrNull() != null) {
                            // Only whether any purchase exists is checked; consuming it decides
                            // whether a new purchase flow follows.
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
                    // Exceptions thrown while building or starting the query are tracked and shown
                    // as a generic purchase failure.
                    BaseTracker.trackCaughtException(e)
                    activity.runOnUiThread {
                        CheckoutDialogs.showErrorGenericPurchaseFailed(activity)
                    }
                }
            }
        }
    }

    /**
     * The in-flight consume request, kept so that a later call can cancel it.
     */
    private var consumeDisposable: Disposable? = null

    private fun consumeBoost(
        activity: BaseFragmentActivity<*>,
        productDetails: ViewHolderTarget,
        billingClient: BillingClient,
    ) {
        // Any earlier consume request is cancelled, so only one response can start a purchase
        // flow.
        consumeDisposable?.dispose()
        val observer = ConsumerObserver(
            { response: ApiModelResponse<*> ->
                consumeDisposable = null
                // 200 continues to a new purchase, 201 reports a restored purchase without buying
                // again, and any other status shows the API error body.
                when (response.status) {
                    200 -> startPurchaseFlow(
                        activity,
                        productDetails,
                        billingClient,
                    )
                    201 -> CheckoutDialogs.showRestorePurchaseSuccess(activity)
                    else -> CheckoutDialogs.showApiError(activity, response.errorBody)
                }
            },
            { consumeDisposable = null },
            DefaultCallbacks.EMPTY_ACTION,
            DefaultCallbacks.EMPTY_CONSUMER,
        )
        BillingController.restoreBoost(activity, "consume")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // Stored after subscribing so that the next consumeBoost can dispose it.
        consumeDisposable = observer
    }

    private fun startPurchaseFlow(
        activity: BaseFragmentActivity<*>,
        productDetails: ViewHolderTarget,
        billingClient: BillingClient,
    ) {
        val paramsBuilder = ProductParamsBuilder(5, false)
        paramsBuilder.productDetails = productDetails
        // The offer token is set only when the product has a one-time offer with a token;
        // otherwise the params carry no token.
        if (productDetails.oneTimeOfferDetails != null) {
            val offerToken = productDetails.oneTimeOfferDetails!!.offerToken
            if (offerToken != null) {
                paramsBuilder.offerToken = offerToken
            }
        }

        if (paramsBuilder.productDetails != null) {
            val productParamsList = listOf(ProductParams(paramsBuilder))

            val flowParamsBuilder = FlowParamsBuilder(4)
            val updateParams = UpdateParamsBuilder()
            updateParams.mode = 0
            updateParams.enabled = true
            flowParamsBuilder.updateParams = updateParams
            flowParamsBuilder.productParamsList = ArrayList(productParamsList)
            // The purchase is tagged with the current user's id as its account id.
            flowParamsBuilder.accountId = UserAuthStore.getInstance().userId.toString()

            // Set before the billing flow launches, so the type is already in place when the
            // purchase result arrives.
            BillingController.setBillingType("boost")

            BaseTracker.didStartCheckout()

            val result = billingClient.launchBillingFlow(activity, flowParamsBuilder.build())
            // A failed launch is only tracked here; no dialog is shown.
            BaseTracker.trackBillingLaunch(result.responseName)
        } else {
            Preconditions.fail("ProductDetails is required for constructing ProductDetailsParams.")
        }
    }

}
