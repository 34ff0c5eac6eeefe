package com.main.apis.interfaces

import com.main.models.contactus.ContactUsForm
import com.main.modelsapi.APIValidationError
import com.main.modelsapi.FaqResponse
import dg.Body
import dg.GET
import dg.OPTIONS
import dg.POST
import dg.Path
import hf.ResponseBody
import mc.Observable

interface ISupportApi {

    @GET("support/faqs")
    fun getFaqs(): Observable<FaqResponse>

    @OPTIONS("support/faqs")
    fun getFaqMeta(): Observable<ResponseBody>

    /**
     * path fills a single path segment under support/.
     */
    @GET("support/{path}")
    fun getSupportPage(@Path("path") path: String): Observable<ResponseBody>

    @OPTIONS("support/contact")
    fun getContactMeta(): Observable<ResponseBody>

    @POST("support/contact")
    fun postForm(@Body body: ContactUsForm): Observable<APIValidationError>

    /**
     * The report body is a string-to-string map, and the response is read as APIValidationError.
     */
    @POST("support/report/{account_id}")
    fun postReport(
        @Path("account_id") id: Long,
        @Body body: Map<String, String>
    ): Observable<APIValidationError>
}
