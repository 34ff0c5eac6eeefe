/*
 * Reads and patches a user's settings under user/{id}/setting. Both calls decode into
 * AppSettingsAPIResponse, so the PATCH returns the same model as the GET.
 */
package com.main.apis.interfaces

import com.main.modelsapi.AppSettingsAPIResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap

interface INotificationSettingsApi {
    @GET("user/{id}/setting")
    fun getNotificationSettings(@Path("id") id: String): Observable<AppSettingsAPIResponse>

    @PATCH("user/{id}/setting")
    fun updateNotificationSettings(
        @Path("id") id: String,
        @Body body: HashMap<String, Any>
    ): Observable<AppSettingsAPIResponse>
}
