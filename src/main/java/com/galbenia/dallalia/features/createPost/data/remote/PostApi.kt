/*
 * Declares Retrofit calls to publish a post and to page through the groups a user follows; both
 * suspend and return the raw Response, so callers must check the status themselves.
 */
package com.galbenia.dallalia.features.createPost.data.remote

import com.galbenia.dallalia.features.createPost.data.model.CreatePostResponse
import com.galbenia.dallalia.features.createPost.data.model.JoinedCommunitiesResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface PostApi {
    /**
     * Content and groupId are always sent as parts, while a null mediaUrl or attachments list is
     * left out of the request.
     */
    @Multipart
    @POST("v2/posts")
    suspend fun createPost(
        @Part("content") content: RequestBody,
        @Part("groupId") groupId: RequestBody,
        @Part("mediaUrl") mediaUrl: RequestBody? = null,
        @Part attachments: List<MultipartBody.Part>? = null
    ): Response<CreatePostResponse>

    /**
     * userId fills the {id} path segment, and Retrofit drops any null query parameter from the
     * URL.
     */
    @GET("v2/users/{id}/following/group")
    suspend fun getFollowingGroups(
        @Path("id") userId: Int,
        @Query("pageSize") pageSize: Int? = null,
        @Query("cursor") cursor: String? = null,
        @Query("sortBy") sortBy: String? = null
    ): Response<JoinedCommunitiesResponse>
}
