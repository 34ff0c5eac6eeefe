package com.main.apis.interfaces

import com.main.modelsapi.GalleryItemResponse
import com.main.modelsapi.GalleryResponse
import dg.DELETE
import dg.GET
import dg.Multipart
import dg.POST
import dg.Part
import dg.Path
import dg.Query
import hf.MultipartBody
import hf.ResponseBody
import mc.Observable

interface IImageApi {

    /**
     * Sorted by ascending id. embed_total_count=1 asks for the total alongside the page.
     */
    @GET("images?embed_total_count=1&sort_field=id&sort_dir=asc")
    fun getGalleryImages(@Query("account_id") id: String): Observable<GalleryResponse>

    /**
     * Sends the image file and its model as two separate multipart parts.
     */
    @POST("images")
    @Multipart
    fun postGalleryImage(@Part file: MultipartBody.Part, @Part model: MultipartBody.Part): Observable<GalleryItemResponse>

    @DELETE("images/{id}")
    fun deleteGalleryImage(@Path("id") id: String): Observable<ResponseBody>
}
