/*
 * Talks to one message thread, /accounts/{userId}/messages/{participant_id}: GET loads and pages
 * it, POST sends a message and PATCH marks messages seen. Most methods return the raw ApiResponse
 * and leave the status check to the caller. Only getConversationMessagesWithIdBefore and
 * postNewMessageObservable decode the body and throw BackendException on failure. Paging is keyed
 * on message ids: id_after with the newest known id asks for newer messages, and id_before with
 * the oldest known id asks for older ones.
 */
package com.main.apis.implementations

import com.main.apis.client.queryOf

class ConversationApi(engine: org.chromium.net.CronetEngine?, baseUrl: String, io: com.main.threads.AppIO) : com.main.apis.client.ApiClientRx(engine, baseUrl, io) {

    /**
     * Only postNewMessageObservable uses this instance. The older-page decode uses the inherited
     * kson instead.
     */
    private val ksonCoercing = kotlinx.serialization.json.Json { ignoreUnknownKeys = true; coerceInputValues = true }

    fun getConversation(userId: Long, participant_id: Long, timeout: com.main.apis.HttpTimeout): io.reactivex.rxjava3.core.Observable<com.main.apis.client.ApiResponse> {
        // Unlike the preload variants, this call sends actions=message_see and takes a timeout
        // chosen by the caller.
        return rxGet("/accounts/" + userId + "/messages/" + participant_id, queryOf("embed" to "account,profile,portrait,relation,last_seen", "actions" to "message_see"), timeout)
    }

    fun getConversationMessagesWithIdAfter(userId: Long, participant_id: Long, newest_id: Long, timeout: com.main.apis.HttpTimeout): io.reactivex.rxjava3.core.Observable<com.main.apis.client.ApiResponse> {
        return rxGet("/accounts/" + userId + "/messages/" + participant_id, queryOf("embed" to "account,profile,portrait,relation,last_seen", "actions" to "message_see", "id_after" to newest_id.toString()), timeout)
    }

    fun getConversationMessagesWithIdBefore(userId: Long, participant_id: Long, oldest_id: Long): io.reactivex.rxjava3.core.Observable<com.main.apis.models.ConversationModel> {
        // Pages backwards: with oldest_id 500, the query asks for messages with ids before 500, at
        // most 100 per call.
        return rxGet("/accounts/" + userId + "/messages/" + participant_id, queryOf("embed" to "account,profile,portrait,relation,last_seen", "preload" to "1", "id_before" to oldest_id.toString(), "limit_count" to "100")).map { response ->
            if (response.isFailure) throw com.main.apis.client.BackendException(response)
            kson.decodeFromString(com.main.apis.models.ConversationModel.serializer(), response.body)
        }
    }

    fun markMessageAsSeen(userId: Long, participant_id: Long, body: Map<String, Int>, id: Long): io.reactivex.rxjava3.core.Observable<com.main.apis.client.ApiResponse> {
        // The query carries the id as id_before, and the body map is sent as the patch payload.
        return rxPatch("/accounts/" + userId + "/messages/" + participant_id, queryOf("id_before" to id.toString()), body)
    }

    fun postNewMessageObservable(userId: Long, participant_id: Long, message: com.main.modelsapi.MessagePost, newest_id: Long?): io.reactivex.rxjava3.core.Observable<com.main.modelsapi.MessagePostResult> {
        // The message is serialized with the inherited gson, but the reply is decoded with
        // kotlinx. A null newest_id is passed to queryOf as a null value.
        return rxPost("/accounts/" + userId + "/messages/" + participant_id, queryOf("embed" to "last_seen", "id_after" to newest_id?.toString()), gson.toJson(message)).map { response ->
            if (response.isFailure) throw com.main.apis.client.BackendException(response)
            ksonCoercing.decodeFromString(com.main.modelsapi.MessagePostResult.serializer(), response.body)
        }
    }

    fun preloadConversation(userId: Long, participant_id: Long): io.reactivex.rxjava3.core.Observable<com.main.apis.client.ApiResponse> {
        return rxGet("/accounts/" + userId + "/messages/" + participant_id, queryOf("embed" to "account,profile,portrait,relation,last_seen", "preload" to "1"))
    }

    fun preloadConversationWithIdAfter(userId: Long, participant_id: Long, newest_id: Long): io.reactivex.rxjava3.core.Observable<com.main.apis.client.ApiResponse> {
        return rxGet("/accounts/" + userId + "/messages/" + participant_id, queryOf("embed" to "account,profile,portrait,relation,last_seen", "preload" to "1", "id_after" to newest_id.toString()))
    }
}
