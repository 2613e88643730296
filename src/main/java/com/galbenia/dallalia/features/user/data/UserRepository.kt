/*
 * Wraps the remote user API in suspend calls that turn each HTTP response into an ApiResult: a
 * success holding a mapped page or the profile body, or an error holding the status code and a
 * parsed message. Followers come from one endpoint and are mapped two ways, as User models or as
 * circle participants, while following uses its own endpoint. Paging and search arguments are
 * passed straight through. Thrown exceptions become errors, except that the participant variant
 * rethrows cancellation.
 */
package com.galbenia.dallalia.features.user.data

import android.util.Log
import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.CircleParticipant
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.audioCircle.data.model.FollowersAsParticipantsPage
import com.galbenia.dallalia.features.user.data.model.FollowersPage
import com.galbenia.dallalia.features.user.data.model.FollowingPage
import com.galbenia.dallalia.features.user.data.model.UserProfileResponse
import com.galbenia.dallalia.features.user.data.remote.UserApi
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class UserRepository @Inject constructor(
    private val userApi: UserApi,
) {
    private companion object {
        /**
         * Log tag shared by the followers and following calls; the participant and profile calls
         * do not log.
         */
        private const val TAG = "FollowPagination"
    }

    /**
     * Every optional argument defaults to null and is forwarded unchanged. Both lastSeenId and
     * page are accepted, so either can be sent alongside the other.
     */
    suspend fun getFollowers(
        userId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        page: Int? = null,
        search: String? = null
    ): ApiResult<FollowersPage> {
        Log.d(TAG, "getFollowers REQUEST → userId=$userId, pageSize=$pageSize, " +
                "lastSeenId=$lastSeenId, page=$page, search=$search")

        return try {
            val response = userApi.getFollowers(
                userId = userId,
                pageSize = pageSize,
                lastSeenId = lastSeenId,
                page = page,
                search = search
            )

            val body = response.body()

            // Success needs a 2xx status and a non-null body. A 2xx response with no body falls to
            // the error branch and reports that 2xx code.
            if (response.isSuccessful && body != null) {
                Log.d(
                    TAG,
                    "getFollowers RESPONSE ← httpCode=${response.code()}, " +
                            "count=${body.data.size}, hasMoreData=${body.hasMoreData}, " +
                            "ids=${body.data.map { it.id }}"
                )

                // A missing profile picture becomes an empty string, so each User holds a non-null
                // profilePic; for example, a DTO with id 7 and profilePic null maps to User(id =
                // 7, profilePic = "").
                val users = body.data.map { dto ->
                    User(
                        id = dto.id,
                        userName = dto.userName,
                        fullName = dto.fullName,
                        profilePic = dto.profilePic ?: "",
                        isFollowed = dto.isFollowed
                    )
                }
                ApiResult.Success(
                    FollowersPage(
                        users = users,
                        hasMoreData = body.hasMoreData
                    )
                )
            } else {
                Log.w(
                    TAG,
                    "getFollowers ERROR ← httpCode=${response.code()}, " +
                            "msg=${response.message()}"
                )
                // The error keeps the HTTP status code and uses the message parsed from the
                // response body rather than response.message(), which is only logged.
                ApiResult.Error(
                    response.code(),
                    response.parseErrorMessage("")
                )
            }
        } catch (e: Exception) {
            // Any exception becomes an Error with code left at its default. This includes a
            // coroutine CancellationException, since it is an Exception subclass. The message
            // falls back to "Unknown error" when the exception has none.
            ApiResult.Error(message = e.message ?: "Unknown error", throwable = e)
        }
    }

    /** Fetch followers mapped as circle participants; a cancelled call is thrown on, not turned into an Error. */
    suspend fun getFollowersAsParticipants(
        userId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        page: Int? = null,
    ): ApiResult<FollowersAsParticipantsPage> {
        return try {
            // Uses the same followers endpoint as getFollowers but sends no search argument.
            val response = userApi.getFollowers(
                userId = userId,
                pageSize = pageSize,
                lastSeenId = lastSeenId,
                page = page
            )
            val body = response.body()
            if (response.isSuccessful && body != null) {
                // Unlike getFollowers, profilePic is passed through as is, so a participant's
                // picture can stay null.
                val participants = body.data.map { dto ->
                    CircleParticipant(
                        userId = dto.id,
                        fullName = dto.fullName,
                        username = dto.userName,
                        profilePic = dto.profilePic
                    )
                }
                ApiResult.Success(
                    FollowersAsParticipantsPage(
                        participants = participants,
                        hasMoreData = body.hasMoreData
                    )
                )
            } else {
                ApiResult.Error(
                    response.code(),
                    response.parseErrorMessage("")
                )
            }
        } catch (e: CancellationException) {
            // This catch must come before the general Exception catch. If the order were swapped,
            // cancellation would be caught first as an Exception and returned as an Error.
            throw e
        } catch (e: Exception) {
            ApiResult.Error(message = e.message ?: "Unknown error", throwable = e)
        }
    }

    suspend fun getFollowing(
        userId: Int,
        pageSize: Int? = null,
        page: Int? = null,
        search: String? = null
    ): ApiResult<FollowingPage> {
        Log.d(TAG, "getFollowing REQUEST → userId=$userId, pageSize=$pageSize, page=$page, search=$search")

        return try {
            // The following endpoint takes no lastSeenId, so it pages only by page number.
            val response = userApi.getFollowing(
                userId,
                pageSize = pageSize,
                page = page,
                search = search
            )

            val body = response.body()
            if (response.isSuccessful && body != null) {
                Log.d(
                    TAG,
                    "getFollowing RESPONSE ← httpCode=${response.code()}, " +
                            "count=${body.data.size}, hasMoreData=${body.hasMoreData}, " +
                            "ids=${body.data.map { it.id }}"
                )

                // Same mapping as for followers: a null picture becomes an empty string.
                val users = body.data.map { dto ->
                    User(
                        id = dto.id,
                        userName = dto.userName,
                        fullName = dto.fullName,
                        profilePic = dto.profilePic ?: "",
                        isFollowed = dto.isFollowed
                    )
                }
                ApiResult.Success(
                    FollowingPage(
                        users = users,
                        hasMoreData = body.hasMoreData
                    )
                )
            } else {
                Log.w(
                    TAG,
                    "getFollowing ERROR ← httpCode=${response.code()}, " +
                            "msg=${response.message()}"
                )
                ApiResult.Error(
                    response.code(),
                    response.parseErrorMessage("")
                )
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.message ?: "Unknown error", throwable = e)
        }
    }

    /**
     * Takes no user id and returns the response body unmapped. Unlike the list calls, it does no
     * logging.
     */
    suspend fun getUserProfile(): ApiResult<UserProfileResponse> {
        return try {
            val response = userApi.getUserProfile()
            val body = response.body()
            if (response.isSuccessful && body != null) {

                ApiResult.Success(body)
            } else {
                ApiResult.Error(
                    response.code(),
                    response.parseErrorMessage("")
                )
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.message ?: "Unknown error", throwable = e)
        }
    }
}
