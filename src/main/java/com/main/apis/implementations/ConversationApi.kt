package com.main.apis.implementations

import com.main.apis.client.queryOf

class ConversationApi(engine: org.chromium.net.CronetEngine?, baseUrl: String, io: com.main.threads.AppIO) : com.main.apis.client.ApiClientRx(engine, baseUrl, io) {

    /**
     * Only postNewMessageObservable reads with this; getConversationMessagesWithIdBefore uses kson
     * instead.
     */
    private val ksonCoercing = unnamed.Resolver.create { k: unnamed.JsonBuilder -> k.optionB = true; k.optionC = true }

    fun getConversation(userId: Long, participant_id: Long, timeout: com.main.apis.HttpTimeout): unnamed.BoostRequest {
        // No map step here, so failed responses are not turned into BackendException and the body
        // stays unparsed.
        return rxGet("/accounts/" + userId + "/messages/" + participant_id, queryOf("embed" to "account,profile,portrait,relation,last_seen", "actions" to "message_see"), timeout)
    }

    fun getConversationMessagesWithIdAfter(userId: Long, participant_id: Long, newest_id: Long, timeout: com.main.apis.HttpTimeout): unnamed.BoostRequest {
        return rxGet("/accounts/" + userId + "/messages/" + participant_id, queryOf("embed" to "account,profile,portrait,relation,last_seen", "actions" to "message_see", "id_after" to newest_id.toString()), timeout)
    }

    fun getConversationMessagesWithIdBefore(userId: Long, participant_id: Long, oldest_id: Long): unnamed.BoostRequest {
        // Pages backwards from oldest_id, asking for 100 messages per request.
        return rxGet("/accounts/" + userId + "/messages/" + participant_id, queryOf("embed" to "account,profile,portrait,relation,last_seen", "preload" to "1", "id_before" to oldest_id.toString(), "limit_count" to "100")).map { response ->
            if (response.isFailure) throw com.main.apis.client.BackendException(response)
            kson.see(com.main.apis.models.ConversationModel.serializer(), response.body)
        }
    }

    fun markMessageAsSeen(userId: Long, participant_id: Long, body: java.util.HashMap<String, Int>, id: Long): unnamed.BoostRequest {
        return rxPatch("/accounts/" + userId + "/messages/" + participant_id, queryOf("id_before" to id.toString()), body)
    }

    fun postNewMessageObservable(userId: Long, participant_id: Long, message: com.main.modelsapi.MessagePost, newest_id: Long?): unnamed.BoostRequest {
        // newest_id may be null, in which case queryOf receives a null value for id_after.
        return rxPost("/accounts/" + userId + "/messages/" + participant_id, queryOf("embed" to "last_seen", "id_after" to newest_id?.toString()), gson.toJson(message)).map { response ->
            if (response.isFailure) throw com.main.apis.client.BackendException(response)
            ksonCoercing.see(com.main.modelsapi.MessagePostResult.serializer(), response.body)
        }
    }

    fun preloadConversation(userId: Long, participant_id: Long): unnamed.BoostRequest {
        return rxGet("/accounts/" + userId + "/messages/" + participant_id, queryOf("embed" to "account,profile,portrait,relation,last_seen", "preload" to "1"))
    }

    fun preloadConversationWithIdAfter(userId: Long, participant_id: Long, newest_id: Long): unnamed.BoostRequest {
        return rxGet("/accounts/" + userId + "/messages/" + participant_id, queryOf("embed" to "account,profile,portrait,relation,last_seen", "preload" to "1", "id_after" to newest_id.toString()))
    }
}
