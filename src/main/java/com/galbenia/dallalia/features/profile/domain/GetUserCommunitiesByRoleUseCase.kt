/*
 * Lists the communities where a user holds a given role, paging by cursor through
 * CommunityRepository.
 */
package com.galbenia.dallalia.features.profile.domain

import com.galbenia.dallalia.data.model.UserCommunitiesByRoleResponse
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

/**
 * Use case for getting user communities by role.
 */
class GetUserCommunitiesByRoleUseCase @Inject constructor(
    private val repository: CommunityRepository
) {
    /**
     * A null limit or cursor passes through as is, and a null cursor asks for the first page.
     */
    suspend operator fun invoke(
        userId: Int,
        role: String,
        limit: Int? = null,
        cursor: String? = null
    ): ApiResult<UserCommunitiesByRoleResponse> =
        repository.getUserCommunitiesByRole(userId, role, limit, cursor)
}
