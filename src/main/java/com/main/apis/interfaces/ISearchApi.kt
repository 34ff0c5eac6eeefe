package com.main.apis.interfaces

import dg.GET
import dg.QueryMap
import hf.ResponseBody
import mc.Observable
import java.util.LinkedHashMap

interface ISearchApi {

    /**
     * LinkedHashMap keeps the caller's insertion order of the query keys.
     */
    @GET("accounts?embed=profile,description,portrait,images,relation,message_last")
    fun getSearchResultObservable(@QueryMap(encoded = false) query: LinkedHashMap<String, String>): Observable<ResponseBody>
}
