/*
 * Queries the /areas endpoint in two ways, builds each query with queryOf, and parses each
 * successful body into AreasResponse; the two methods differ in coordinate types, a field
 * parameter and the nearby default.
 */
package com.main.apis.implementations

import com.main.apis.client.ApiClientRx
import com.main.apis.client.BackendException
import com.main.apis.client.queryOf
import com.main.modelsapi.AreasResponse
import com.main.threads.AppIO
import org.chromium.net.CronetEngine

class AreasApi(engine:CronetEngine?, baseUrl:String, io: AppIO):ApiClientRx(engine,baseUrl,io) {

    /**
     * Coordinates arrive already as strings and nearby defaults to 0, so a call with only a name
     * sends nearby=0 unless a value is given.
     */
    fun searchFacebookArea(
        name: String? = null,
        longitude: String? = null,
        latitude: String? = null,
        code: String? = null,
        nearby: Int? = null
    ) = rxGet("/areas", queryOf(
        "name" to name,
        "position_longitude" to longitude,
        "position_latitude" to latitude,
        "country_code" to code,
        "nearby" to (nearby?:0)
    ))
        .map {
            if(it.isFailure) throw BackendException(it)
            gson.fromJson(it.body,AreasResponse::class.java)
        }

    /**
     * Coordinates are Doubles and nearby defaults to 1, so a call with only a name sends nearby=1.
     */
    fun search(
        name: String? = null,
        field: String? = null,
        longitude: Double? = null,
        latitude: Double? = null,
        code: String? = null,
        nearby: Int? = null
    ) = rxGet("/areas", queryOf(
        "name" to name,
        "field" to field,
        "position_longitude" to longitude,
        "position_latitude" to latitude,
        "country_code" to code,
        "nearby" to (nearby ?: 1)))
        .map {
            if(it.isFailure) throw BackendException(it)
            gson.fromJson(it.body,AreasResponse::class.java)
        }
}
