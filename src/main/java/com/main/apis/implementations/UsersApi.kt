/*
 * Wraps the backend's user endpoints on top of the request helpers inherited from ApiClientRx.
 * Most calls return an Observable. The decoding calls turn a failed ApiResponse into a thrown
 * BackendException, which RxJava delivers as an error; otherwise they parse the body with kson
 * into a response model. loginUserOnBackend is the one suspend call, and it returns the raw
 * response paired with a model decoded only on success. Calls typed Observable<ApiResponse> hand
 * back the response unchecked, so callers must test isFailure themselves.
 */
package com.main.apis.implementations

import com.main.apis.HttpTimeout
import com.main.apis.client.ApiClientRx
import com.main.apis.client.ApiModelResponse
import com.main.apis.client.ApiResponse
import com.main.apis.client.BackendException
import com.main.apis.client.post
import com.main.apis.client.queryOf
import com.main.modelsapi.ConnectionObjectResponse
import com.main.modelsapi.UserResponse
import com.main.threads.AppIO
import kotlinx.serialization.builtins.nullable
import org.chromium.net.CronetEngine
import io.reactivex.rxjava3.core.Observable

//region Users
class UsersApi
constructor(engine: CronetEngine?, baseUrl: String, io: AppIO) : ApiClientRx(engine, baseUrl, io) {

  fun connectAuth(id: String, provider: String, json: HashMap<String, Any>): Observable<ConnectionObjectResponse> {
    // The provider payload goes as the JSON body of a PUT, and disconnectAuth sends a DELETE to
    // the same path.
    return rxPut("/users/$id/auth/$provider", json = json)
      .map { raw: ApiResponse ->
      when {
        raw.isFailure -> throw BackendException(raw)
        else -> kson.decodeFromString(ConnectionObjectResponse.serializer(), raw.body)
      }
    }
  }


  fun disconnectAuth(id: String, provider: String): Observable<ConnectionObjectResponse> {
    return rxDelete("/users/$id/auth/$provider")
      .map { raw: ApiResponse ->
      when {
        raw.isFailure -> throw BackendException(raw)
        else -> kson.decodeFromString(ConnectionObjectResponse.serializer(), raw.body)
      }
    }
  }


  fun fetchUser(userId: Long, timeout: HttpTimeout): Observable<UserResponse> {
    // embed_all=1 is always sent here, and the caller's timeout is passed through to the request
    // unchanged.
    return rxGet("/users/$userId", queryOf(Pair("embed_all", "1")), timeout = timeout)
      .map { raw: ApiResponse ->
      when {
        raw.isFailure -> throw BackendException(raw)
        else -> kson.decodeFromString(UserResponse.serializer(), raw.body)
      }
    }
  }

  suspend fun loginUserOnBackend(user: HashMap<String, String>, reactivate: Int): ApiModelResponse<UserResponse?> {
    val response = post("/users", queryOf(Pair("embed_all", "1"), Pair("reactivate", reactivate.toString())), user)
    var userModel: UserResponse? = null
    if (response.isSuccess) {
      // The nullable serializer lets a JSON null body decode to a null model instead of failing.
      // On failure the model stays null, and callers read the status from the paired response.
      userModel = kson.decodeFromString(UserResponse.serializer().nullable, response.body)
    }
    return ApiModelResponse(response, userModel)
  }

  fun logoutUserOnBackend(userId: Long, userToken: String): Observable<ApiResponse> {
    return rxDelete("/users/$userId/$userToken")
  }

  fun patchUserAppRating(userId: Long?, json: HashMap<String, Any>): Observable<ApiResponse> {
    return rxPatch("/user/$userId/rating", json = json)
  }

  fun patchUserPrompt(userId: Long?, json: Map<String, String>): Observable<UserResponse> {
    return rxPatch("/user/$userId/prompt", json = json)
      .map { raw: ApiResponse ->
      when {
        raw.isFailure -> throw BackendException(raw)
        else -> kson.decodeFromString(UserResponse.serializer(), raw.body)
      }
    }
  }

  fun useBoost(userId: Long?): Observable<ApiResponse> {
    return rxPost("/user/$userId/boost", jsonStr = "")
  }




}
//endregion
