/*
 * Runs the in-community post search and turns every outcome into an ApiResult, so callers get no
 * exception or raw response. A successful response with a body becomes Success. An empty body, an
 * unsuccessful status or a thrown exception each become an Error with a message.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.data

import com.galbenia.dallalia.data.model.SearchInCommunityResponse
import com.galbenia.dallalia.data.remote.api.CommunityApi
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class SearchInCommunityRepository @Inject constructor(
    private val communityApi: CommunityApi
) {
    suspend fun searchPostsInCommunity(
        communityId: Int,
        keyword: String,
        page: Int? = null,
        size: Int? = null
    ): ApiResult<SearchInCommunityResponse> {
        return try {
            val response = communityApi.searchPostsInCommunity(
                communityId = communityId,
                keyword = keyword,
                page = page,
                size = size
            )
            if (response.isSuccessful) {
                val data = response.body()
                if (data != null) {
                    ApiResult.Success(data)
                } else {
                    // A successful status with a null body still counts as a failure here, not as
                    // an empty result.
                    ApiResult.Error(message = "No response")
                }
            } else {
                ApiResult.Error(message = response.message())
            }
        } catch (e: Exception) {
            // If the exception has no message, a fixed text is used, so Error from this branch
            // always has a non-null message.
            ApiResult.Error(message = e.message ?: "Unknown error")
        }
    }
}
