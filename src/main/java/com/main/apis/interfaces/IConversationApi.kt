/*
 * Declares the message endpoints between the user and one participant: loading, paging forward
 * with id_after or backward with id_before, marking messages seen, posting and preloading. Every
 * GET path fixes the embedded account, profile, portrait, relation and last_seen data, while the
 * post embeds only last_seen. The two plain loading calls carry the message_see action, whereas
 * the preload calls set preload=1 and send no such action.
 */
package com.main.apis.interfaces

import com.main.apis.HttpTimeout
import com.main.apis.models.ConversationModel
import com.main.modelsapi.MessagePost
import com.main.modelsapi.MessagePostResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap

interface IConversationApi {

    /**
     * Each call passes its own HttpTimeout in the Synthetic-Client-Timeout header. The body comes
     * back raw for the caller to parse.
     */
    @GET("accounts/{user_id}/messages/{participant_id}?actions=message_see&embed=account,profile,portrait,relation,last_seen")
    fun getConversation(
        @Path("user_id") userId: Long,
        @Path("participant_id") participantId: Long,
        @Header("Synthetic-Client-Timeout") timeout: HttpTimeout
    ): Observable<ResponseBody>

    @GET("accounts/{user_id}/messages/{participant_id}?actions=message_see&embed=account,profile,portrait,relation,last_seen")
    fun getConversationMessagesWithIdAfter(
        @Path("user_id") userId: Long,
        @Path("participant_id") participantId: Long,
        @Query("id_after") idAfter: Long,
        @Header("Synthetic-Client-Timeout") timeout: HttpTimeout
    ): Observable<ResponseBody>

    /**
     * Pages backwards through older messages, capped by limit_count=100. It sends no message_see
     * action and decodes straight to ConversationModel.
     */
    @GET("accounts/{user_id}/messages/{participant_id}?embed=account,profile,portrait,relation,last_seen&limit_count=100")
    fun getConversationMessagesWithIdBefore(
        @Path("user_id") userId: Long,
        @Path("participant_id") participantId: Long,
        @Query("id_before") idBefore: Long
    ): Observable<ConversationModel>

    /**
     * The count map is sent as the body together with the id_before query. The reply is decoded
     * only as Any, so callers get no typed shape.
     */
    @PATCH("accounts/{user_id}/messages/{participant_id}")
    fun markMessageAsSeen(
        @Path("user_id") userId: Long,
        @Path("participant_id") participantId: Long,
        @Body body: HashMap<String, Int>,
        @Query(value = "id_before", encoded = false) idBefore: Long
    ): Observable<Any>

    /**
     * When idAfter is null, id_after is left out of the query string entirely.
     */
    @POST("accounts/{user_id}/messages/{participant_id}?embed=last_seen")
    fun postNewMessageObservable(
        @Path("user_id") userId: Long,
        @Path("participant_id") participantId: Long,
        @Body messagePost: MessagePost,
        @Query("id_after") idAfter: Long?
    ): Observable<MessagePostResult>

    @GET("accounts/{user_id}/messages/{participant_id}?preload=1&embed=account,profile,portrait,relation,last_seen")
    fun preloadConversationWithIdAfter(
        @Path("user_id") userId: Long,
        @Path("participant_id") participantId: Long,
        @Query("id_after") idAfter: Long
    ): Observable<ResponseBody>

    /**
     * Works like preloadConversationWithIdAfter but sends no id_after bound.
     */
    @GET("accounts/{user_id}/messages/{participant_id}?preload=1&embed=account,profile,portrait,relation,last_seen")
    fun preloadConversation(
        @Path("user_id") userId: Long,
        @Path("participant_id") participantId: Long
    ): Observable<ResponseBody>
}
