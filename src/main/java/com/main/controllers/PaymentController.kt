package com.main.controllers

import android.app.Activity
import com.main.apis.client.ApiModelResponse
import com.main.apis.client.ApiServiceFactory
import com.main.di.AppModule
import com.main.modelsapi.HistoryResponse
import com.main.modelsapi.PostProductResponse
import com.main.modelsapi.ProductsResponse
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * The backend's side of purchases: the products on sale, the purchase history, and handing a Play
 * purchase over to be checked and booked.
 */
class PaymentController {
    private val checkoutApi
        get() = ApiServiceFactory.getCheckoutApi()

    fun getMemberships(): Observable<ProductsResponse> = getProducts("membership")

    fun getBoosts(): Observable<ProductsResponse> = getProducts("boost")

    /** The group's products on sale, kept in the billing store that the checkout reads. */
    private fun getProducts(group: String): Observable<ProductsResponse> =
        checkoutApi.getProducts(group).subscribeOn(AppIO.scheduler)
            .doOnNext { AppModule.instance.billingStore.replaceProducts(group, it.products.orEmpty()) }
            .observeOn(AndroidSchedulers.mainThread())

    /** The last subscription and transaction, kept in the billing store as the offline copy. */
    fun getHistory(): Observable<HistoryResponse> =
        checkoutApi.getHistory().subscribeOn(AppIO.scheduler)
            .doOnNext { AppModule.instance.billingStore.putHistory(it.subscription_membership_last, it.transaction_membership_last) }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Posts the Play purchase JSON with [action] ("checkout", "background", "duplicate"); a booked
     * purchase updates the stored user.
     */
    fun postProduct(action: String, originalJson: String, activity: Activity?): Observable<ApiModelResponse<PostProductResponse?>> =
        checkoutApi.postProduct(action, originalJson)
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response -> response.model?.let { SessionController.getInstance().upgradeSubscription(it) } }
}
