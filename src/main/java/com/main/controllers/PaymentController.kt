package com.main.controllers

import android.app.Activity
import com.main.apis.client.ApiModelResponse
import com.main.apis.client.ApiServiceFactory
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

    fun getMemberships(): Observable<ProductsResponse> =
        checkoutApi.getProducts("membership").subscribeOn(AppIO.scheduler).observeOn(AndroidSchedulers.mainThread())

    fun getBoosts(): Observable<ProductsResponse> =
        checkoutApi.getProducts("boost").subscribeOn(AppIO.scheduler).observeOn(AndroidSchedulers.mainThread())

    fun getHistory(): Observable<HistoryResponse> =
        checkoutApi.getHistory().subscribeOn(AppIO.scheduler).observeOn(AndroidSchedulers.mainThread())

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
