package com.galbenia.dallalia.features.communities_onboarding.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.common.extensions.toUserFriendlyMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.communities_onboarding.data.model.JoinGroupRequest
import com.galbenia.dallalia.features.communities_onboarding.data.model.JoinGroupResponse
import com.galbenia.dallalia.features.communities_onboarding.data.model.RecommendedCommunitiesResponse
import com.galbenia.dallalia.features.communities_onboarding.data.remote.RecommendedCommunitiesApi
import retrofit2.Response
import javax.inject.Inject

/**
 * The communities offered during onboarding, and joining one of them. A 2xx answer with a body
 * is a Success; anything else an Error with the HTTP code (none when no answer came).
 */
class RecommendedCommunitiesRepository @Inject constructor(
    private val recommendedCommunitiesApi: RecommendedCommunitiesApi
) {
    private suspend fun <T> call(block: suspend () -> Response<T>): ApiResult<T> = try {
        val response = block()
        val body = response.body()
        if (response.isSuccessful && body != null) ApiResult.Success(body)
        else ApiResult.Error(response.code(), response.parseErrorMessage(""))
    } catch (e: Exception) {
        ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
    }

    suspend fun getRecommendedCommunities(): ApiResult<RecommendedCommunitiesResponse> =
        call { recommendedCommunitiesApi.getRecommendedCommunities() }

    suspend fun joinGroup(groupId: Int, state: String): ApiResult<JoinGroupResponse> =
        call { recommendedCommunitiesApi.joinGroup(JoinGroupRequest(groupId, state)) }
}
