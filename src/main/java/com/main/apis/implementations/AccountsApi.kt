/*
 * Wraps the backend's account endpoints on top of ApiClientRx, passing the Cronet engine, base URL
 * and AppIO straight to that superclass. Rx methods build requests with rxGet, rxPost or rxPatch.
 * Some of them turn a failed response into a BackendException inside map and decode the body with
 * gson or kson; the rest hand back the raw response. Suspend methods call get, patch, delete or
 * request and return an ApiModelResponse that pairs the raw response with a decoded model, or null
 * when the call failed.
 */
package com.main.apis.implementations

import com.main.apis.ProgressRequestBody
import com.main.apis.client.ApiClientRx
import com.main.apis.client.ApiMethod
import com.main.apis.client.ApiModelResponse
import com.main.apis.client.ApiOptions
import com.main.apis.client.ApiResponse
import com.main.apis.client.BackendException
import com.main.apis.client.delete
import com.main.apis.client.get
import com.main.apis.client.patch
import com.main.apis.client.queryOf
import com.main.apis.models.AccountCollectionModel
import com.main.apis.models.AccountModel
import com.main.apis.models.RelationContainer
import com.main.devutilities.extensions.nonBlank
import okhttp3.MultipartBody
import com.main.modelsapi.APIValidationError
import com.main.modelsapi.EditDescriptionResponse
import com.main.modelsapi.LocationResponse
import com.main.modelsapi.PortraitResponse
import com.main.threads.AppIO
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.jsonObject
import org.chromium.net.CronetEngine
import java.io.File

class AccountsApi(engine: CronetEngine, baseUrl: String, private val io: AppIO) : ApiClientRx(engine, baseUrl, io) {

    /**
     * Created once per instance, when the class is constructed, from rxOptions on the accounts
     * collection path.
     */
    val accountMetaObservable = rxOptions("/accounts")

    /**
     * Same path and body as postSignUpForm plus the validate=1 query. Throwing inside map delivers
     * a failure status to subscribers as an error; otherwise the body is parsed with gson into
     * APIValidationError.
     */
    fun validateSignUpForm(signUpForm: HashMap<String, *>) =
        rxPost(
            path = "/accounts",
            query = queryOf("validate" to 1),
            json = signUpForm.toMap()
        ).map { response ->
            if (response.isFailure)
                throw BackendException(response)
            gson.fromJson(response.body, APIValidationError::class.java)
        }

    /**
     * Unlike the gson-based mappers, this one decodes LocationResponse with kotlinx serialization
     * through kson, so the body must match that serializer.
     */
    fun patchLocationObservable(userId: String, json: HashMap<String, Double>) =
        rxPatch(
                        path="/accounts/$userId/location",
            json = json.toMap()
        ).map {
            if (it.isFailure)
                throw BackendException(it)
            kson.decodeFromString(LocationResponse.serializer(), it.body)
        }

    fun patchDescription(id: String, map: HashMap<String, String>) =
        rxPatch(
                        path="/accounts/$id/description",
            json = map
        ).map {
            if (it.isFailure)
                throw BackendException(it)
            gson.fromJson(it.body, EditDescriptionResponse::class.java)
        }

    /**
     * The action is sent as a query parameter and the body as JSON. The raw Rx response is
     * returned, so callers must check isFailure themselves.
     */
    fun closeAccount(id: String, action: String, body: HashMap<String, *>) =
        rxPatch(
                        path="/accounts/$id/close",
            query = queryOf("action" to action),
            json = body.toMap()
        )

    /**
     * Sends the same request as patchAccountObservable; both return the unmapped Rx response.
     */
    fun patchAccount(userId: String, json: HashMap<String, *>) = rxPatch(
                path="/accounts/$userId",
        json = json.toMap()
    )

    fun postSignUpForm(signUpForm: HashMap<String, *>) = rxPost(
                path="/accounts",
        json = signUpForm.toMap()
    )


    fun patchAccountProfile(userId: String, json: HashMap<String, *>) = rxPatch(
                path="/accounts/$userId/profile",
        json = json.toMap()
    )

    fun patchAccountObservable(userId: String, json: HashMap<String, *>) = rxPatch(
                        path="/accounts/$userId",
        json = json.toMap()
    )

    fun patchAccountPrefer(userId: String, json: HashMap<String, *>) = rxPatch(
                        path="/accounts/$userId/prefer",
        json = json.toMap()
    )

    /**
     * Rx counterpart of getAccount, but it returns the raw response without unwrapping the account
     * field.
     */
    fun getAccountWithObservable(id: Long, embed: String) = rxGet(
        path="/accounts/$id",
        query = queryOf("embed" to embed)
    )

    /**
     * Each page requests a fixed 20 accounts with the embedded sections listed. The ignored ids
     * are comma-joined, so [3, 7] becomes "3,7".
     */
    suspend fun getMatches(idsToIgnore: List<Long>, cursor: String?): ApiModelResponse<AccountCollectionModel?> {
        val res = get(path="/accounts/matches",
            query = queryOf(
                "limit_count" to "20",
                "embed" to "profile,description,portrait,images,relation,message_last",
                "filters[id_not]" to idsToIgnore.joinToString(",").nonBlank,
                "cursor" to cursor
            )
        )
        // The nullable serializer lets a JSON null body decode to a null model instead of
        // throwing. Malformed JSON still throws out of this suspend call.
        return when (res.isSuccess) {
            true -> ApiModelResponse(
                res,
                kson.decodeFromString(AccountCollectionModel.serializer().nullable, res.body)
            )
            false -> ApiModelResponse(res, null)
        }
    }

    suspend fun getAccount(id: Long, embed: String): ApiModelResponse<AccountModel?> {
        val res = get(path="/accounts/$id", query = queryOf("embed" to embed))
        return when (res.isSuccess) {
            // The account is wrapped in an "account" field of the response object
            true -> ApiModelResponse(
                res,
                kson.parseToJsonElement(res.body).jsonObject["account"]?.let {
                    kson.decodeFromJsonElement(AccountModel.serializer().nullable, it)
                }
            )
            false -> ApiModelResponse(res, null)
        }

    }


    /**
     * A failed delete returns the response with a null model, and no body decoding is attempted.
     */
    suspend fun deletePortrait(id: String): ApiModelResponse<PortraitResponse?> {
        val r = delete(path="/accounts/$id/portrait")
        return when (r.isSuccess) {
            true -> ApiModelResponse(r, kson.decodeFromString(PortraitResponse.serializer().nullable, r.body))
            false -> ApiModelResponse(r, null)
        }
    }

    /**
     * Builds a form-data multipart body with one part named portrait that carries the file's own
     * name. It is sent through request with ApiOptions, which takes the multipart body directly.
     */
    suspend fun postPortrait(id: String, file: File): ApiModelResponse<PortraitResponse?> {
        val body = ProgressRequestBody(file)
        val part = MultipartBody.Part.createFormData("portrait", file.name, body)

        val multipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addPart(part)
            .build()


        val r: ApiResponse = request(
            options = ApiOptions(
                method = ApiMethod.POST,
                path = "/accounts/" + id + "/portrait",
                multipartBody = multipartBody
            )
        )


        return when (r.isSuccess) {
            true -> ApiModelResponse(
                r,
                kson.decodeFromString(PortraitResponse.serializer().nullable, r.body)
            )
            false -> ApiModelResponse(r, null)
        }

    }


    /**
     * relation_id is interpolated into the path as-is, so a null value appears there as the text
     * null.
     */
    suspend fun setRelation(
        id: Long,
        relation_id: Long?,
        map: HashMap<String, *>
    ): ApiModelResponse<RelationContainer?> {
        val r = patch(
            path = "/accounts/$id/relations/$relation_id",
            json = map.toMap()
        )
        return when (r.isSuccess) {
            true -> ApiModelResponse(
                r,
                kson.decodeFromString(RelationContainer.serializer().nullable, r.body)
            )
            false -> ApiModelResponse(r, null)
        }
    }

}
