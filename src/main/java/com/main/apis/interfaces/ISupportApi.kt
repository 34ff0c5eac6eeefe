/*
 * Declares the support calls: FAQ content and metadata, support pages, contact form metadata and
 * submission, and reporting an account. Both POSTs decode their reply as APIValidationError.
 */
package com.main.apis.interfaces

import com.main.models.contactus.ContactUsForm
import com.main.modelsapi.APIValidationError
import com.main.modelsapi.FaqResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.OPTIONS
import retrofit2.http.POST
import retrofit2.http.Path
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable

interface ISupportApi {

    @GET("support/faqs")
    fun getFaqs(): Observable<FaqResponse>

    @OPTIONS("support/faqs")
    fun getFaqMeta(): Observable<ResponseBody>

    /**
     * The path value is URL-encoded, so a slash in it becomes %2F rather than a new segment. For
     * example, "terms" requests support/terms.
     */
    @GET("support/{path}")
    fun getSupportPage(@Path("path") path: String): Observable<ResponseBody>

    @OPTIONS("support/contact")
    fun getContactMeta(): Observable<ResponseBody>

    @POST("support/contact")
    fun postForm(@Body body: ContactUsForm): Observable<APIValidationError>

    @POST("support/report/{account_id}")
    fun postReport(
        @Path("account_id") id: Long,
        @Body body: Map<String, String>
    ): Observable<APIValidationError>
}
