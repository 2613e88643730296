/*
 * Declares the suspend Retrofit calls for profile data: reading a user, paging their posts, a
 * multipart profile update and deleting the current account. Each call returns a Response, so HTTP
 * error statuses come back as values for callers to inspect.
 */
package com.galbenia.dallalia.features.profile.data.remote

import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.entity.UserPostsResponse
import com.galbenia.dallalia.features.profile.data.remote.model.DeleteAccountResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for profile-related API operations.
 */
interface ProfileApi {

    /**
     * A null withFollowing is left out of the query string by Retrofit.
     */
    @GET("users/{id}")
    suspend fun getUserProfileById(
        @Path("id") userId: Int,
        @Query("withFollowing") withFollowing: Boolean? = null
    ): Response<User>

    /**
     * The lastSeenId and lastSeenDate pair form a cursor for the next page; leaving both null asks
     * for the first page.
     */
    @GET("v2/users/{id}/posts")
    suspend fun getUserPosts(
        @Path("id") userId: Int,
        @Query("pageSize") pageSize: Int? = null,
        @Query("lastSeenId") lastSeenId: Long? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<UserPostsResponse>

    /**
     * Retrofit skips null parts, so only the fields that are passed are sent in the PATCH body.
     */
    @Multipart
    @PATCH("users/{id}/profile")
    suspend fun updateProfile(
        @Path("id") userId: Int,
        @Part("fullName") fullName: RequestBody? = null,
        @Part("dob") dob: RequestBody? = null,
        @Part("gender") gender: RequestBody? = null,
        @Part("bio") bio: RequestBody? = null,
        @Part profilePic: MultipartBody.Part? = null,
        @Part coverPhoto: MultipartBody.Part? = null
    ): Response<User>

    /**
     * The path takes no user id; it names "me" instead.
     */
    @DELETE("v2/users/me")
    suspend fun deleteAccount(): Response<DeleteAccountResponse>
}
