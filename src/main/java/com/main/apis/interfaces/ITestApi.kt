package com.main.apis.interfaces

import dg.Body
import dg.GET
import dg.PATCH
import dg.POST
import hf.ResponseBody
import mc.Observable
import java.util.HashMap

/**
 * Calls the server's test endpoints.
 */
interface ITestApi {

    @GET("test")
    fun getTest(): Observable<ResponseBody>

    @PATCH("test")
    fun patchTest(@Body body: HashMap<String, Any>): Observable<ResponseBody>

    @POST("test/notification")
    fun postNotification(@Body body: HashMap<String, Any>): Observable<ResponseBody>
}
