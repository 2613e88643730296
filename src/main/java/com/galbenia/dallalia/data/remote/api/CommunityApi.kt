/*
 * Declares the Retrofit calls for groups: loading one group, handling its join requests, listing
 * members, followers, posts and a user's groups, searching groups and posts, and following a
 * group. Each method suspends and returns a raw Response, so non-2xx statuses are read from it
 * instead of being thrown, and nullable query arguments left null are dropped from the URL. Paging
 * differs per call: opaque cursors, page numbers, or a last seen id.
 */
package com.galbenia.dallalia.data.remote.api

import com.galbenia.dallalia.data.model.CommunitySearchResponse
import com.galbenia.dallalia.data.model.GroupPostsResponse
import com.galbenia.dallalia.data.model.JoinCommunityRequest
import com.galbenia.dallalia.data.model.JoinCommunityResponse
import com.galbenia.dallalia.data.model.SearchInCommunityResponse
import com.galbenia.dallalia.data.model.UserCommunitiesByRoleResponse
import com.galbenia.dallalia.features.audioCircle.data.model.GroupFollowerResponse
import com.galbenia.dallalia.features.commuity.data.model.ApproveAllResponse
import com.galbenia.dallalia.features.commuity.data.model.JoinRequest
import com.galbenia.dallalia.features.commuity.data.model.JoinRequestActionBody
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community
import com.galbenia.dallalia.features.createAudioCircle.data.model.UserCommunityResponse
import com.galbenia.dallalia.features.user.data.model.FollowersPageResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CommunityApi {


    @GET("v2/groups/{groupId}")
    suspend fun getCommunityById(
        @Path("groupId") groupId: Int
    ): Response<Community>

    /**
     * The path has no version prefix, so it resolves to an unversioned route under the base URL,
     * and the reply is one unpaged list.
     */
    @GET("groups/{groupId}/join-requests")
    suspend fun getJoinRequests(@Path("groupId") groupId: Int): Response<List<JoinRequest>>

    /**
     * The Unit body means success is judged from the status code alone.
     */
    @PATCH("v2/groups/{groupId}/join-requests/{requestId}")
    suspend fun updateJoinRequest(
        @Path("groupId") groupId: Int,
        @Path("requestId") requestId: Int,
        @Body body: JoinRequestActionBody
    ): Response<Unit>

    /**
     * Uses the same body type as updateJoinRequest but has no request id in the path, so the
     * action targets the group's requests as a whole.
     */
    @PATCH("v2/groups/{groupId}/join-requests")
    suspend fun approveAllJoinRequests(
        @Path("groupId") groupId: Int,
        @Body body: JoinRequestActionBody
    ): Response<ApproveAllResponse>
    @GET("v2/users/{id}/following/group")
    suspend fun getUserFollowingGroups(
        @Path("id") userId: Int,
        @Query("pageSize") pageSize: Int? = null,
        @Query("sortBy") sortBy: String? = null,
        @Query("cursor") cursor: String? = null
    ): Response<UserCommunityResponse>
    /**
     * Page-numbered: groupId 5, query null, page 2 and pageSize null request
     * v2/groups/5/users/search?page=2.
     */
    @GET("v2/groups/{groupId}/users/search")
    suspend fun getGroupMembers(
        @Path("groupId") groupId: Int,
        @Query("query") query: String? = null,
        @Query("page") page: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): Response<FollowersPageResponse>

    /**
     * Pages by lastSeenId rather than a cursor; a null lastSeenId sends no such key at all.
     */
    @GET("v2/groups/{groupId}/followers")
    suspend fun getGroupFollowers(
        @Path("groupId") groupId: Int,
        @Query("pageSize") pageSize: Int? = null,
        @Query("lastSeenId") lastSeenId: Int? = null
    ): Response<List<GroupFollowerResponse>>


    /**
     * role is the only required query value and is always sent; limit and cursor drop out when
     * null.
     */
    @GET("groups/users/{userId}/communities")
    suspend fun getUserCommunitiesByRole(
        @Path("userId") userId: Int,
        @Query("role") role: String,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null
    ): Response<UserCommunitiesByRoleResponse>

    /**
     * The argument named type is sent as the keyword query parameter, and page and cursor can both
     * be set in one call.
     */
    @GET("v2/groups/search")
    suspend fun getGroupsSearch(
        @Query("keyword") type: String? = null,
        @Query("relevance") relevance: String? = null,
        @Query("time") time: String? = null,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("interestId") interestId: Int? = null,
        @Query("cursor") cursor: String? = null
    ): Response<CommunitySearchResponse>
  /**
   * No group id goes in the path; what to follow travels in JoinCommunityRequest.
   */
  @POST("v2/groups/follows")
    suspend fun joinGroup(@Body request: JoinCommunityRequest): Response<JoinCommunityResponse>
    /**
     * keyword is required and always sent, while the page size key here is size, not pageSize.
     */
    @GET("v2/groups/{id}/posts/search")
    suspend fun searchPostsInCommunity(
        @Path("id") communityId: Int,
        @Query("keyword") keyword: String,
        @Query("page") page: Int? = null,
        @Query("size") size: Int? = null
    ): Response<SearchInCommunityResponse>
    @GET("v2/groups/{id}/posts")
    suspend fun getGroupPosts(
        @Path("id") groupId: Int,
        @Query("cursor") cursor: String? = null,
        @Query("limit") limit: Int? = null
    ): Response<GroupPostsResponse>



}
