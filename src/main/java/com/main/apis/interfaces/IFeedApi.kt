/*
 * Declares one GET for a user's feed, decoded into FeedModel. The meta argument is sent as the
 * cursor query parameter.
 */
package com.main.apis.interfaces

import com.main.apis.models.FeedModel
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface IFeedApi {

    @GET("user/{id}/feed")
    fun getFeedObservable(
        @Path("id") id: String,
        @Query("cursor") meta: String,
    ): Observable<FeedModel>
}
