/*
 * Exposes the in-community post search to callers as a callable use case that passes everything
 * straight to SearchInCommunityRepository. Results and error handling come from there unchanged.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.domain

import com.galbenia.dallalia.data.model.SearchInCommunityResponse
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.commuity.search_in_community.data.SearchInCommunityRepository
import javax.inject.Inject

class SearchInCommunityUseCase @Inject constructor(
    private val repository: SearchInCommunityRepository
) {
    /**
     * As an operator invoke, the use case is called like a function. Null page and size are passed
     * on as null.
     */
    suspend operator fun invoke(
        communityId: Int,
        keyword: String,
        page: Int? = null,
        size: Int? = null
    ): ApiResult<SearchInCommunityResponse> {
        return repository.searchPostsInCommunity(communityId, keyword, page, size)
    }
}
