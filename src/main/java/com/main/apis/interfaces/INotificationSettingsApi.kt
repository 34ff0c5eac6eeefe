package com.main.apis.interfaces

import com.main.modelsapi.AppSettingsAPIResponse
import dg.Body
import dg.GET
import dg.PATCH
import dg.Path
import mc.Observable
import java.util.HashMap

interface INotificationSettingsApi {
    /**
     * These are under the singular user/ prefix, not accounts/.
     */
    @GET("user/{id}/setting")
    fun getNotificationSettings(@Path("id") id: String): Observable<AppSettingsAPIResponse>

    @PATCH("user/{id}/setting")
    fun updateNotificationSettings(
        @Path("id") id: String,
        @Body body: HashMap<String, Any>
    ): Observable<AppSettingsAPIResponse>
}
