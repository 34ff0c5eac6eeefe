/*
 * Declares the user calls: fetching with all embeds, logging in, putting or deleting a user under
 * a token segment, linking or unlinking an auth provider, patching rating or prompt, and using a
 * boost. Login, putUserObservable and patchUserPrompt decode into UserResponse, and the auth calls
 * decode into ConnectionObjectResponse.
 */
package com.main.apis.interfaces

import com.main.apis.HttpTimeout
import com.main.modelsapi.ConnectionObjectResponse
import com.main.modelsapi.UserResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.HashMap

interface IUsersApi {

    /**
     * The caller chooses the timeout for each fetch through the Synthetic-Client-Timeout header.
     */
    @GET("users/{id}?embed_all=1")
    fun fetchUser(
        @Path("id") userId: Long,
        @Header("Synthetic-Client-Timeout") timeout: HttpTimeout
    ): Observable<ResponseBody>

    @PUT("users/{id}/auth/{provider}")
    fun connectAuth(
        @Path("id") userId: String,
        @Path("provider") authName: String,
        @Body body: HashMap<String, Any>
    ): Observable<ConnectionObjectResponse>

    /**
     * reactivate is sent as an Int query. The Single emits the UserResponse.
     */
    @POST("users?embed_all=1")
    fun loginUserOnBackend(@Body body: HashMap<String, String>, @Query("reactivate") reactivate: Int): Single<UserResponse>

    @PUT("users/{id}/{token}?embed_all=1")
    fun putUserObservable(
        @Path("id") id: Long,
        @Path("token") token: String,
        @Body body: HashMap<String, Any>
    ): Observable<UserResponse>

    /**
     * Uses the same users/{id}/{token} path as putUserObservable, with deviceId filling the token
     * segment.
     */
    @DELETE("users/{id}/{token}")
    fun logoutUserOnBackend(@Path("id") id: Long, @Path("token") deviceId: String): Observable<ResponseBody>

    /**
     * The id is nullable, but Retrofit rejects a null path value, so callers must pass an id. The
     * same holds for patchUserPrompt and useBoost.
     */
    @PATCH("user/{id}/rating")
    fun patchUserAppRating(
        @Path("id") id: Long?,
        @Body body: HashMap<String, Any>
    ): Observable<ResponseBody>

    @PATCH("user/{id}/prompt")
    fun patchUserPrompt(@Path("id") id: Long?, @Body hash: Map<String, String>): Observable<UserResponse>

    @POST("user/{id}/boost")
    fun useBoost(@Path("id") id: Long?): Observable<ResponseBody>
    /**
     * Uses the same path as connectAuth, but with DELETE and no body.
     */
    @DELETE("users/{id}/auth/{provider}")
    fun disconnectAuth(
        @Path("id") userId: String,
        @Path("provider") authName: String
    ): Observable<ConnectionObjectResponse>
}
