/*
 * Exposes the lookup of a user's followed groups as one suspend call that passes all arguments
 * unchanged to PostRepository.getFollowingGroups and returns its ApiResult.
 */
package com.galbenia.dallalia.features.createPost.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.createPost.data.PostRepository
import com.galbenia.dallalia.features.createPost.data.model.JoinedCommunitiesResponse

import javax.inject.Inject

class GetJoinedCommunitiesUseCase @Inject constructor(
    private val repository: PostRepository
) {
    /**
     * pageSize, cursor and sortBy default to null and are forwarded as null when the caller omits
     * them.
     */
    suspend operator fun invoke(
        userId: Int,
        pageSize: Int? = null,
        cursor: String? = null,
        sortBy: String? = null
    ): ApiResult<JoinedCommunitiesResponse> {
        return repository.getFollowingGroups(userId, pageSize, cursor, sortBy)
    }
}
