/*
 * Declares the account search. The fixed embed list comes first, followed by the LinkedHashMap
 * entries, URL-encoded and in insertion order.
 */
package com.main.apis.interfaces

import retrofit2.http.GET
import retrofit2.http.QueryMap
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedHashMap

interface ISearchApi {

    @GET("accounts?embed=profile,description,portrait,images,relation,message_last")
    fun getSearchResultObservable(@QueryMap(encoded = false) query: LinkedHashMap<String, String>): Observable<ResponseBody>
}
