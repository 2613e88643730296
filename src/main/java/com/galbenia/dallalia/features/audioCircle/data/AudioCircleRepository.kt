package com.galbenia.dallalia.features.audioCircle.data

import android.content.Context
import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.CircleParticipant
import com.galbenia.dallalia.features.audioCircle.data.model.AudioCircleDetailResponse
import com.galbenia.dallalia.features.audioCircle.data.model.CommunityAudioCirclesResponse
import com.galbenia.dallalia.features.audioCircle.data.model.CreateAudioCircleRequest
import com.galbenia.dallalia.features.audioCircle.data.model.CreateAudioCircleResponse
import com.galbenia.dallalia.features.audioCircle.data.model.DiscoverScheduledCirclesResponse
import com.galbenia.dallalia.features.audioCircle.data.model.EditAudioCircleRequest
import com.galbenia.dallalia.features.audioCircle.data.model.PastAudioCircleResponse
import com.galbenia.dallalia.features.audioCircle.data.model.RsvpRequest
import com.galbenia.dallalia.features.audioCircle.data.model.RsvpResponse
import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ApproveAllResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ApproveRejectRequest
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ApproveRejectResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.EndAudioCircleResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinAudioCircleRequest
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinAudioCircleResponse
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse
import javax.inject.Inject
import retrofit2.Response

/**
 * Audio circle calls of the social backend, each answered as an ApiResult: the body of a
 * successful response, or an Error with the status code and the server's message (no code when
 * the call never got an answer).
 */
class AudioCircleRepository @Inject constructor(
    private val audioCircleApi: AudioCircleApi,
    private val context: Context,
) {

    private suspend fun <T> call(failure: String, block: suspend () -> Response<T>): ApiResult<T> =
        try {
            val response = block()
            val body = response.body()
            if (response.isSuccessful && body != null) ApiResult.Success(body)
            else ApiResult.Error(response.code(), response.parseErrorMessage(failure))
        } catch (e: Exception) {
            ApiResult.Error(message = e.message ?: failure, throwable = e)
        }

    suspend fun createAudioCircle(request: CreateAudioCircleRequest): ApiResult<CreateAudioCircleResponse> =
        call("Failed to create audio circle") { audioCircleApi.createAudioCircle(request) }

    suspend fun editAudioCircle(roomId: Int, request: EditAudioCircleRequest): ApiResult<AudioCircleDetailResponse> =
        call("Failed to edit audio circle") { audioCircleApi.editAudioCircle(roomId, request) }

    suspend fun joinAudioCircle(roomId: Int): ApiResult<JoinAudioCircleResponse> =
        call("Failed to join audio circle") { audioCircleApi.joinAudioCircle(JoinAudioCircleRequest(roomId)) }

    suspend fun getJoinRequests(roomId: Int): ApiResult<List<JoinRequestItem>> =
        call("Failed to load join requests") { audioCircleApi.getJoinRequests(roomId) }

    suspend fun approveRejectJoinRequest(roomId: Int, requestId: String, action: String): ApiResult<ApproveRejectResponse> =
        call("Failed to update join request") {
            audioCircleApi.approveRejectJoinRequest(roomId, requestId, ApproveRejectRequest(action))
        }

    /** Approves every pending request of the room. */
    suspend fun approveAllJoinRequests(roomId: Int): ApiResult<ApproveAllResponse> =
        call("Failed to approve join requests") {
            audioCircleApi.approveAllJoinRequests(roomId, ApproveRejectRequest("APPROVE"))
        }

    suspend fun getAudioCircleDetailV3(roomId: Int): ApiResult<AudioCircleDetailResponse> =
        call("Failed to load audio circle") { audioCircleApi.getAudioCircleDetailV3(roomId) }

    suspend fun getAudioCircleDetail(roomId: Int): ApiResult<AudioCircleDetailResponse> =
        call("Failed to load audio circle") { audioCircleApi.getAudioCircleDetail(roomId) }

    suspend fun getAudioCircleById(roomId: Int): ApiResult<AudioCircle> =
        call("Failed to load audio circle") { audioCircleApi.getAudioCircleById(roomId) }

    suspend fun endAudioCircle(roomId: Int): ApiResult<EndAudioCircleResponse> =
        call("Failed to end audio circle") { audioCircleApi.endAudioCircle(roomId) }

    suspend fun cancelAudioCircle(roomId: Int): ApiResult<EndAudioCircleResponse> =
        call("Failed to cancel audio circle") { audioCircleApi.cancelAudioCircle(roomId) }

    suspend fun rsvpAudioCircle(circleId: Int, rsvp: Boolean): ApiResult<RsvpResponse> =
        call("Failed to update RSVP") { audioCircleApi.rsvpAudioCircle(circleId, RsvpRequest(rsvp)) }

    suspend fun getLiveAudioCircles(
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null,
    ): ApiResult<AudioCircleResponse> =
        call("Failed to load live audio circles") {
            audioCircleApi.getLiveAudioCircles(pageSize, lastSeenId, lastSeenDate)
        }

    suspend fun getCirclesNearYou(
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null,
    ): ApiResult<AudioCircleResponse> =
        call("Failed to load circles near you") {
            audioCircleApi.getCirclesNearYou(pageSize = pageSize, lastSeenId = lastSeenId, lastSeenDate = lastSeenDate)
        }

    suspend fun getAudioCirclesByInterest(
        interestId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null,
    ): ApiResult<AudioCircleResponse> =
        call("Failed to load audio circles") {
            audioCircleApi.getAudioCirclesByInterest(interestId, pageSize, lastSeenId, lastSeenDate)
        }

    suspend fun getPastAudioCirclesDiscover(
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null,
    ): ApiResult<PastAudioCircleResponse> =
        call("Failed to load past audio circles") {
            audioCircleApi.getPastAudioCirclesDiscover(pageSize, lastSeenId, lastSeenDate)
        }

    suspend fun searchAudioCircles(keyword: String, page: Int = 1, size: Int = 10): ApiResult<AudioCircleResponse> =
        call("Failed to search audio circles") { audioCircleApi.searchAudioCircles(keyword, page, size) }

    suspend fun getAudioCirclesByStatus(
        status: String,
        pageSize: Int = 10,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null,
    ): ApiResult<DiscoverScheduledCirclesResponse> =
        call("Failed to load audio circles") {
            audioCircleApi.getAudioCirclesByStatus(status, pageSize, lastSeenId, lastSeenDate)
        }

    suspend fun getDiscoverScheduledCircles(
        role: String? = null,
        pageSize: Int = 10,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null,
    ): ApiResult<DiscoverScheduledCirclesResponse> =
        call("Failed to load scheduled circles") {
            audioCircleApi.getDiscoverScheduledCircles(role, pageSize, lastSeenId, lastSeenDate)
        }

    suspend fun getPastParticipatedAudioCircles(
        status: String = "ENDED",
        pageSize: Int = 10,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null,
    ): ApiResult<PastAudioCircleResponse> =
        call("Failed to load past audio circles") {
            audioCircleApi.getPastParticipatedAudioCircles(status, pageSize, lastSeenId, lastSeenDate)
        }

    /** The user's circles (the signed-in user's when userId is null); status goes out as the filter. */
    suspend fun getUserAudioCircles(
        userId: Int? = null,
        role: String = "all",
        status: String = "all",
        limit: Int = 10,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null,
    ): ApiResult<CommunityAudioCirclesResponse> =
        call("Failed to load audio circles") {
            audioCircleApi.getUserAudioCircles(userId, role, status, limit, lastSeenId, lastSeenDate)
        }

    suspend fun getCommunityAudioCircles(
        communityId: Int,
        filter: String = "all",
        limit: Int = 3,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null,
    ): ApiResult<CommunityAudioCirclesResponse> =
        call("Failed to load community audio circles") {
            audioCircleApi.getCommunityAudioCircles(communityId, filter, limit, lastSeenId, lastSeenDate)
        }

    suspend fun searchParticipants(
        query: String,
        groupId: Int? = null,
        page: Int = 1,
        size: Int = 20,
    ): ApiResult<List<CircleParticipant>> =
        when (val result = call("Failed to search participants") {
            audioCircleApi.searchParticipants(query, groupId, page, size)
        }) {
            is ApiResult.Success -> ApiResult.Success(
                result.data.data.orEmpty().map { CircleParticipant(it.userId, it.fullName, it.username, it.profilePic) }
            )
            is ApiResult.Error -> result
        }
}
