/*
 * Declares the auth email flows: password reset, sending a password mail, email verification and
 * unsubscribing. Each is a POST answered with EmailResponse, except resetPassword, which returns
 * the raw body.
 */
package com.main.apis.interfaces

import com.main.models.auth.Email
import com.main.modelsapi.EmailResponse
import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap

interface IAuthApi {
    @POST("auth/reset-password")
    fun resetPassword(@Body body: HashMap<String, String>): Observable<ResponseBody>

    /**
     * Takes a typed Email model as the body instead of a map.
     */
    @POST("auth/send-password")
    fun sendPasswordEmail(@Body email: Email): Observable<EmailResponse>

    @POST("auth/send-verify-email")
    fun sendVerificationEmail(): Observable<EmailResponse>

    @POST("auth/unsubscribe")
    fun unsubscribeEmail(@Body body: HashMap<String, String>): Observable<EmailResponse>

    @POST("auth/verify-email")
    fun verifyEmail(@Body body: HashMap<String, String>): Observable<EmailResponse>
}
