package com.main.apis.implementations

import com.main.apis.client.ApiClient
import com.main.apis.client.ApiErrorBody
import com.main.apis.client.ApiMethod
import com.main.apis.client.ApiModelResponse
import com.main.apis.client.ApiOptions
import com.main.apis.client.ApiResponse
import com.main.controllers.BaseApplication
import com.main.devutilities.BaseLog
import com.main.modelsapi.AppResponse
import com.main.modelsapi.ErrorObject
import com.main.modelsapi.UserResponse
import com.main.pages.debugmenu.controllers.StartupDebugOverride
import com.main.threads.AppIO
import java.util.Collections
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.decodeFromString
import org.chromium.net.CronetEngine

/**
 * Client for the startup calls: registering or updating the app and updating the user. Each call
 * can be forced by [StartupDebugOverride]; transport failures are logged and return `null`.
 *
 * @see ApiClient
 */
class StartupApi(engine: CronetEngine?, baseUrl: String, io: AppIO) :
  ApiClient(engine, baseUrl, io) {

  /** Sends one request unless the debug menu forces a result; `null` on transport failure. */
  private suspend fun startupRequest(
    endpoint: StartupDebugOverride.Endpoint,
    method: ApiMethod,
    path: String,
    json: Map<String, Any?>,
    query: Map<String, String> = emptyMap(),
  ): ApiResponse? {
    // Any exception from the override lookup or the request, other than cancellation, is caught
    // below, so callers only ever see a response, `null` or their own cancellation.
    try {
      when (val forced = StartupDebugOverride.consume(endpoint)) {
        // Returns the same `null` as a caught exception, so callers cannot tell a forced failure
        // from a real one.
        StartupDebugOverride.Forced.TransportFailure -> return null
        is StartupDebugOverride.Forced.Response ->
          return ApiResponse(
            path,
            forced.status,
            emptyMap(),
            forced.body,
            forced.errorName?.let {
              // An error body is attached only when the override names an error; its status
              // repeats the forced status.
              ApiErrorBody(ErrorObject(forced.status, it, "Forced by the debug menu"), null)
            },
          )
        // No override for this endpoint, so the real request is sent.
        null -> Unit
      }
      // Retries are off, so a failed call is not repeated here and any retry is left to the
      // caller.
      return request(
        ApiOptions(
          method = method,
          path = path,
          query = query,
          json = json,
        )
      )
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // Logged as a warning with method and path; a missing exception message prints as "null".
      BaseLog.w("StartupApi", "$method $path transport failure: ${e.message}")
      return null
    }
  }

  /** PATCH the `apps` row with the OS and app versions, the environment and the device token. */
  suspend fun patchApp(appId: Int, deviceToken: String?): ApiResponse? {
    return startupRequest(
      endpoint = StartupDebugOverride.Endpoint.PatchApp,
      method = ApiMethod.PATCH,
      path = "/user/apps/$appId",
      json = mapOf(
        "android_version" to BaseApplication.instance.androidVersion,
        "app_version" to BaseApplication.applicationVersionApiName,
        "app_environment" to BaseApplication.instance.appEnvironment,
        "device_token" to deviceToken,
      ),
    )
  }

  /** POST a fresh `apps` row with the device details. */
  suspend fun postApp(appToken: String?, deviceToken: String?): ApiResponse? {
    return startupRequest(
      endpoint = StartupDebugOverride.Endpoint.PostApp,
      method = ApiMethod.POST,
      path = "/user/apps",
      json = mapOf(
        "app" to "android",
        "app_secret" to "APP_SECRET_PLACEHOLDER",
        "app_token" to appToken,
        "device_uuid" to BaseApplication.instance.uuid,
        "device_model" to BaseApplication.instance.model,
        "device_brand" to BaseApplication.instance.brand,
        "device_manufacturer" to BaseApplication.instance.manufacturer,
        "android_version" to BaseApplication.instance.androidVersion,
        "app_version" to BaseApplication.applicationVersionApiName,
        "app_environment" to BaseApplication.instance.appEnvironment,
        "device_token" to deviceToken,
      ),
    )
  }

  /** PUT the user with `embed_all=1`, sending the app id and app token. */
  suspend fun putUser(userId: Long, userToken: String?, appId: Int?, appToken: String?): ApiResponse? =
    startupRequest(
      endpoint = StartupDebugOverride.Endpoint.PutUser,
      method = ApiMethod.PUT,
      path = "/users/$userId/$userToken",
      json = mapOf(
        "app_id" to appId,
        "app_token" to appToken,
      ),
      query = Collections.singletonMap("embed_all", "1"),
    )

  /** Decodes the `apps` reply with Gson; `null` when decoding fails. */
  fun decodeApp(response: ApiResponse): AppResponse? =
    runCatching {
      // The body is parsed only on success, so a failed reply gives a `null` model; a Gson parse
      // error also ends as `null`.
      ApiModelResponse(response, if (response.isSuccess) gson.fromJson(response.body, AppResponse::class.java) else null)
        .model
    }.getOrNull()

  /** Decodes the user reply with kotlinx serialization; `null` when decoding fails. */
  fun decodeUser(response: ApiResponse): UserResponse? =
    runCatching {
      // Same rule as `decodeApp`, using the `kson` decoder; callers cannot tell a failed reply
      // from an unreadable body.
      ApiModelResponse(response, if (response.isSuccess) kson.decodeFromString<UserResponse?>(response.body) else null)
        .model
    }.getOrNull()

  companion object
}
