/*
 * Declares the audio circle HTTP endpoints as suspend Retrofit methods: create, edit, join,
 * join-request moderation, detail lookup, end, cancel, RSVP, and several listing and search feeds.
 * Every method returns a Retrofit Response, so a non-2xx status does not throw; callers must check
 * isSuccessful and read body() or errorBody() themselves. Listing calls page by a pageSize plus a
 * lastSeenId/lastSeenDate cursor. The two search calls instead take page and size numbers.
 * Nullable query arguments left null are dropped from the URL by Retrofit. Paths mix v2 and v3
 * prefixes, so each method's version must be kept as declared.
 */
package com.galbenia.dallalia.features.audioCircle.data.remote

import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.data.model.AudioCircleDetailResponse
import com.galbenia.dallalia.features.audioCircle.data.model.CommunityAudioCirclesResponse
import com.galbenia.dallalia.features.audioCircle.data.model.CreateAudioCircleRequest
import com.galbenia.dallalia.features.audioCircle.data.model.CreateAudioCircleResponse
import com.galbenia.dallalia.features.audioCircle.data.model.DiscoverScheduledCirclesResponse
import com.galbenia.dallalia.features.audioCircle.data.model.EditAudioCircleRequest
import com.galbenia.dallalia.features.audioCircle.data.model.ParticipantSearchResponse
import com.galbenia.dallalia.features.audioCircle.data.model.PastAudioCircleResponse
import com.galbenia.dallalia.features.audioCircle.data.model.RsvpRequest
import com.galbenia.dallalia.features.audioCircle.data.model.RsvpResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ApproveAllResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ApproveRejectRequest
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ApproveRejectResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.EndAudioCircleResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinAudioCircleRequest
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinAudioCircleResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime, and each method must be called from a coroutine.
 * Int and String path arguments are put into the {roomId}, {requestId} and {communityId}
 * placeholders. Defaulted query arguments are always sent with their default value. For example,
 * searchAudioCircles("jazz") sends keyword=jazz&page=1&size=10, and getCommunityAudioCircles(7)
 * sends filter=all&pageSize=3. getAudioCirclesByInterest takes one Int, so interestIds carries a
 * single value per call.
 */
interface AudioCircleApi {

    // ============ Create Audio Circle ============

    @POST("v2/audio-circles")
    suspend fun createAudioCircle(
        @Body request: CreateAudioCircleRequest
    ): Response<CreateAudioCircleResponse>

    // ============ Edit Audio Circle ============

    @PATCH("v3/audio-circles/{roomId}")
    suspend fun editAudioCircle(
        @Path("roomId") roomId: Int,
        @Body request: EditAudioCircleRequest
    ): Response<AudioCircleDetailResponse>

    // ============ Join Audio Circle ============

    @POST("v2/audio-circles/participants")
    suspend fun joinAudioCircle(
        @Body request: JoinAudioCircleRequest
    ): Response<JoinAudioCircleResponse>

    // ============ Join Requests ============

    @GET("v2/audio-circles/{roomId}/join-requests")
    suspend fun getJoinRequests(
        @Path("roomId") roomId: Int
    ): Response<List<JoinRequestItem>>

    /**
     * Targets one join request by the String requestId within the Int roomId. Approving and
     * rejecting share this path and method, so the decision can only travel in the
     * ApproveRejectRequest body.
     */
    @PATCH("v2/audio-circles/{roomId}/join-requests/{requestId}")
    suspend fun approveRejectJoinRequest(
        @Path("roomId") roomId: Int,
        @Path("requestId") requestId: String,
        @Body request: ApproveRejectRequest
    ): Response<ApproveRejectResponse>

    /**
     * Same path as the single-request call but without the requestId segment, and the same body
     * type. It reaches every request of the room at once and returns ApproveAllResponse instead of
     * ApproveRejectResponse.
     */
    @PATCH("v2/audio-circles/{roomId}/join-requests")
    suspend fun approveAllJoinRequests(
        @Path("roomId") roomId: Int,
        @Body request: ApproveRejectRequest
    ): Response<ApproveAllResponse>

    // ============ Get Audio Circle Details ============

    @GET("v3/audio-circles/{roomId}")
    suspend fun getAudioCircleDetailV3(
        @Path("roomId") roomId: Int
    ): Response<AudioCircleDetailResponse>

    /**
     * Declares exactly the same GET path, argument and result type as getAudioCircleDetailV3, so
     * the two methods send identical requests and give the same parsed result.
     */
    @GET("v3/audio-circles/{roomId}")
    suspend fun getAudioCircleDetail(
        @Path("roomId") roomId: Int
    ): Response<AudioCircleDetailResponse>

    /**
     * Calls the same endpoint as the two detail methods, but the JSON is read into the AudioCircle
     * entity instead of AudioCircleDetailResponse. The method chosen therefore decides the model
     * the caller receives from one and the same server reply.
     */
    @GET("v3/audio-circles/{roomId}")
    suspend fun getAudioCircleById(
        @Path("roomId") roomId: Int
    ): Response<AudioCircle>

    // ============ End Audio Circle ============

    @POST("v2/audio-circles/{roomId}/end")
    suspend fun endAudioCircle(
        @Path("roomId") roomId: Int
    ): Response<EndAudioCircleResponse>

    // ============ Cancel Audio Circle ============

    @POST("v2/audio-circles/{roomId}/cancel")
    suspend fun cancelAudioCircle(
        @Path("roomId") roomId: Int
    ): Response<EndAudioCircleResponse>

    // ============ RSVP ============

    @POST("v2/audio-circles/{roomId}/rsvp")
    suspend fun rsvpAudioCircle(
        @Path("roomId") roomId: Int,
        @Body request: RsvpRequest
    ): Response<RsvpResponse>

    // ============ Live Audio Circles ============

    @GET("v3/audio-circles/happening-right-now")
    suspend fun getLiveAudioCircles(
        @Query("pageSize") pageSize: Int? = null,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<AudioCircleResponse>

    /**
     * Shares the v3/audio-circles path with getAudioCirclesByStatus, but differs in three ways:
     * status defaults to "LIVE", pageSize may be null, and the body is parsed as
     * AudioCircleResponse rather than DiscoverScheduledCirclesResponse. For example,
     * getCirclesNearYou() sends only ?status=LIVE, with no page size, so the server's own size
     * applies. getCirclesNearYou(pageSize = 20, lastSeenId = 55) sends
     * ?status=LIVE&pageSize=20&lastSeenId=55, with the query order following the parameter order.
     */
    @GET("v3/audio-circles")
    suspend fun getCirclesNearYou(
        @Query("status") status: String = "LIVE",
        @Query("pageSize") pageSize: Int? = null,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<AudioCircleResponse>

    // ============ Get Audio Circles by Interest ============

    @GET("v3/audio-circles/by-interest")
    suspend fun getAudioCirclesByInterest(
        @Query("interestIds") interestIds: Int,
        @Query("pageSize") pageSize: Int? = null,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<AudioCircleResponse>
    // ============ Past Audio Circles ============

    /**
     * Discover past audio circles
     * GET /v2/audio-circles/past/discover
     */
    @GET("v2/audio-circles/past/discover")
    suspend fun getPastAudioCirclesDiscover(
        @Query("pageSize") pageSize: Int? = null,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<PastAudioCircleResponse>

    /**
     * Search audio circles by keyword
     * GET /v3/audio-circles/search?keyword=&page=1&size=10
     */
    @GET("v3/audio-circles/search")
    suspend fun searchAudioCircles(
        @Query("keyword") keyword: String,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 10
    ): Response<AudioCircleResponse>

    /**
     * Filter audio circles by status
     * GET /v3/audio-circles?status=LIVE&pageSize=10
     */
    @GET("v3/audio-circles")
    suspend fun getAudioCirclesByStatus(
        @Query("status") status: String,
        @Query("pageSize") pageSize: Int = 10,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<DiscoverScheduledCirclesResponse>

    /**
     * Get upcoming audio circles for discover screen
     * GET /v3/audio-circles/scheduled?pageSize=10&lastSeenId=0&lastSeenDate=&role=
     */
    @GET("v3/audio-circles/scheduled")
    suspend fun getDiscoverScheduledCircles(
        @Query("role") role: String? = null,
        @Query("pageSize") pageSize: Int = 10,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<DiscoverScheduledCirclesResponse>

    /**
     * Get past participated audio circles
     * GET /v2/audio-circles/past/participated?status=ENDED&pageSize=10&lastSeenId=0&lastSeenDate=
     */
    @GET("v2/audio-circles/past/participated")
    suspend fun getPastParticipatedAudioCircles(
        @Query("status") status: String = "ENDED",
        @Query("pageSize") pageSize: Int = 10,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<PastAudioCircleResponse>
    // ============ User Audio Circles ============

    /**
     * Get user's audio circles
     * GET /v3/audio-circles/user-circles?role=all&filter=all&pageSize=10&lastSeenId=&lastSeenDate=
     */
    @GET("v3/audio-circles/user-circles")
    suspend fun getUserAudioCircles(
        @Query("userId") userId: Int? = null,
        @Query("role") role: String = "all",
        @Query("filter") filter: String = "all",
        @Query("pageSize") pageSize: Int = 10,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<CommunityAudioCirclesResponse>

    /**
     * Get audio circles for a specific community
     * GET /v3/audio-circles/community/{communityId}?filter=all&pageSize=3&lastSeenId=&lastSeenDate=
     */
    @GET("v3/audio-circles/community/{communityId}")
    suspend fun getCommunityAudioCircles(
        @Path("communityId") communityId: Int,
        @Query("filter") filter: String = "all",
        @Query("pageSize") pageSize: Int = 3,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<CommunityAudioCirclesResponse>

    // ============ Participant Search ============

    @GET("v2/audio-circles/participants/search")
    suspend fun searchParticipants(
        @Query("q") query: String,
        @Query("groupId") groupId: Int? = null,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20
    ): Response<ParticipantSearchResponse>
}
