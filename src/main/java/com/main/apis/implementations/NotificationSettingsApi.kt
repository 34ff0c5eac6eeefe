/*
 * Reads and updates a user's notification settings at /user/{userId}/setting through the inherited
 * reactive GET and PATCH calls. Each reply is mapped into an AppSettingsAPIResponse.
 */
package com.main.apis.implementations

import com.main.apis.client.ApiClientRx
import com.main.apis.client.BackendException
import com.main.modelsapi.AppSettingsAPIResponse
import com.main.threads.AppIO
import org.chromium.net.CronetEngine

class NotificationSettingsApi(
    engine: CronetEngine,
    baseUrl: String,
    io: AppIO
) : ApiClientRx(engine, baseUrl, io) {

    fun getNotificationSettings(userId: String) = rxGet(
        path = "/user/$userId/setting"
    ).let { request ->
        val parser = gson
        request.map {
            // A failed response is thrown as BackendException inside map, so the caller gets an
            // error instead of a parsed settings object; the update below follows the same rule.
            if (it.isFailure) throw BackendException(it)
            parser.fromJson(it.body, AppSettingsAPIResponse::class.java)
        }
    }

    fun updateNotificationSettings(userId: String, json: HashMap<String, Any>) = rxPatch(
        path = "/user/$userId/setting",
        json = json
    ).let { request ->
        val parser = gson
        request.map {
            if (it.isFailure) throw BackendException(it)
            parser.fromJson(it.body, AppSettingsAPIResponse::class.java)
        }
    }

}
