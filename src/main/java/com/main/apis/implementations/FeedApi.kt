/*
 * Loads a user's feed one page at a time. It uses a suspending call through the get extension, not
 * an Observable, and passes the paging cursor in the query.
 */
package com.main.apis.implementations

import com.main.apis.client.get
import com.main.apis.client.queryOf
import com.main.apis.models.FeedModel
import kotlinx.serialization.builtins.nullable

class FeedApi(engine: org.chromium.net.CronetEngine?, baseUrl: String, io: com.main.threads.AppIO) : com.main.apis.client.ApiClientRx(engine, baseUrl, io) {

    suspend fun getFeed(userId: String?, cursor: String?): com.main.apis.client.ApiModelResponse<FeedModel?> {
        val response = get("/user/" + userId + "/feed", queryOf("cursor" to cursor))
        // A failed response is wrapped with a null model and nothing is thrown, so callers must
        // check the wrapped response.
        return com.main.apis.client.ApiModelResponse(response, if (response.isSuccess) kson.decodeFromString(FeedModel.serializer().nullable, response.body) else null)
    }

}
