/*
 * Declares the checkout calls: posting a Google purchase, reading purchase history, listing the
 * available products of a group and cancelling a subscription.
 */
package com.main.apis.interfaces

import retrofit2.Response
import com.main.modelsapi.HistoryResponse
import com.main.modelsapi.MembershipsResponse
import com.main.modelsapi.PostProductResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.RequestBody
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap

interface ICheckoutApi {
    /**
     * The prebuilt RequestBody is sent as is. The Response wrapper delivers error statuses as
     * values instead of stream errors.
     */
    @POST("checkout/process/google")
    fun postProduct(@Query("action") action: String, @Body body: RequestBody): Observable<Response<PostProductResponse>>

    @GET("checkout/history")
    fun getHistory(): Observable<HistoryResponse>

    @GET("checkout/products?filters[available]=1")
    fun getProducts(@Query("filters[group]") group: String): Observable<MembershipsResponse>

    @POST("checkout/subscriptions/{subscriptionId}/cancel")
    fun cancelSubscription(@Path("subscriptionId") subscriptionId: String, @Body body: HashMap<String, Any>): Observable<PostProductResponse>
}
