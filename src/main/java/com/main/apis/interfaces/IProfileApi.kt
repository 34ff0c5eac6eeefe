/*
 * Declares one OPTIONS call for profile metadata. The language goes in the Accept-Language header
 * and the gender goes as a query.
 */
package com.main.apis.interfaces

import retrofit2.http.Header
import retrofit2.http.OPTIONS
import retrofit2.http.Query
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable

interface IProfileApi {

    @OPTIONS("profiles")
    fun getProfileMeta(@Header("Accept-Language") lang: String, @Query("gender") gender: String): Observable<ResponseBody>
}
