package com.main.apis.interfaces

import dg.Header
import dg.OPTIONS
import dg.Query
import hf.ResponseBody
import mc.Observable

interface IProfileApi {

    /**
     * Language goes in the Accept-Language header of this call, and gender goes in the query.
     */
    @OPTIONS("profiles")
    fun getProfileMeta(@Header("Accept-Language") lang: String, @Query("gender") gender: String): Observable<ResponseBody>
}
