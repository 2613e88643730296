/*
 * Wraps each call on the injected FeedApi in a suspend method that turns the Retrofit-style
 * Response into an ApiResult, so callers branch on Success or Error instead of handling exceptions
 * from the call. Each method follows the same path: call the API, and accept a successful status
 * only when a body is present (deletePost accepts any successful status). Any other response
 * becomes an Error built from the status code and parsed error text, and any thrown Exception
 * becomes an Error carrying the throwable. The class holds no state besides feedApi, so calls need
 * no particular order. Only getReposters reshapes the body, mapping its entries into User objects.
 */
package com.galbenia.dallalia.data.remote

import com.galbenia.dallalia.common.constants.RepostType
import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.common.extensions.toUserFriendlyMessage
import com.galbenia.dallalia.data.model.CommentRequest
import com.galbenia.dallalia.data.model.CommentResponse
import com.galbenia.dallalia.data.model.CommentsResponse
import com.galbenia.dallalia.data.model.FeedRequest
import com.galbenia.dallalia.data.model.FeedResponse
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.data.model.FollowResponse
import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.data.model.ReactionResponse
import com.galbenia.dallalia.data.model.RepliesResponse
import com.galbenia.dallalia.data.model.ReplyRequest
import com.galbenia.dallalia.data.model.ReportPostRequest
import com.galbenia.dallalia.data.model.ReportPostResponse
import com.galbenia.dallalia.data.model.RepostersPage
import com.galbenia.dallalia.data.model.TaggableUsersResponse
import com.galbenia.dallalia.data.remote.api.FeedApi
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.RepostFeed
import com.galbenia.dallalia.entity.User
import javax.inject.Inject

/**
 * Repository for feed-related operations
 */
class FeedRepository @Inject constructor(
    private val feedApi: FeedApi
) {

    /**
     * Fetches one feed item by id and returns the decoded body as it is.
     */
    suspend fun getFeed(feedId: Int): ApiResult<Feed> {
        return try {
            val response = feedApi.getFeed(feedId)
            // Both conditions are needed: a 2xx status with a missing body falls through to the
            // Error branch, so a 200 with no body yields ApiResult.Error(200, ...) rather than a
            // Success holding null.
            if (response.isSuccessful && response.body() != null) {
                // The non-null assertion is covered by the check just above.
                ApiResult.Success(response.body()!!)
            } else {
                // The status code is kept so callers can tell HTTP failures apart; the message
                // comes from parseErrorMessage applied to the same response.
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            // Network, parsing and other thrown failures land here; no status code is passed, only
            // the converted message and the original exception.
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Loads a page of the personalised feed, turning FeedRequest's optional filters into query
     * strings.
     */
    suspend fun getFeedForYou(feedRequest: FeedRequest): ApiResult<FeedResponse> {
        return try {
            // Each enum filter is sent by its constant name in lowercase, so a constant named WEEK
            // goes out as "week"; a null filter stays null through the safe calls instead of
            // throwing, and pageSize and cursor pass through unchanged.
            val response = feedApi.getFeedForYou(
                timeInterval = feedRequest.timeInterval?.name?.lowercase(),
                locationRadius = feedRequest.locationRadius?.name?.lowercase(),
                type = feedRequest.type?.name?.lowercase(),
                pageSize = feedRequest.pageSize,
                cursor = feedRequest.cursor
            )

            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Same conversion and error handling as getFeedForYou, but against the discover endpoint.
     */
    suspend fun getFeedDiscover(feedRequest: FeedRequest): ApiResult<FeedResponse> {
        return try {
            // Filters are mapped exactly as in getFeedForYou, so a change to the lowercase naming
            // or a new FeedRequest filter must be made in both places.
            val response = feedApi.getFeedDiscover(
                timeInterval = feedRequest.timeInterval?.name?.lowercase(),
                locationRadius = feedRequest.locationRadius?.name?.lowercase(),
                type = feedRequest.type?.name?.lowercase(),
                pageSize = feedRequest.pageSize,
                cursor = feedRequest.cursor
            )

            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Adds a reaction to a post; the parameter named feedRequest holds the ReactionRequest sent as
     * the body.
     */
    suspend fun postReaction(postId: Int, feedRequest: ReactionRequest): ApiResult<ReactionResponse> {
        return try {
            val response = feedApi.postReaction(postId, feedRequest)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Removes a reaction from a post; only the post id is sent, with no reaction body.
     */
    suspend fun removeReaction(postId: Int): ApiResult<ReactionResponse> {
        return try {
            val response = feedApi.deleteReaction(postId)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Posts a reply under a comment; the post and comment ids are both sent, and the result is
     * decoded as a CommentResponse, the same type addComment returns.
     */
    suspend fun addReply(postId: Int, commentId: Int, replyRequest: ReplyRequest): ApiResult<CommentResponse> {
        return try {
            val response = feedApi.addReply(postId, commentId, replyRequest)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Pages through the replies of one comment, ten at a time by default; both cursor values
     * default to null and are forwarded by name with pageSize, so the caller controls where the
     * page starts.
     */
    suspend fun getReplies(
        postId: Int,
        commentId: Int,
        pageSize: Int = 10,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<RepliesResponse> {
        return try {
            val response = feedApi.getReplies(
                postId = postId,
                commentId = commentId,
                pageSize = pageSize,
                lastSeenId = lastSeenId,
                lastSeenDate = lastSeenDate
            )
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Reacts to a comment; unlike the post-level reaction methods, it also writes a debug log line
     * on success.
     */
    suspend fun addCommentReaction(postId: Int, commentId: Int, reactionRequest: ReactionRequest): ApiResult<ReactionResponse> {
        return try {
            val response = feedApi.addCommentReaction(postId, commentId, reactionRequest)
            if (response.isSuccessful && response.body() != null) {
                // Logged only on the success branch, before the Success is built; failures and
                // exceptions are not logged here.
                android.util.Log.d("FeedRepository", "Successfully added reaction to commentId: $commentId on postId: $postId")
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Clears a reaction on a comment, with the same success-only debug logging as
     * addCommentReaction.
     */
    suspend fun deleteCommentReaction(postId: Int, commentId: Int): ApiResult<ReactionResponse> {
        return try {
            val response = feedApi.deleteCommentReaction(postId, commentId)
            if (response.isSuccessful && response.body() != null) {
                android.util.Log.d("FeedRepository", "Successfully deleted reaction from commentId: $commentId on postId: $postId")
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Reply reactions need all three ids (post, comment and reply) in that order; this method does
     * not log.
     */
    suspend fun addReplyReaction(postId: Int, commentId: Int, replyId: Int, reactionRequest: ReactionRequest): ApiResult<ReactionResponse> {
        return try {
            val response = feedApi.addReplyReaction(postId, commentId, replyId, reactionRequest)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Mirror of addReplyReaction without a body; the three ids are passed in the same order.
     */
    suspend fun deleteReplyReaction(postId: Int, commentId: Int, replyId: Int): ApiResult<ReactionResponse> {
        return try {
            val response = feedApi.deleteReplyReaction(postId, commentId, replyId)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Pages through a post's comments, twenty by default, using the same lastSeenId and
     * lastSeenDate pair as getReplies.
     */
    suspend fun getComments(
        postId: Int,
        pageSize: Int = 20,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<CommentsResponse> {
        return try {
            // Named arguments keep the optional values from being swapped, since pageSize and
            // lastSeenId are both Int.
            val response = feedApi.getComments(
                postId = postId,
                pageSize = pageSize,
                lastSeenId = lastSeenId,
                lastSeenDate = lastSeenDate
            )
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Adds a top-level comment to a post; replies to a comment go through addReply instead.
     */
    suspend fun addComment(postId: Int, commentRequest: CommentRequest): ApiResult<CommentResponse> {
        return try {
            val response = feedApi.addComment(postId, commentRequest)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Looks up users that can be tagged on a post, passing the query text exactly as given, with
     * no trimming or empty check.
     */
    suspend fun getTaggableUsers(postId: Int, query: String): ApiResult<TaggableUsersResponse> {
        return try {
            val response = feedApi.getTaggableUsers(postId, query)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Deletes a comment; the body check applies here too, so a successful status with no body is
     * reported as an Error.
     */
    suspend fun deleteComment(postId: Int, commentId: Int): ApiResult<CommentResponse> {
        return try {
            val response = feedApi.deleteComment(postId, commentId)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Takes only the post and reply ids, not the comment id that addReply and the reply-reaction
     * calls require.
     */
    suspend fun deleteReply(postId: Int, replyId: Int): ApiResult<CommentResponse> {
        return try {
            val response = feedApi.deleteReply(postId, replyId)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Sends a report for a post with the ReportPostRequest body and returns the decoded
     * ReportPostResponse.
     */
    suspend fun reportPost(postId: Int, reportRequest: ReportPostRequest): ApiResult<ReportPostResponse> {
        return try {
            val response = feedApi.reportPost(postId, reportRequest)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Follows a user; all identifying data travels in FollowRequest, so no path id is passed.
     */
    suspend fun followUser(followRequest: FollowRequest): ApiResult<FollowResponse> {
        return try {
            val response = feedApi.followUser(followRequest)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Deletes a post, or a group post when groupId is given; the result carries no data, only
     * success or failure.
     */
    suspend fun deletePost(postId: Int, groupId: Int? = null): ApiResult<Unit> {
        return try {
            // A non-null groupId routes to the group endpoint with groupId first and postId
            // second, the reverse of this method's own parameter order.
            val response = if (groupId != null) {
                feedApi.deleteGroupPost(groupId, postId)
            } else {
                feedApi.deletePost(postId)
            }
            // Unlike the other methods, only the status is checked, so an empty 204 reply counts
            // as Success(Unit).
            if (response.isSuccessful) {
                ApiResult.Success(Unit)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Sends a repost action on a post, chosen by the RepostType constant.
     */
    suspend fun repostFeed(postId: Int, action: RepostType): ApiResult<RepostFeed> {
        return try {
            // The enum name is sent exactly as declared, without the lowercase step the feed
            // filters use.
            val response = feedApi.feedRepost(postId, action = action.name)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

    /**
     * Returns one page of users who reposted a post, converted to User entities together with the
     * paging fields for the next request.
     */
    suspend fun getReposters(
        postId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<RepostersPage> {
        return try {
            // Arguments are positional here, so their order must match FeedApi.getReposters:
            // pageSize, then lastSeenId, then lastSeenDate.
            val response = feedApi.getReposters(postId, pageSize, lastSeenId, lastSeenDate)
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                // Each entry becomes a User, and a null profilePic becomes an empty avatarId, so
                // User never receives null there; an empty data list yields an empty users list
                // and still a Success.
                val users = body.data.map { dto ->
                    User(
                        id = dto.id,
                        username = dto.userName,
                        name = dto.fullName,
                        avatarId = dto.profilePic ?: "",
                        isAlreadyFollowing = dto.isAlreadyFollowing
                    )
                }
                // hasMoreData, totalReposts and the last-seen pair are copied unchanged, so the
                // next call can pass lastSeenId and lastSeenDate back in.
                ApiResult.Success(
                    RepostersPage(
                        users = users,
                        hasMoreData = body.hasMoreData,
                        totalReposts = body.totalReposts,
                        lastSeenId = body.lastSeenId,
                        lastSeenDate = body.lastSeenDate
                    )
                )
            } else {
                // Also reached when the status is successful but the body is null.
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            // An exception thrown while mapping the body above is caught here too, not only
            // failures of the call itself, and is turned into an Error.
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }
}
