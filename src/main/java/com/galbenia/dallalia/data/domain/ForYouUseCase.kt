package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.FeedRequest
import com.galbenia.dallalia.data.model.FeedResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

/**
 * Loader that calls getFeedForYou through invoke.
 */
class ForYouUseCase @Inject constructor(private val repository: FeedRepository) : FeedBaseUseCase<FeedRequest,ApiResult<FeedResponse>>() {
    override suspend fun execute(params: FeedRequest): ApiResult<FeedResponse> {
        // The same call as FeedUseCase's single-argument execute.
        return repository.getFeedForYou(params)
    }
}
