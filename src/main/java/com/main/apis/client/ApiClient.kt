/*
 * Sends JSON API requests through Cronet and suspends until a response arrives. request builds the
 * URL from the base, path and formatted query. It merges default, caller and Basic authorization
 * headers, then execute starts a Cronet request on the IO executor, attaches any body and
 * schedules cancellation after the options' timeout. Non-success responses are returned, not
 * thrown. A 401 on an authorized request can restart the session, and a parseable error body is
 * attached to the response and logged as a breadcrumb.
 */
package com.main.apis.client

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.main.controllers.BaseApplication
import com.main.controllers.SessionController
import com.main.modelsapi.ErrorObject
import com.main.stores.AppAuthStore
import com.main.stores.UserAuthStore
import com.main.threads.AppIO
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine
import kotlinx.serialization.json.Json
import okio.Buffer
import org.chromium.net.CronetEngine
import org.chromium.net.UploadDataProviders

abstract class ApiClient(
    private val engine: CronetEngine?,
    private val baseUrl: String,
    private val io: AppIO
) {

    /**
     * serializeNulls writes null map values as explicit JSON nulls in the bodies that execute
     * builds from options.json.
     */
    val gson: Gson = GsonBuilder().serializeNulls().create()
    val kson: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    private suspend fun execute(
        engine: CronetEngine,
        url: String,
        options: ApiOptions,
        executor: ScheduledExecutorService
    ): ApiResponse = suspendCoroutine { continuation ->
        val builder = engine.newUrlRequestBuilder(url, ApiResponseHandler(options, continuation), executor)
        // The HTTP verb is the enum constant's name, so ApiMethod.GET sends "GET".
        builder.setHttpMethod(options.method.name)
        for ((key, value) in options.headers) {
            builder.addHeader(key, value)
        }
        // Only one body source is used, in priority order: json, then jsonStr, then multipartBody.
        if (options.json != null) {
            builder.addHeader("Content-Type", "application/json")
            val bytes = gson.toJson(options.json).toByteArray(Charsets.UTF_8)
            builder.setUploadDataProvider(UploadDataProviders.create(bytes, 0, bytes.size), executor)
        } else if (options.jsonStr != null) {
            builder.addHeader("Content-Type", "application/json")
            val bytes = options.jsonStr.toByteArray(Charsets.UTF_8)
            builder.setUploadDataProvider(UploadDataProviders.create(bytes, 0, bytes.size), executor)
        } else if (options.multipartBody != null) {
            // The Content-Type header comes from the multipart body's own content type, not a
            // fixed value.
            mapOf("Content-Type" to options.multipartBody.contentType().toString()).forEach { (key, value) ->
                builder.addHeader(key, value)
            }
            // The whole multipart body is serialized into memory first, because the upload
            // provider takes a byte array.
            val buffer = Buffer()
            options.multipartBody.writeTo(buffer)
            val bytes = buffer.readByteArray(buffer.size)
            builder.setUploadDataProvider(UploadDataProviders.create(bytes, 0, bytes.size), executor)
        }
        val request = builder.build()
        logRequest("   ", options)
        request.start()
        // Cancel the request once its timeout has elapsed
        executor.schedule(Runnable { request.cancel() }, options.timeout.millis, TimeUnit.MILLISECONDS)
    }

    /**
     * Valid user credentials win and give userId:userToken. Otherwise app credentials give
     * app-appId:appToken, and the result is null if either app value is missing.
     */
    private fun getAuthorization(): String? {
        if (UserAuthStore.instance.userCredentialsIsValid()) {
            return "%s:%s".format(UserAuthStore.instance.userId, UserAuthStore.instance.userToken)
        }
        val appId = AppAuthStore.instance.appId
        val appToken = AppAuthStore.instance.appToken
        if (appId != null && appToken != null) {
            return "app-%s:%s".format(appId.toString(), appToken)
        }
        return null
    }

    private fun getAuthorizationHeader(): Map<String, String> {
        // With no credentials no Authorization header is sent, and this also disables the 401
        // session reset in request.
        val authorization = getAuthorization() ?: return emptyMap()
        // NO_WRAP keeps the Base64 value on a single line, as a header value requires.
        val encoded = Base64.encodeToString(authorization.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        return mapOf("Authorization" to "Basic $encoded")
    }

    private fun tryParseErrorBody(body: String?): ApiErrorBody? {
        return try {
            // Any parse failure yields null, so callers cannot tell a missing body from an
            // unparseable one.
            gson.fromJson(body, ApiErrorBody::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    suspend fun request(options: ApiOptions): ApiResponse {
        val engine = this.engine ?: throw MissingCronetEngineException()
        val defaultHeaders = mapOf(
            "Accept" to "application/json",
            "Accept-Language" to BaseApplication.instance.lang,
            "App-Platform" to "android",
            "App-Version" to BaseApplication.applicationVersionApiName
        )
        val authorizationHeader = getAuthorizationHeader()
        // On key clashes the later map wins: caller headers override the defaults, and the
        // authorization header overrides both.
        val headers = defaultHeaders + options.headers + authorizationHeader
        val url = baseUrl + options.path + options.formattedQuery
        val response = execute(engine, url, options.copy(headers = headers), io.apiExecutor)
        if (response.isSuccess) {
            return response
        }
        // The session restarts only if credentials were actually sent and the caller enabled
        // sessionResetOn401.
        if (response.status == 401 && authorizationHeader.isNotEmpty() && options.sessionResetOn401) {
            SessionController.getInstance().restart()
        }
        val body = tryParseErrorBody(response.body)
        if (body != null) {
            val error: ErrorObject? = body.error
            if (error != null) {
                // With both name and message present the breadcrumb reads "name: message"; if only
                // one is present, it is used alone.
                logBreadcrumb(listOfNotNull(error.name, error.message).joinToString(": "))
            }
        }
        // errorBody may be null here, so callers must handle a failed response without a parsed
        // error.
        return response.copy(errorBody = body)
    }

}
