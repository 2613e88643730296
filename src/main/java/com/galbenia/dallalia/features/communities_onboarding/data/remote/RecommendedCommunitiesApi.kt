/*
 * Retrofit endpoints for community onboarding: a GET that lists recommended communities and a POST
 * that sends a join request. Returning Response leaves HTTP status and error-body handling to the
 * caller.
 */
package com.galbenia.dallalia.features.communities_onboarding.data.remote

import com.galbenia.dallalia.features.communities_onboarding.data.model.JoinGroupRequest
import com.galbenia.dallalia.features.communities_onboarding.data.model.JoinGroupResponse
import com.galbenia.dallalia.features.communities_onboarding.data.model.RecommendedCommunitiesResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RecommendedCommunitiesApi {
    @GET("v2/users/recommended-communities")
    suspend fun getRecommendedCommunities(
        @Query("limit") limit: Int = 10
    ): Response<RecommendedCommunitiesResponse>

    @POST("v2/groups/follows")
    suspend fun joinGroup(
        @Body request: JoinGroupRequest
    ): Response<JoinGroupResponse>
}
