/*
 * Sends the authentication e-mail and password requests as JSON POSTs; resetPassword returns the
 * raw request result, while the other four methods throw BackendException on a failed response and
 * parse the body into EmailResponse.
 */
package com.main.apis.implementations

import com.main.apis.client.ApiClientRx
import com.main.apis.client.BackendException
import com.main.modelsapi.EmailResponse
import com.main.threads.AppIO
import org.chromium.net.CronetEngine

class AuthApi(engine:CronetEngine?, baseUrl:String, io: AppIO):ApiClientRx(engine,baseUrl,io) {
    /**
     * The caller's map is posted as is, and the result is returned without a failure check or
     * parsing.
     */
    fun resetPassword(body: HashMap<String, String>) = rxPost("/auth/reset-password", json = body)
    // Manda una mail per la password
    fun sendPasswordEmail(email: String) =
        rxPost("/auth/send-password", json = mapOf("email" to email))
            .map {
                if(it.isFailure) throw BackendException(it)
                gson.fromJson(it.body,EmailResponse::class.java)
            }
    /**
     * Posts an empty map as the JSON body, so no fields are sent with the request.
     */
    fun sendVerificationEmail() = rxPost(
        "/auth/send-verify-email", json = mapOf<String,String>()
    )
        .map {
            if(it.isFailure) throw BackendException(it)
            gson.fromJson(it.body,EmailResponse::class.java)
        }
    fun unsubscribeEmail(body: HashMap<String,String>) = rxPost(
        "/auth/unsubscribe", json = body
    )
        .map {
            if(it.isFailure) throw BackendException(it)
            gson.fromJson(it.body,EmailResponse::class.java)
        }
    fun verifyEmail(body: HashMap<String,String>) = rxPost("/auth/verify-email", json = body)
        .map {
            if(it.isFailure) throw BackendException(it)
            gson.fromJson(it.body,EmailResponse::class.java)
        }
}
