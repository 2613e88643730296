/*
 * Loads either feed. The two-argument execute picks the repository call at run time, while the
 * inherited invoke always reaches the one-argument override and so the for-you feed.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.FeedRequest
import com.galbenia.dallalia.data.model.FeedResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class FeedUseCase @Inject constructor(private val repository: FeedRepository) : FeedBaseUseCase<FeedRequest,ApiResult<FeedResponse>>() {

    /**
     * When isDiscover is true this calls getFeedDiscover, otherwise getFeedForYou. This public
     * overload is not reached through invoke.
     */
    suspend fun execute(params: FeedRequest, isDiscover:Boolean): ApiResult<FeedResponse> {
        return if(isDiscover){
            repository.getFeedDiscover(params)
        }else repository.getFeedForYou(params)
    }

    override suspend fun execute(params: FeedRequest): ApiResult<FeedResponse> {
       return repository.getFeedForYou(params)
    }
}
