/*
 * Declares the relation calls: one paged list by type, several types at once, and a PATCH of
 * notifications for a list type. Both GETs fix 25 items per page and embed the total count.
 */
package com.main.apis.interfaces

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Query
import retrofit2.http.QueryMap
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap

interface IRelationApi {

    /**
     * The entries of params are URL-encoded and appended after list_type, cursor and embed.
     */
    @GET("accounts/relations?embed_total_count=1&limit_count=25")
    fun getRelationListObservable(
        @Query("list_type") listType: String,
        @Query("cursor") meta: String,
        @Query("embed") embed: String,
        @QueryMap(encoded = false) params: Map<String, String>
    ): Observable<ResponseBody>

    @GET("accounts/relations-many?embed_total_count=1&limit_count=25")
    fun getRelationManyObservable(@Query("list_types") listType: String, @Query("embed") embed: String): Observable<ResponseBody>

    @PATCH("relations")
    fun patchRelationNotifications(
        @Query("list_type") listType: String,
        @Body body: HashMap<String, Int>
    ): Observable<ResponseBody>
}
