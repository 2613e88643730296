package com.galbenia.dallalia.data.remote

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.common.extensions.toUserFriendlyMessage
import com.galbenia.dallalia.core.event.CommunityMembershipEvent
import com.galbenia.dallalia.core.event.CommunityMembershipEventBus
import com.galbenia.dallalia.data.model.CommunitySearchRequest
import com.galbenia.dallalia.data.model.CommunitySearchResponse
import com.galbenia.dallalia.data.model.GroupPostsResponse
import com.galbenia.dallalia.data.model.JoinCommunityRequest
import com.galbenia.dallalia.data.model.JoinCommunityResponse
import com.galbenia.dallalia.data.model.UserCommunitiesByRoleResponse
import com.galbenia.dallalia.data.remote.api.CommunityApi
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.CircleParticipant
import com.galbenia.dallalia.features.audioCircle.data.model.FollowersAsParticipantsPage
import com.galbenia.dallalia.features.commuity.data.model.ApproveAllResponse
import com.galbenia.dallalia.features.commuity.data.model.JoinRequest
import com.galbenia.dallalia.features.commuity.data.model.JoinRequestAction
import com.galbenia.dallalia.features.commuity.data.model.JoinRequestActionBody
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community
import com.galbenia.dallalia.features.createAudioCircle.data.model.UserCommunityResponse
import com.galbenia.dallalia.features.user.data.model.FollowersPageResponse
import retrofit2.Response
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * Repository for community operations. Each call comes back as an ApiResult: a 2xx answer with a
 * body is a Success, anything else an Error with the HTTP code (none when the call never got an
 * answer; a cancelled call is thrown on). A successful join or leave is broadcast on the membership bus.
 */
class CommunityRepository @Inject constructor(
    private val communityApi: CommunityApi,
    private val membershipEventBus: CommunityMembershipEventBus,
) {

    private suspend fun <T> call(block: suspend () -> Response<T>): ApiResult<T> = try {
        val response = block()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            ApiResult.Success(body)
        } else {
            ApiResult.Error(response.code(), response.parseErrorMessage(""))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
    }

    suspend fun getCommunityById(groupId: Int): ApiResult<Community> =
        call { communityApi.getCommunityById(groupId) }

    suspend fun getJoinRequests(groupId: Int): ApiResult<List<JoinRequest>> =
        call { communityApi.getJoinRequests(groupId) }

    /** Success carries no payload, so an empty body is enough. */
    suspend fun updateJoinRequest(groupId: Int, requestId: Int, action: JoinRequestAction): ApiResult<Unit> = try {
        val response = communityApi.updateJoinRequest(groupId, requestId, JoinRequestActionBody(action.value))
        if (response.isSuccessful) ApiResult.Success(Unit)
        else ApiResult.Error(response.code(), response.parseErrorMessage(""))
    } catch (e: Exception) {
        ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
    }

    suspend fun approveAllJoinRequests(groupId: Int): ApiResult<ApproveAllResponse> =
        call { communityApi.approveAllJoinRequests(groupId, JoinRequestActionBody(JoinRequestAction.APPROVE_ALL.value)) }

    suspend fun getUserManagedCommunities(
        userId: Int,
        sortBy: String? = null,
        cursor: String? = null,
        pageSize: Int = 20,
    ): ApiResult<UserCommunityResponse> =
        call { communityApi.getUserFollowingGroups(userId, pageSize, sortBy, cursor) }

    suspend fun getGroupMembers(
        groupId: Int,
        query: String? = null,
        page: Int? = null,
        pageSize: Int? = null,
    ): ApiResult<FollowersPageResponse> =
        call { communityApi.getGroupMembers(groupId, query, page, pageSize) }

    /** Followers as circle participants; a full page means more may follow. */
    suspend fun getGroupFollowers(
        groupId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null,
    ): ApiResult<FollowersAsParticipantsPage> =
        when (val result = call { communityApi.getGroupFollowers(groupId, pageSize, lastSeenId) }) {
            is ApiResult.Success -> ApiResult.Success(
                FollowersAsParticipantsPage(
                    participants = result.data.map {
                        CircleParticipant(userId = it.userId, fullName = it.name, username = it.username, profilePic = it.profilePic)
                    },
                    hasMoreData = pageSize != null && result.data.size >= pageSize,
                )
            )
            is ApiResult.Error -> result
        }

    suspend fun getUserCommunitiesByRole(
        userId: Int,
        role: String,
        limit: Int? = null,
        cursor: String? = null,
    ): ApiResult<UserCommunitiesByRoleResponse> =
        call { communityApi.getUserCommunitiesByRole(userId, role, limit, cursor) }

    suspend fun getGroupsSearch(request: CommunitySearchRequest): ApiResult<CommunitySearchResponse> =
        call {
            communityApi.getGroupsSearch(
                type = request.keyword,
                relevance = request.relevance,
                time = request.time,
                page = request.page,
                limit = request.limit,
                interestId = request.interestId,
                cursor = request.cursor,
            )
        }

    suspend fun joinGroup(request: JoinCommunityRequest): ApiResult<JoinCommunityResponse> {
        val result = call { communityApi.joinGroup(request) }
        if (result is ApiResult.Success) membershipEventBus.emit(CommunityMembershipEvent(request.groupId))
        return result
    }

    suspend fun getGroupPosts(
        groupId: Int,
        cursor: String? = null,
        limit: Int? = null,
    ): ApiResult<GroupPostsResponse> =
        call { communityApi.getGroupPosts(groupId, cursor, limit) }
}
