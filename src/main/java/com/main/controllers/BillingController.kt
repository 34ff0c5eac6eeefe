package com.main.controllers

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.main.activities.BaseFragmentActivity
import com.main.controllers.billing.BillingProductType
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.completeOnAuthError
import com.main.devutilities.tracking.BaseTracker
import com.main.di.AppModule
import com.main.exceptions.InAppBillingNotSetupException
import com.main.exceptions.NoPurchaseException
import com.main.extensions.BuildConfigExt
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.checkout.ProcessingFragment
import com.main.pages.debugmenu.controllers.DebugFlags
import com.main.stores.UserStore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.chromium.net.NetworkException
import org.joda.time.DateTime

object BillingController {
    var setupResult: BillingResult? = null
    private var billingType: String? = null

    fun getBillingType() = billingType

    fun setBillingType(type: String?) {
        billingType = type
    }

    private val cachedProductDetails = LinkedHashMap<String, ProductDetails>()

    private var membershipRelatedLastRun: DateTime? = null

    suspend fun acknowledgePurchase(billingClient: BillingClient, purchase: Purchase) {
        withContext(Dispatchers.IO) {
            // Pending purchases and purchases that are already acknowledged are skipped.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.acknowledgePurchase(params)
            }
        }
    }

    suspend fun consumePurchase(billingClient: BillingClient, purchase: Purchase) {
        withContext(Dispatchers.IO) {
            // Only purchased items are consumed. Consuming a one-time product lets it be bought
            // again.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val params = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.consumePurchase(params)
            }
        }
    }

    fun getProductDetails(productId: String, type: BillingProductType, callback: (ProductDetails?) -> Unit) {
        // Only OK query results fill the cache, so a product is served from memory once any query
        // has returned it.
        val cached = cachedProductDetails[productId]
        if (cached != null) {
            callback(cached)
            return
        }
        val productType = when (type) {
            BillingProductType.Membership -> "membership"
            BillingProductType.Boost -> "boost"
        }
        // On a cache miss, all active products of this type are queried, so a single call also
        // caches the product's siblings. The callback gets null when the query fails or the
        // requested id is not among the results.
        val ids = AppModule.instance.billingStore.activeProducts(productType).mapNotNull { it.provider_id }
        updateProductDetails(ids, type) { list ->
            callback(list?.firstOrNull { it.productId == productId })
        }
    }

    fun paymentCompleted(activity: BaseFragmentActivity<*>?, purchase: Purchase?, billingType: String?) {
        val checkoutFragment = activity?.currentFragment as? CheckoutFragment
        checkoutFragment?.trackTimeOnCheckout()
        checkoutFragment?.productBeingPurchased?.identifier?.let { identifier ->
            BaseTracker.tackProductEvent("payment", "continue", identifier)
        }
        val processingFragment = ProcessingFragment()
        processingFragment.setBillingType(billingType)
        checkoutFragment?.navigateToProgress(processingFragment)

        var disposable: Disposable? = null
        val originalJson = purchase?.originalJson ?: return
        PaymentController().postProduct("checkout", originalJson, activity)
            .doOnSubscribe { disposable = it }
            .doFinally {
                if (disposable?.isDisposed == false) {
                    disposable?.dispose()
                }
            }
            .subscribe({ response ->
                checkoutFragment?.productBeingPurchased?.identifier?.let { identifier ->
                    BaseTracker.tackProductEvent("process", "success", identifier)
                }
                val status = response.status
                // Any 2xx status counts as success. Any other status is shown as a failure with
                // the backend error name, if the response has one.
                if (status in 200..299) {
                    processingFragment.setState(ProcessingFragment.ProcessState.Success)
                } else {
                    processingFragment.setState(
                        ProcessingFragment.ProcessState.Failure,
                        status,
                        response.errorBody?.errorName
                    )
                }
            }, { e ->
                if (e is NetworkException) {
                    BaseTracker.trackCheckoutBackendError("network")
                } else {
                    BaseTracker.trackCheckoutBackendError("unknown")
                }
                // Network failures are tracked separately from all other errors. Both end in the
                // failure state.
                processingFragment.setState(ProcessingFragment.ProcessState.Failure, e)
            })
    }

    fun prefetchProductsAndPurchases(): Observable<*> {
        val lastRun = membershipRelatedLastRun
        // Skip when the last run was less than five minutes ago
        if (lastRun == null || !lastRun.plusMinutes(5).isAfterNow) {
            val membership = UserStore.instance.user?.membership
            if (membership != null && membership.is_upgradable) {
                // concat subscribes to each source only after the previous one completes, so these
                // run one at a time in this order. An error that completeOnAuthError does not turn
                // into completion ends the chain and skips the sources after it.
                return Observable.concat(
                    listOf(
                        preloadMemberships(),
                        preloadBoosts(),
                        restoreMembership(),
                        restoreBoost(),
                        preloadHistory()
                    )
                )
            }
        }
        return Observable.empty<Any>()
    }

    fun preloadBoosts(): Observable<*> {
        return PaymentController().getBoosts()
            .switchMap { response ->
                rxUpdateProductDetails(
                    response.products?.mapNotNull { it.provider_id } ?: emptyList(),
                    BillingProductType.Boost
                )
            }
            .completeOnAuthError()
    }

    fun preloadMemberships(): Observable<*> {
        return PaymentController().getMemberships()
            .switchMap { response ->
                rxUpdateProductDetails(
                    response.products?.mapNotNull { it.provider_id } ?: emptyList(),
                    BillingProductType.Membership
                )
            }
            .completeOnAuthError()
    }

    fun restoreBoost(activity: BaseFragmentActivity<*>?, action: String): Observable<*> {
        if (!DebugFlags.purchaseRecovery || activity == null) {
            return Observable.empty<Any>()
        }
        val billingClient = activity.billingClientLifecycle.billingClient
        val result = setupResult
        // A debug flag that is off or a missing activity gives an empty result. A client that is
        // missing, not ready or not set up with OK gives InAppBillingNotSetupException instead.
        if (result != null && result.responseCode == BillingClient.BillingResponseCode.OK &&
            billingClient != null && billingClient.isReady
        ) {
            // Consumption runs in its own coroutine and is not awaited, so the post to the backend
            // does not wait for it or depend on its result.
            return getRestorablePurchase(billingClient, BillingProductType.Boost).flatMap { boost ->
                GlobalScope.launch {
                    consumePurchase(billingClient, boost)
                }
                PaymentController().postProduct(action, boost.originalJson, activity)
            }
        }
        return Observable.error<Any>(InAppBillingNotSetupException("In App billing not setup"))
    }

    fun restoreMembership(activity: BaseFragmentActivity<*>?, action: String): Observable<*> {
        if (!DebugFlags.purchaseRecovery || activity == null) {
            return Observable.empty<Any>()
        }
        // Only the "background" action is limited to limited memberships and to recent
        // subscriptions.
        val isBackground = action == "background"
        if (isBackground) {
            // Background restores only run for limited memberships
            val membership = UserStore.instance.user?.membership
            if (membership == null || !membership.is_limited) {
                return Observable.empty<Any>()
            }
        }
        val billingClient = activity.billingClientLifecycle.billingClient
        val result = setupResult
        if (result != null && result.responseCode == BillingClient.BillingResponseCode.OK &&
            billingClient != null && billingClient.isReady
        ) {
            return getRestorablePurchase(billingClient, BillingProductType.Membership).flatMap { subscription ->
                if (isBackground && isSubscriptionTooOld(subscription)) {
                    Observable.empty()
                } else {
                    GlobalScope.launch {
                        acknowledgePurchase(billingClient, subscription)
                    }
                    PaymentController().postProduct(action, subscription.originalJson, activity)
                }
            }
        }
        return Observable.error<Any>(InAppBillingNotSetupException("In App billing not setup"))
    }

    private fun restoreBoost(): Observable<*> {
        val currentActivity = BaseApplication.instance.currentActivity
        return restoreBoost(currentActivity?.asBaseFragmentActivity(), "background").completeOnAuthError()
    }

    private fun restoreMembership(): Observable<*> {
        val currentActivity = BaseApplication.instance.currentActivity
        return restoreMembership(currentActivity?.asBaseFragmentActivity(), "background").completeOnAuthError()
    }

    private fun preloadHistory(): Observable<*> {
        return PaymentController().getHistory().completeOnAuthError()
    }

    private fun getRestorablePurchase(billingClient: BillingClient, type: BillingProductType): Observable<Purchase> {
        return Observable.create { emitter ->
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(type.toParam())
                .build()
            billingClient.queryPurchasesAsync(params) { _, purchases ->
                val purchase = purchases.firstOrNull()
                if (purchase != null) {
                    emitter.onNext(purchase)
                    emitter.onComplete()
                } else {
                    emitter.onError(NoPurchaseException("Nothing to restore"))
                }
            }
        }
    }

    // Test builds treat subscriptions older than five minutes as too old, others after seven days
    private fun isSubscriptionTooOld(subscription: Purchase): Boolean {
        // In a non-test build the cutoff is seven days before now. A purchase made eight days ago
        // is too old, and one made six days ago is not.
        val calendar = Calendar.getInstance()
        if (BuildConfigExt.isTest()) {
            calendar.add(Calendar.MINUTE, -5)
        } else {
            calendar.add(Calendar.DATE, -7)
        }
        return Date(subscription.purchaseTime).before(calendar.time)
    }

    private fun rxUpdateProductDetails(ids: List<String>, type: BillingProductType): Observable<Any> {
        return Observable.create { emitter ->
            updateProductDetails(ids, type) { list ->
                if (list != null) {
                    // Nothing is emitted. A non-null list, even an empty one, only completes the
                    // stream.
                    emitter.onComplete()
                } else {
                    emitter.onError(Exception("Failed to update product details"))
                }
            }
        }
    }

    private fun updateProductDetails(
        ids: List<String>,
        type: BillingProductType,
        callback: (List<ProductDetails>?) -> Unit
    ) {
        val billingClient = BaseApplication.instance.billingClientLifecycle.billingClient
        // Without a billing client the callback gets null, which rxUpdateProductDetails turns into
        // an error.
        if (billingClient == null) {
            callback(null)
            return
        }
        val productList = ids.map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(type.toParam())
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsResult ->
            BaseLog.i("Billing", "updateProductDetails code ${billingResult.responseCode}")
            val detailsList = productDetailsResult.productDetailsList
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The cache, the store and hasProducts are updated even when the list is empty.
                updateCacheAndStore(detailsList, type)
                CheckoutFragment.setHasProducts(true)
                callback(detailsList)
            } else {
                callback(null)
            }
        }
    }

    private fun updateCacheAndStore(detailsList: List<ProductDetails>, type: BillingProductType) {
        printProductDetails(detailsList, type)
        for (details in detailsList) {
            cachedProductDetails[details.productId] = details
        }
        // Each stored model is mapped. Models with no matching product details are returned
        // unchanged.
        AppModule.instance.billingStore.updateProducts { model ->
            val details = detailsList.firstOrNull { it.productId == model.provider_id }
                ?: return@updateProducts model
            val updated = when (type) {
                // A membership price comes from the first pricing phase of the offer whose base
                // plan matches provider_plan_id.
                BillingProductType.Membership -> details.subscriptionOfferDetails
                    ?.firstOrNull { it.basePlanId == model.provider_plan_id }
                    ?.pricingPhases?.pricingPhaseList?.firstOrNull()
                    ?.let { phase ->
                        model.copy(
                            provider_price_micros = phase.priceAmountMicros,
                            provider_currency = phase.priceCurrencyCode
                        )
                    }
                BillingProductType.Boost -> details.oneTimePurchaseOfferDetails?.let { offer ->
                    model.copy(
                        provider_price_micros = offer.priceAmountMicros,
                        provider_currency = offer.priceCurrencyCode
                    )
                }
            }
            // Keep the stored model when no matching plan, phase or one-time offer exists.
            updated ?: model
        }
    }

    private fun printProductDetails(detailsList: List<ProductDetails>, type: BillingProductType) {
        BaseLog.i("Billing", "Product List \"$type\" (${detailsList.size}):")
        for (details in detailsList) {
            // Subscriptions carry offer details and one-time products carry a one-time offer, so
            // each product logs only the lines that apply to it.
            for (offer in details.subscriptionOfferDetails ?: emptyList()) {
                for (phase in offer.pricingPhases.pricingPhaseList) {
                    BaseLog.i(
                        "Billing",
                        "- Product \"${details.productId}\", Plan \"${offer.basePlanId}\", " +
                            "Period \"${phase.billingPeriod}\", Price ${phase.formattedPrice}"
                    )
                }
            }
            details.oneTimePurchaseOfferDetails?.let { offer ->
                BaseLog.i("Billing", "- Product \"${details.productId}\", Price ${offer.formattedPrice}")
            }
        }
    }
}
