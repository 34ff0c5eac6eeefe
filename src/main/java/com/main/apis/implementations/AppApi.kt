/*
 * Calls the backend endpoints for a user's applications through the inherited request helpers;
 * deleteAppUsers passes the raw result on, while patchApp and postApp check it and parse its body
 * into AppResponse.
 */
package com.main.apis.implementations

import com.main.apis.client.ApiClientRx
import com.main.apis.client.BackendException
import com.main.modelsapi.AppResponse
import com.main.threads.AppIO
import org.chromium.net.CronetEngine

class AppApi(engine:CronetEngine?, baseUrl:String, io: AppIO):ApiClientRx(engine,baseUrl,io) {
    // Modify Application e DELETE user da application
    fun deleteAppUsers(appId:String) = rxDelete("/user/apps/$appId/users")
    /**
     * A failed response is thrown as BackendException before Gson sees the body.
     */
    fun patchApp(appId:String, json:HashMap<String,Any?>) = rxPatch("/user/apps/$appId", json = json)
        .map {
            if(it.isFailure) throw BackendException(it)
            gson.fromJson(it.body,AppResponse::class.java)
        }
    // Crea una nuova Application
    fun postApp(json: HashMap<String, Any?>) = rxPost("/user/apps", json = json)
        .map {
            if(it.isFailure) throw BackendException(it)
            gson.fromJson(it.body,AppResponse::class.java)
        }
}
