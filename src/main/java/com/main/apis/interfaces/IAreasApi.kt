/*
 * Declares two GET searches on the areas endpoint, by name, coordinates or country code.
 */
package com.main.apis.interfaces

import com.main.modelsapi.AreasResponse
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Observable

interface IAreasApi {

    /**
     * Null arguments are left out of the query string. Nearby defaults to 0 here and to 1 in
     * search, and the coordinates are sent as strings rather than doubles.
     */
    @GET("areas")
    fun searchFacebookArea(
        @Query("name") value: String? = null,
        @Query("position_longitude") longitudeValue: String? = null,
        @Query("position_latitude") latitudeValue: String? = null,
        @Query("country_code") countryCode: String? = null,
        @Query("nearby") nearbyValue: Int? = 0
    ): Observable<AreasResponse>

    @GET("areas")
    fun search(
        @Query("name") name: String? = null,
        @Query("field") field: String? = null,
        @Query("position_longitude") lgnValue: Double? = null,
        @Query("position_latitude") latValue: Double? = null,
        @Query("country_code") countryCode: String? = null,
        @Query("nearby") nearbyValue: Int? = 1
    ): Observable<AreasResponse>
}
