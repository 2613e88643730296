/*
 * Declares the Retrofit endpoints for actions inside a live audio circle: reading counts, co-hosts
 * and chat messages, and sending messages, reactions, co-host toggles, mutes and removals. Every
 * method takes the room id as a path segment and is a suspend function returning
 * retrofit2.Response, so a non-2xx status comes back as an unsuccessful response rather than an
 * exception, and callers must check isSuccessful and body themselves. The paths have no leading
 * slash, so they resolve under the base URL configured on the Retrofit instance.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.remote

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ChatMessageDto
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ChatMessagesResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.CircleCountsResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.CoHostDto
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.MessageResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.MuteAllResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.MuteParticipantRequest
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.SendMessageRequest
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ToggleCoHostRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * In getMessages, both query parameters default to null, and Retrofit drops null query values, so
 * calling it with only a room id sends no paging parameters at all. To fetch older messages, pass
 * the id of the last message already shown as lastSeenId. sendReaction and muteAll send no body.
 * removeParticipant uses POST with the user id in the path rather than DELETE.
 */
interface AudioCircleRoomApi {

    /** Get audio circle counts — /v2/, GET */
    @GET("v2/audio-circles/{roomId}/counts")
    suspend fun getCounts(
        @Path("roomId") roomId: Int
    ): retrofit2.Response<CircleCountsResponse>

    /** Get audio circle messages (cursor-based: pageSize + lastSeenId) — /v2/, GET */
    @GET("v2/audio-circles/{roomId}/messages")
    suspend fun getMessages(
        @Path("roomId") roomId: Int,
        @Query("pageSize") pageSize: Int? = null,
        @Query("lastSeenId") lastSeenId: Int? = null
    ): retrofit2.Response<ChatMessagesResponse>

    /** Get audio circle co-hosts — /v2/, GET */
    @GET("v2/audio-circles/{roomId}/cohosts")
    suspend fun getCoHosts(
        @Path("roomId") roomId: Int
    ): retrofit2.Response<List<CoHostDto>>

    /** Send a text message — /v2/, POST */
    @POST("v2/audio-circles/{roomId}/messages")
    suspend fun sendMessage(
        @Path("roomId") roomId: Int,
        @Body request: SendMessageRequest
    ): retrofit2.Response<ChatMessageDto>

    /**
     * Delete an audio circle message — /v2/, DELETE.
     */
    @DELETE("v2/audio-circles/{roomId}/messages/{messageId}")
    suspend fun deleteMessage(
        @Path("roomId") roomId: Int,
        @Path("messageId") messageId: Int
    ): retrofit2.Response<MessageResponse>

    /** Send a reaction — /v2/, POST */
    @POST("v2/audio-circles/{roomId}/reaction")
    suspend fun sendReaction(
        @Path("roomId") roomId: Int
    ): retrofit2.Response<MessageResponse>

    /** Toggle co-host — /v2/, POST */
    @POST("v2/audio-circles/{roomId}/toggle-cohost")
    suspend fun toggleCoHost(
        @Path("roomId") roomId: Int,
        @Body request: ToggleCoHostRequest
    ): retrofit2.Response<MessageResponse>

    /** Mute all participants — /v2/, POST */
    @POST("v2/audio-circles/{roomId}/mute-all")
    suspend fun muteAll(
        @Path("roomId") roomId: Int
    ): retrofit2.Response<MuteAllResponse>

    /** Mute specific participant — /v2/, POST */
    @POST("v2/audio-circles/{roomId}/mute-participant")
    suspend fun muteParticipant(
        @Path("roomId") roomId: Int,
        @Body request: MuteParticipantRequest
    ): retrofit2.Response<MessageResponse>

    /** Remove participant — /v2/, POST */
    @POST("v2/audio-circles/{roomId}/remove-participant/{userId}")
    suspend fun removeParticipant(
        @Path("roomId") roomId: Int,
        @Path("userId") userId: Int
    ): retrofit2.Response<MessageResponse>
}
