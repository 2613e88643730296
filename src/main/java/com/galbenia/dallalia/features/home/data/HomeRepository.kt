/*
 * Wraps each HomeApi call for the home screen in an ApiResult, so callers get neither a raw
 * response nor a thrown exception. Every method takes the same path. A successful status with a
 * body becomes Success. Any other response becomes Error with the HTTP code and parsed error text.
 * An exception becomes Error with a readable message and the cause.
 */
package com.galbenia.dallalia.features.home.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.common.extensions.toUserFriendlyMessage
import com.galbenia.dallalia.data.model.FeedResponse
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse
import com.galbenia.dallalia.features.home.data.model.VideoResponse
import com.galbenia.dallalia.features.home.data.remote.HomeApi
import javax.inject.Inject

class HomeRepository @Inject constructor(
    private val homeApi: HomeApi
) {

    /**
     * The paging arguments are passed to HomeApi unchanged, nulls included.
     */
    suspend fun getAudioCircles(
        status: String,
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<AudioCircleResponse> {
        return try {
            val response = homeApi.getAudioCircles(status, pageSize, lastSeenId, lastSeenDate)
            // A successful status with no body counts as an error, so the !! on the next line
            // cannot throw.
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                // Keeps the HTTP status code so callers can tell, for example, a 401 from a 500.
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            // Network and body-conversion failures end here with no code passed. The exception is
            // kept as throwable.
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }


    suspend fun getCategories(): ApiResult<List<Category>> {
        return try {
            val response = homeApi.getCategories()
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
     * cursor is passed by name and forwarded as given, null included.
     */
    suspend fun getNewOnSocial(cursor: String? = null): ApiResult<FeedResponse> {
        return try {
            val response = homeApi.getNewOnSocial(cursor = cursor)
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
     * type is forwarded as given to choose which videos are fetched.
     */
    suspend fun getVideos(type: String): ApiResult<VideoResponse> {
        return try {
            val response = homeApi.getVideos(type)
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(response.body()!!)
            } else {
                ApiResult.Error(response.code(), response.parseErrorMessage(""))
            }
        } catch (e: Exception) {
            ApiResult.Error(message = e.toUserFriendlyMessage(), throwable = e)
        }
    }

}
