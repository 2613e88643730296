/*
 * Loads the discover feed. Callers use FeedBaseUseCase.invoke, which calls execute, which passes
 * the FeedRequest to FeedRepository.getFeedDiscover. This matches FeedUseCase's two-argument
 * execute with isDiscover set to true.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.FeedRequest
import com.galbenia.dallalia.data.model.FeedResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class DiscoverUseCase @Inject constructor(private val repository: FeedRepository) : FeedBaseUseCase<FeedRequest,ApiResult<FeedResponse>>() {

    override suspend fun execute(params: FeedRequest): ApiResult<FeedResponse> {
        return repository.getFeedDiscover(params)
    }
}
