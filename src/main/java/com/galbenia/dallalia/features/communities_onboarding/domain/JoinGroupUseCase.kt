/*
 * Forwards a group join to the repository and returns its ApiResult unchanged. As an operator, it
 * is called like a plain function.
 */
package com.galbenia.dallalia.features.communities_onboarding.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.communities_onboarding.data.RecommendedCommunitiesRepository
import com.galbenia.dallalia.features.communities_onboarding.data.model.JoinGroupResponse

import javax.inject.Inject

class JoinGroupUseCase @Inject constructor(
    private val repository: RecommendedCommunitiesRepository
) {
    /**
     * Any state string is passed through without checks.
     */
    suspend operator fun invoke(groupId: Int, state: String = "JOIN"): ApiResult<JoinGroupResponse> {
        return repository.joinGroup(groupId, state)
    }
}
