/*
 * Fetches recommended communities through the repository and returns its ApiResult unchanged. As
 * an operator, it is called like a plain function.
 */
package com.galbenia.dallalia.features.communities_onboarding.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.communities_onboarding.data.RecommendedCommunitiesRepository
import com.galbenia.dallalia.features.communities_onboarding.data.model.RecommendedCommunitiesResponse

import javax.inject.Inject

class RecommendedCommunitiesRequestUseCase @Inject constructor(
    private val repository: RecommendedCommunitiesRepository
) {
    suspend operator fun invoke(): ApiResult<RecommendedCommunitiesResponse> {
        // No limit is passed here, so any count comes from the repository's own defaults.
        return repository.getRecommendedCommunities()
    }
}
