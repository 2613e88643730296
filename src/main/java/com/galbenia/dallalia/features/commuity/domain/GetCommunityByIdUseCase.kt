/*
 * Looks up one community by group id through the repository and hands back its ApiResult as is,
 * with no caching or mapping in between.
 */
package com.galbenia.dallalia.features.commuity.domain

import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community
import javax.inject.Inject

class GetCommunityByIdUseCase @Inject constructor(
    private val repository: CommunityRepository
) {
    suspend operator fun invoke(groupId: Int): ApiResult<Community> = repository.getCommunityById(groupId)
}
