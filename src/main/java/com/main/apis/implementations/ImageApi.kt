/*
 * Sends image requests to the backend: it deletes a gallery image by id, and it uploads a file as
 * a multipart form along with an account id. The upload decodes the created gallery item from the
 * reply. Both calls go through client methods inherited from ApiClientRx.
 */
package com.main.apis.implementations

import com.main.apis.ProgressRequestBody
import com.main.apis.client.ApiClientRx
import com.main.apis.client.ApiMethod
import com.main.apis.client.ApiModelResponse
import com.main.apis.client.ApiOptions
import com.main.apis.client.delete
import okhttp3.MultipartBody
import com.main.modelsapi.GalleryItemResponse
import com.main.threads.AppIO
import kotlinx.serialization.builtins.nullable
import org.chromium.net.CronetEngine
import java.io.File

class ImageApi(
    engine: CronetEngine,
    baseUrl: String,
    private val io: AppIO
) : ApiClientRx(engine, baseUrl, io) {

    suspend fun deleteGalleryImage(id: String) = delete(
        path = "/images/$id"
    )

    suspend fun postGalleryImage(accountId: String, file: File): ApiModelResponse<GalleryItemResponse?> {
        val body = ProgressRequestBody(file)

        val accountIdPart = MultipartBody.Part.createFormData("account_id", accountId)
        // The image part carries the file's own name, so a file named photo.jpg is sent as
        // photo.jpg in the image field.
        val imagePart = MultipartBody.Part.createFormData("image", file.name, body)

        val requestBody = MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addPart(accountIdPart)
            .addPart(imagePart)
            .build()

        val options = ApiOptions(
            method = ApiMethod.POST,
            path = "/images",
            multipartBody = requestBody,
        )

        val response = request(options)
        val format = kson
        // Only a successful response carries a gallery item to decode
        val model = if (response.isSuccess) {
            // The serializer is nullable, so a successful body of JSON null also gives a null
            // model.
            format.decodeFromString(GalleryItemResponse.serializer().nullable, response.body)
        } else null
        return ApiModelResponse(response, model)
    }

}
