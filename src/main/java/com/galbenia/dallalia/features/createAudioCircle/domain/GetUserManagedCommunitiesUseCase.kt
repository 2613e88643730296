/*
 * Lists the communities a user manages, one page at a time, through the community repository as an
 * injectable suspend callable.
 */
package com.galbenia.dallalia.features.createAudioCircle.domain

import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.createAudioCircle.data.model.UserCommunityResponse

import javax.inject.Inject

class GetUserManagedCommunitiesUseCase @Inject constructor(
    private val repository: CommunityRepository
) {
    /**
     * Sort order and cursor default to null and page size to 20; all four values are forwarded by
     * name with no checks here.
     */
    suspend operator fun invoke(
        userId: Int,
        sortBy: String? = null,
        cursor: String? = null,
        pageSize: Int = 20
    ): ApiResult<UserCommunityResponse> {
        return repository.getUserManagedCommunities(
            userId = userId,
            sortBy = sortBy,
            cursor = cursor,
            pageSize = pageSize
        )
    }
}
