package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.FeedRequest
import com.galbenia.dallalia.data.model.FeedResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

/**
 * Loader that calls getFeedDiscover through invoke.
 */
class ForYouUseCase @Inject constructor(private val repository: FeedRepository) : FeedBaseUseCase<FeedRequest,ApiResult<FeedResponse>>() {
    override suspend fun execute(params: FeedRequest): ApiResult<FeedResponse> {
        // Unlike FeedUseCase's single-argument execute, this does not call getFeedForYou.
        return repository.getFeedDiscover(params)
    }
}
