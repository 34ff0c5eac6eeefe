package com.main.apis.interfaces

import com.main.apis.HttpTimeout
import com.main.modelsapi.ConnectionObjectResponse
import com.main.modelsapi.UserResponse
import dg.Body
import dg.DELETE
import dg.GET
import dg.Header
import dg.PATCH
import dg.POST
import dg.PUT
import dg.Path
import dg.Query
import hf.ResponseBody
import mc.Observable
import ag.Single
import java.util.HashMap

interface IUsersApi {

    /**
     * embed_all=1 asks for every embed. The timeout header value comes from HttpTimeout.
     */
    @GET("users/{id}?embed_all=1")
    fun fetchUser(
        @Path("id") userId: Long,
        @Header("Synthetic-Client-Timeout") timeout: HttpTimeout
    ): Observable<ResponseBody>

    /**
     * Same path as disconnectAuth. PUT connects a provider and DELETE removes it.
     */
    @PUT("users/{id}/auth/{provider}")
    fun connectAuth(
        @Path("id") userId: String,
        @Path("provider") authName: String,
        @Body body: HashMap<String, Any>
    ): Observable<ConnectionObjectResponse>

    /**
     * reactivate is sent as an Int query. The Single's element type is nullable UserResponse.
     */
    @POST("users?embed_all=1")
    fun loginUserOnBackend(@Body body: HashMap<String, String>, @Query("reactivate") reactivate: Int): Single<UserResponse?>

    /**
     * The second path segment is the token.
     */
    @PUT("users/{id}/{token}?embed_all=1")
    fun putUserObservable(
        @Path("id") id: Long,
        @Path("token") token: String,
        @Body body: HashMap<String, Any>
    ): Observable<UserResponse>

    /**
     * The device id fills the same token segment that putUserObservable uses.
     */
    @DELETE("users/{id}/{token}")
    fun logoutUserOnBackend(@Path("id") id: Long, @Path("token") deviceId: String): Observable<ResponseBody>

    /**
     * These three use the singular user/ prefix and take a nullable id.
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
    @DELETE("users/{id}/auth/{provider}")
    fun disconnectAuth(
        @Path("id") userId: String,
        @Path("provider") authName: String
    ): Observable<ConnectionObjectResponse>
}
