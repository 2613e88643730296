/*
 * Pages through a user's posts via ProfileRepository, passing the caller's page size and last-seen
 * cursor.
 */
package com.galbenia.dallalia.features.profile.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.UserPostsResponse
import com.galbenia.dallalia.features.profile.data.ProfileRepository
import javax.inject.Inject

/**
 * Use case to get user posts with pagination.
 */
class GetUserPostsUseCase @Inject constructor(
    private val repository: ProfileRepository
) {
    /**
     * lastSeenId is an Int here, while ProfileApi declares it as a Long, and all paging arguments
     * are forwarded by name.
     */
    suspend operator fun invoke(
        userId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<UserPostsResponse> =
        repository.getUserPosts(
            userId = userId,
            pageSize = pageSize,
            lastSeenId = lastSeenId,
            lastSeenDate = lastSeenDate
        )
}
