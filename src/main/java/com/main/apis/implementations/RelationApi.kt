/*
 * Fetches a page of related accounts and updates relation notification settings. The list request
 * sends a fixed set of embeds and a page size of 25 alongside the caller's type, sort and cursor.
 * A successful body is decoded into an AccountCollectionModel and returned together with the raw
 * response.
 */
package com.main.apis.implementations

import com.main.apis.client.ApiClientRx
import com.main.apis.client.ApiModelResponse
import com.main.apis.client.get
import com.main.apis.client.patch
import com.main.apis.client.queryOf
import com.main.apis.models.AccountCollectionModel
import com.main.threads.AppIO
import kotlinx.serialization.builtins.nullable
import org.chromium.net.CronetEngine

class RelationApi(
    engine: CronetEngine,
    baseUrl: String,
    io: AppIO
) : ApiClientRx(engine, baseUrl, io) {

    suspend fun getRelationList(
        type: String,
        sort: String?,
        cursor: String?
    ): ApiModelResponse<AccountCollectionModel?> {
        val query = queryOf(
            "embed"             to "profile,description,portrait,images,relation,message_last",
            "embed_total_count" to "1",
            "limit_count"       to "25",
            "list_type"         to type,
            "sort"              to sort,
            "cursor"            to cursor,
        )

        val response = get(
            path = "/accounts/relations",
            query = query
        )
        val format = kson
        // Only a successful response carries a collection to decode
        val model = if (response.isSuccess) {
            // With a nullable serializer, a successful body of JSON null also leaves the model
            // null.
            format.decodeFromString(AccountCollectionModel.serializer().nullable, response.body)
        } else null
        return ApiModelResponse(response, model)
    }

    /**
     * Sends the json map as the PATCH body to /relations, scoped by list_type, and returns the
     * inherited patch result unchanged.
     */
    suspend fun patchRelationNotifications(
        type: String,
        json: Map<String, Int>
    ) = patch(
        path = "/relations",
        query = queryOf(
            "list_type" to type
        ),
        json = json
    )

}
