/*
 * Sends a FollowRequest to FeedRepository.followUser and returns its ApiResult of FollowResponse
 * unchanged. The class keeps no state, so one instance can serve repeated calls.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.data.model.FollowResponse
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class FollowUserUseCase@Inject constructor(private val repository: FeedRepository){

    suspend operator fun invoke(followRequest: FollowRequest): ApiResult<FollowResponse>{
        return repository.followUser(followRequest)
    }
}
