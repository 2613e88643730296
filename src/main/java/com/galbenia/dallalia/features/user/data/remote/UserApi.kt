/*
 * Declares Retrofit suspend endpoints for the signed-in user's profile and for a user's followers
 * or following list. Each returns the raw HTTP Response, so callers can check the status before
 * reading the body.
 */
package com.galbenia.dallalia.features.user.data.remote

import com.galbenia.dallalia.features.user.data.model.FollowersPageResponse
import com.galbenia.dallalia.features.user.data.model.UserProfileResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {

    @GET("users/profile")
    suspend fun getUserProfile(): Response<UserProfileResponse>

    /**
     * Retrofit leaves null query arguments out of the URL, so every paging and search filter is
     * optional. Followers also accept lastSeenId for cursor-style paging.
     */
    @GET("users/{id}/followers")
    suspend fun getFollowers(
        @retrofit2.http.Path("id") userId: Int,
        @Query("pageSize") pageSize: Int? = null,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("page") page: Int? = null,
        @Query("search") search: String? = null
    ): Response<FollowersPageResponse>

    /**
     * There is no lastSeenId here, so following lists page only by page number.
     */
    @GET("users/{id}/following")
    suspend fun getFollowing(
        @retrofit2.http.Path("id") userId: Int,
        @Query("pageSize") pageSize: Int? = null,
        @Query("page") page: Int? = null,
        @Query("search") search: String? = null
    ): Response<FollowersPageResponse>
}
