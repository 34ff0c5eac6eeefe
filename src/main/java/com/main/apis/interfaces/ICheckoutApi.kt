package com.main.apis.interfaces

import ag.Response
import com.main.models.products.HistoryResponse
import com.main.modelsapi.MembershipsResponse
import com.main.modelsapi.PostProductResponse
import dg.Body
import dg.GET
import dg.POST
import dg.Path
import dg.Query
import hf.RequestBody
import mc.Observable
import java.util.HashMap

interface ICheckoutApi {
    /**
     * The body is a prebuilt RequestBody and is sent as given. The Response wrapper exposes the
     * status code.
     */
    @POST("checkout/process/google")
    fun postProduct(@Query("action") action: String, @Body body: RequestBody): Observable<Response<PostProductResponse>>

    @GET("checkout/history")
    fun getHistory(): Observable<HistoryResponse>

    /**
     * filters[available]=1 is fixed, so only the group filter changes between calls.
     */
    @GET("checkout/products?filters[available]=1")
    fun getProducts(@Query("filters[group]") group: String): Observable<MembershipsResponse>

    @POST("checkout/subscriptions/{subscriptionId}/cancel")
    fun cancelSubscription(@Path("subscriptionId") subscriptionId: String, @Body body: HashMap<String, Any>): Observable<PostProductResponse>
}
