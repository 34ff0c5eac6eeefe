package com.main.apis.interfaces

import com.main.modelsapi.FeedDataApi
import dg.GET
import dg.Path
import dg.Query
import mc.Observable

interface IFeedApi {

    /**
     * The parameter named meta is sent as the cursor query.
     */
    @GET("user/{id}/feed")
    fun getFeedObservable(
        @Path("id") id: String,
        @Query("cursor") meta: String,
    ): Observable<FeedDataApi>
}
