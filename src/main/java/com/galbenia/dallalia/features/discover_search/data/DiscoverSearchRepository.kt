package com.galbenia.dallalia.features.discover_search.data

import com.galbenia.dallalia.common.extensions.parseErrorMessage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.discover_search.data.remote.DiscoverSearchApi
import javax.inject.Inject

/**
 * Repository for Discover Search API
 */
class DiscoverSearchRepository @Inject constructor(
    private val api: DiscoverSearchApi
) {

    /**
     * Unified search across all categories, with per-category "has more" flags
     */
    suspend fun search(
        query: String,
        type: String = "all",
        page: Int = 1,
        pageSize: Int = 10
    ): ApiResult<PaginatedSearchResult> {
        return try {
            val response = api.unifiedSearch(
                query = query,
                type = type,
                page = page,
                pageSize = pageSize
            )

            // A successful status with an empty body also lands in the Error branch, carrying the
            // success code.
            if (response.isSuccessful && response.body() != null) {
                // Non-null is guaranteed by the check above.
                val body = response.body()!!
                // A missing categories block or category reads as hasMore false, so that category
                // stops offering more pages.
                ApiResult.Success(
                    PaginatedSearchResult(
                        items = body.toDiscoverSearchResult(),
                        hasMore = body.hasMore,
                        page = body.page,
                        usersHasMore = body.categories?.users?.hasMore ?: false,
                        groupsHasMore = body.categories?.groups?.hasMore ?: false,
                        postsHasMore = body.categories?.posts?.hasMore ?: false,
                        liveAudioCirclesHasMore = body.categories?.audioCirclesLive?.hasMore ?: false,
                        scheduledAudioCirclesHasMore = body.categories?.audioCirclesScheduled?.hasMore ?: false,
                        pastAudioCirclesHasMore = body.categories?.audioCirclesPast?.hasMore ?: false
                    )
                )
            } else {
                // "Search failed" is the fallback message passed to parseErrorMessage.
                ApiResult.Error(
                    code = response.code(),
                    message = response.parseErrorMessage("Search failed")
                )
            }
        } catch (e: Exception) {
            // Code stays null for thrown failures, which tells them apart from HTTP errors that
            // always carry a status.
            ApiResult.Error(
                code = null,
                message = e.message ?: "Unknown error",
                exception = e
            )
        }
    }

    /**
     * Search with pagination support, returning audio circles grouped into sections
     */
    suspend fun searchAudioCirclesSectioned(
        query: String,
        page: Int = 1,
        pageSize: Int = 30,
        type: String = "all",
        cursor: String? = null
    ): ApiResult<AudioCircleSectionedSearchResult> {
        return try {
            val response = api.unifiedSearch(
                query = query,
                type = type,
                page = page,
                pageSize = pageSize,
                cursor = cursor
            )

            // An empty body on a successful status returns Error with that status code, as in
            // search.
            if (response.isSuccessful && response.body() != null) {
                ApiResult.Success(
                    response.body()!!.toAudioCircleSectionedResult()
                )
            } else {
                ApiResult.Error(
                    code = response.code(),
                    message = response.parseErrorMessage("Search failed")
                )
            }
        } catch (e: Exception) {
            // Code stays null for thrown failures, unlike HTTP errors.
            ApiResult.Error(
                code = null,
                message = e.message ?: "Unknown error",
                exception = e
            )
        }
    }
}
