/*
 * Declares calls to the test endpoints: a GET, a PATCH with an arbitrary body map and a POST to
 * test/notification. All three return the raw body.
 */
package com.main.apis.interfaces

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap

interface ITestApi {

    @GET("test")
    fun getTest(): Observable<ResponseBody>

    @PATCH("test")
    fun patchTest(@Body body: HashMap<String, Any>): Observable<ResponseBody>

    @POST("test/notification")
    fun postNotification(@Body body: HashMap<String, Any>): Observable<ResponseBody>
}
