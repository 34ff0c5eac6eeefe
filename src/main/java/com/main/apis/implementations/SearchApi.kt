/*
 * Runs account searches against /accounts in two forms: one takes caller-supplied filters on a
 * fixed first page, the other is sorted and paged by cursor. Both add the same embeds and a page
 * size of 30. A successful body is decoded into an AccountCollectionModel and kept next to the raw
 * response.
 */
package com.main.apis.implementations

import com.main.apis.client.ApiClientRx
import com.main.apis.client.ApiModelResponse
import com.main.apis.client.get
import com.main.apis.client.queryOf
import com.main.apis.models.AccountCollectionModel
import com.main.threads.AppIO
import kotlinx.serialization.builtins.nullable
import org.chromium.net.CronetEngine

class SearchApi(
    engine: CronetEngine,
    baseUrl: String,
    io: AppIO
) : ApiClientRx(engine, baseUrl, io) {

    /**
     * @param filters query parameters sent along with the default search parameters
     * */
    suspend fun getFilteredSearchResult(filters: Map<String, String>): ApiModelResponse<AccountCollectionModel?> {
        // In Map plus, the right side wins, so a filter keyed page, limit_count or embed is
        // replaced by the default; for example, page=3 in filters is still sent as page=1.
        val query = filters + queryOf(
            "embed"         to "profile,description,portrait,images,relation,message_last",
            "limit_count"   to "30",
            "page"          to "1"
        )

        val response = get(
            path = "/accounts",
            query = query
        )
        val format = kson
        // Only a successful response carries a collection to decode
        val model = if (response.isSuccess) {
            format.decodeFromString(AccountCollectionModel.serializer().nullable, response.body)
        } else null
        return ApiModelResponse(response, model)
    }

    suspend fun getSearchResult(sort: String, cursor: String?): ApiModelResponse<AccountCollectionModel?> {
        // Unlike the filtered search, no page value is sent here; paging relies on cursor, which
        // may be null.
        val query = queryOf(
            "embed"         to "profile,description,portrait,images,relation,message_last",
            "limit_count"   to "30",
            "sort"          to sort,
            "cursor"        to cursor,
        )

        val response = get(
            path = "/accounts",
            query = query
        )
        val format = kson
        // Only a successful response carries a collection to decode
        val model = if (response.isSuccess) {
            format.decodeFromString(AccountCollectionModel.serializer().nullable, response.body)
        } else null
        return ApiModelResponse(response, model)
    }

}
