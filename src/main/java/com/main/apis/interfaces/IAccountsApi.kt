/*
 * Declares the Retrofit endpoints for accounts: matches, reading or preloading one account,
 * patching its parts, portrait upload and removal, closing, metadata and sign-up. Each call is
 * lazy and sends its request only when the returned Observable or Single is subscribed. Most calls
 * return a raw ResponseBody for the caller to parse, and the rest decode into the models in their
 * signatures.
 */
package com.main.apis.interfaces

import retrofit2.Response
import io.reactivex.rxjava3.core.Single
import com.main.modelsapi.APIValidationError
import com.main.modelsapi.EditDescriptionResponse
import com.main.modelsapi.LocationResponse
import com.main.modelsapi.PortraitResponse
import com.main.modelsapi.RelationResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.OPTIONS
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Multipart
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Part
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import com.main.modelsapi.EmptyResponse
import java.util.HashMap

interface IAccountsApi {

    @GET("accounts/matches?embed=profile,description,portrait,images,relation,message_last")
    fun getMatchesObservable(
        @Query("count") count: Int,
        @Query("filters[id_not]") filtersIdNot: String,
        @Query("cursor") cursor: String
    ): Observable<ResponseBody>

    @GET("accounts/{id}")
    fun getAccountWithObservable(@Path("id") id: Long, @Query("embed") embed: String): Observable<ResponseBody>

    /**
     * Hits the same endpoint as getAccountWithObservable, but takes the id as a String and returns
     * a Single that emits one body or an error.
     */
    @GET("accounts/{id}")
    fun preloadAccount(@Path("id") id: String, @Query("embed") embed: String): Single<ResponseBody>

    @PATCH("accounts/{id}/location")
    fun patchLocationObservable(@Path("id") id: String, @Body body: HashMap<String, Double>): Observable<LocationResponse>

    @PATCH("accounts/{id}/prefer")
    fun patchAccountPrefer(@Path("id") id: String, @Body body: HashMap<String, Any>): Observable<ResponseBody>

    @PATCH("accounts/{id}/profile")
    fun patchAccountProfile(@Path("id") id: String, @Body body: HashMap<String, Any>): Observable<ResponseBody>

    /**
     * Because of the Response wrapper, a non-2xx status arrives as a value rather than a stream
     * error, so the caller must check the code. The action goes as a query next to the body.
     */
    @PATCH("accounts/{id}/close")
    fun closeAccount(
        @Path("id") id: String,
        @Query("action") action: String,
        @Body body: HashMap<String, Any>
    ): Observable<Response<EmptyResponse>>

    @POST("accounts/{id}/portrait")
    @Multipart
    fun postPortrait(@Path("id") id: String, @Part file: MultipartBody.Part): Observable<PortraitResponse>

    @DELETE("accounts/{id}/portrait")
    fun deletePortrait(@Path("id") id: String): Observable<PortraitResponse>

    @PATCH("accounts/{id}")
    fun patchAccount(@Path("id") id: String, @Body body: HashMap<String, Any>): Observable<ResponseBody>

    /**
     * Sends exactly the same request as patchAccount.
     */
    @PATCH("accounts/{id}")
    fun patchAccountObservable(@Path("id") id: String, @Body body: HashMap<String, Any>): Observable<ResponseBody>

    @OPTIONS("accounts")
    fun getAccountMetaObservable(): Observable<ResponseBody>

    @PATCH("accounts/{id}/description")
    fun patchDescription(@Path("id") id: String, @Body body: HashMap<String, String>): Observable<EditDescriptionResponse>

    @PATCH("accounts/{id}/relations/{relation_id}")
    fun patchRelation(
        @Path("id") id: Long,
        @Path("relation_id") relationId: Long?,
        @Body body: HashMap<String, Any>
    ): Observable<RelationResponse>

    /**
     * Sends the same request as patchRelation. Although relationId is nullable, a null value
     * fails, because Retrofit rejects null path values.
     */
    @PATCH("accounts/{id}/relations/{relation_id}")
    fun setRelation(
        @Path("id") id: Long,
        @Path("relation_id") relationId: Long?,
        @Body body: HashMap<String, Any>
    ): Observable<RelationResponse>

    @POST("accounts")
    fun postSignUpForm(@Body body: HashMap<String, Any>): Observable<ResponseBody>

    @POST("accounts?validate=1")
    fun validateSignUpForm(@Body body: HashMap<String, Any>): Observable<APIValidationError>

}
