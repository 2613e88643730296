/*
 * Passes the CommunitySearchRequest unchanged to CommunityRepository.getGroupsSearch and returns
 * its ApiResult. Unlike every other use case in this package, it depends on CommunityRepository
 * instead of FeedRepository.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.CommunitySearchRequest
import com.galbenia.dallalia.data.model.CommunitySearchResponse
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class CommunitySearchUseCase @Inject constructor(private val repository: CommunityRepository) {

    suspend operator fun invoke(communitySearchRequest: CommunitySearchRequest): ApiResult<CommunitySearchResponse> {
        return repository.getGroupsSearch(communitySearchRequest)
    }
}
