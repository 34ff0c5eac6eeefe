/*
 * Declares the gallery calls: listing an account's images sorted by id ascending with the total
 * count embedded, uploading one image and deleting one by id.
 */
package com.main.apis.interfaces

import com.main.modelsapi.GalleryItemResponse
import com.main.modelsapi.GalleryResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable

interface IImageApi {

    @GET("images?embed_total_count=1&sort_field=id&sort_dir=asc")
    fun getGalleryImages(@Query("account_id") id: String): Observable<GalleryResponse>

    /**
     * Sends two multipart parts, the file and a model part, and each already carries the name the
     * caller gave it.
     */
    @POST("images")
    @Multipart
    fun postGalleryImage(@Part file: MultipartBody.Part, @Part model: MultipartBody.Part): Observable<GalleryItemResponse>

    @DELETE("images/{id}")
    fun deleteGalleryImage(@Path("id") id: String): Observable<ResponseBody>
}
