/*
 * Declares the Retrofit calls behind the post feed: listing feeds, loading one post, reposting,
 * reactions, comments and replies with their reactions, tagging, following users, and deleting and
 * reporting posts. Every method suspends and returns a Response, so failed statuses are read from
 * it rather than thrown, and null query arguments are left out of the URL. Feeds, comments,
 * replies and reposters page with lastSeenId and lastSeenDate, while the for-you and discover
 * feeds use an opaque cursor. Comment and reply calls key on the post id first, and reply calls
 * also need the parent comment id.
 */
package com.galbenia.dallalia.data.remote.api

import com.galbenia.dallalia.data.model.CommentRequest
import com.galbenia.dallalia.data.model.CommentResponse
import com.galbenia.dallalia.data.model.CommentsResponse
import com.galbenia.dallalia.data.model.FeedResponse
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.data.model.FollowResponse
import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.data.model.ReactionResponse
import com.galbenia.dallalia.data.model.RepliesResponse
import com.galbenia.dallalia.data.model.ReplyRequest
import com.galbenia.dallalia.data.model.ReportPostRequest
import com.galbenia.dallalia.data.model.ReportPostResponse
import com.galbenia.dallalia.data.model.RepostersResponse
import com.galbenia.dallalia.data.model.TaggableUsersResponse
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.RepostFeed
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FeedApi {
    /**
     * Lists posts; type is required, and filter has no default, so callers must pass it, with null
     * omitting it. pageSize 10, lastSeenId 42 and lastSeenDate null send pageSize, lastSeenId and
     * type only.
     */
    @GET("v1/feeds")
    suspend fun getFeed(
        @Query("pageSize") pageSize: Int?=null,
        @Query("lastSeenId") lastSeenId: Long?=null,
        @Query("lastSeenDate") lastSeenDate: String? = null,
        @Query("type") type: String,
        @Query("filter") filter: String?,
    ): Response<FeedResponse>
    /**
     * Overload of getFeed that loads a single post by id, told apart from the list call only by
     * its parameter list.
     */
    @GET("v2/posts/{postId}")
    suspend fun getFeed(@Path("postId") postId: Int): Response<Feed>

    @GET("v2/posts/{postId}/reposters")
    suspend fun getReposters(
        @Path("postId") postId: Int,
        @Query("pageSize") pageSize: Int? = null,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<RepostersResponse>
    /**
     * One route handles every repost action, chosen by the required action query value.
     */
    @POST("v2/posts/repost/{postId}")
    suspend fun feedRepost(
        @Path("postId") postId: Int,
        @Query("action") action: String
    ): Response<RepostFeed>

    @POST("v2/posts/{postId}/add-reaction")
    suspend fun postReaction(
        @Path("postId") postId: Int,
        @Body reactionRequest: ReactionRequest
    ): Response<ReactionResponse>

    /**
     * Needs no body, since only the post id is sent, and its path lacks the v2 prefix used for
     * adding a reaction.
     */
    @DELETE("posts/{postId}/remove-reaction")
    suspend fun deleteReaction(@Path("postId") postId: Int): Response<ReactionResponse>

    /**
     * pageSize defaults to 20 and, being non-null, is always sent even when the caller omits it.
     */
    @GET("v2/posts/{postId}/comments")
    suspend fun getComments(
        @Path("postId") postId: Int,
        @Query("pageSize") pageSize: Int = 20,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<CommentsResponse>


    @POST("posts/{postId}/comments")
    suspend fun addComment(
        @Path("postId") postId: Int,
        @Body commentRequest: CommentRequest
    ): Response<CommentResponse>

    /**
     * Returns a CommentResponse rather than Unit, so a body is parsed on success.
     */
    @DELETE("v2/posts/{postId}/comments/{commentId}")
    suspend fun deleteComment(
        @Path("postId") postId: Int,
        @Path("commentId") commentId: Int
    ): Response<CommentResponse>

    @POST("v2/posts/{postId}/comments/{commentId}/add-comment-reaction")
    suspend fun addCommentReaction(
        @Path("postId") postId: Int,
        @Path("commentId") commentId: Int,
        @Body reactionRequest: ReactionRequest
    ): Response<ReactionResponse>

    /**
     * Removal sends no body and uses an unversioned path, while adding a comment reaction goes
     * through v2 with a ReactionRequest.
     */
    @DELETE("posts/{postId}/comments/{commentId}/remove-comment-reaction")
    suspend fun deleteCommentReaction(
        @Path("postId") postId: Int,
        @Path("commentId") commentId: Int
    ): Response<ReactionResponse>

    @GET("posts/{postId}/taggable-users")
    suspend fun getTaggableUsers(
        @Path("postId") postId: Int,
        @Query("query") query: String
    ): Response<TaggableUsersResponse>

    /**
     * The path names no user, so who to follow travels in FollowRequest.
     */
    @POST("users/follows")
    suspend fun followUser(
        @Body followRequest: FollowRequest
    ): Response<FollowResponse>




    /**
     * Replies default to pages of 10, half the comment page size, and that value is always sent.
     */
    @GET("posts/{postId}/comments/{commentId}/replies")
    suspend fun getReplies(
        @Path("postId") postId: Int,
        @Path("commentId") commentId: Int,
        @Query("pageSize") pageSize: Int = 10,
        @Query("lastSeenId") lastSeenId: Int? = null,
        @Query("lastSeenDate") lastSeenDate: String? = null
    ): Response<RepliesResponse>

    @POST("posts/{postId}/comments/{commentId}/replies")
    suspend fun addReply(
        @Path("postId") postId: Int,
        @Path("commentId") commentId: Int,
        @Body replyRequest: ReplyRequest
    ): Response<CommentResponse>
    /**
     * Reuses the comment deletion route: replyId fills the {commentId} slot, so reply 9 on post 3
     * requests v2/posts/3/comments/9, exactly as deleteComment(3, 9) would.
     */
    @DELETE("v2/posts/{postId}/comments/{commentId}")
    suspend fun deleteReply(
        @Path("postId") postId: Int,
        @Path("commentId") replyId: Int
    ): Response<CommentResponse>
    /**
     * All three ids, post, parent comment and reply, go in the path, with the reaction in the
     * body.
     */
    @POST("v2/posts/{postId}/comments/{commentId}/replies/{replyId}/add-comment-reaction")
    suspend fun addReplyReaction(
        @Path("postId") postId: Int,
        @Path("commentId") commentId: Int,
        @Path("replyId") replyId: Int,
        @Body reactionRequest: ReactionRequest
    ): Response<ReactionResponse>

    @DELETE("posts/{postId}/comments/{commentId}/replies/{replyId}/remove-comment-reaction")
    suspend fun deleteReplyReaction(
        @Path("postId") postId: Int,
        @Path("commentId") commentId: Int,
        @Path("replyId") replyId: Int
    ): Response<ReactionResponse>

    @DELETE("posts/{postId}")
    suspend fun deletePost(
        @Path("postId") postId: Int
    ): Response<Unit>
    /**
     * Group posts are deleted through a separate v2 route that also needs the group id, while
     * deletePost takes only the post id.
     */
    @DELETE("v2/posts/groups/{groupId}/posts/{postId}")
    suspend fun deleteGroupPost(
        @Path("groupId") groupId: Int,
        @Path("postId") postId: Int
    ): Response<Unit>
    @POST("reports/post/{postId}")
    suspend fun reportPost(
        @Path("postId") postId: Int,
        @Body reportRequest: ReportPostRequest
    ): Response<ReportPostResponse>



    /**
     * Every query value is optional, and type and timeInterval map to the snake_case keys
     * discovery_type and time_interval.
     */
    @GET("v2/feeds/for-you")
    suspend fun getFeedForYou(
        @Query("pageSize") pageSize: Int? = null,
        @Query("cursor") cursor: String? = null,
        @Query("discovery_type") type: String? = null,
        @Query("time_interval") timeInterval: String? = null,
        @Query("location_radius") locationRadius: String? = null
    ): Response<FeedResponse>

    /**
     * Takes exactly the same parameters as getFeedForYou and differs only in the route.
     */
    @GET("v2/feeds/discover")
    suspend fun getFeedDiscover(
        @Query("pageSize") pageSize: Int? = null,
        @Query("cursor") cursor: String? = null,
        @Query("discovery_type") type: String? = null,
        @Query("time_interval") timeInterval: String? = null,
        @Query("location_radius") locationRadius: String? = null
    ): Response<FeedResponse>

}
