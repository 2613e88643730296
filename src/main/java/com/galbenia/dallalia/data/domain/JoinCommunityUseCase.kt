/*
 * Joins a community by handing the request object to CommunityRepository.joinGroup and returning
 * its ApiResult unchanged; no field of the request is read or validated here.
 */
package com.galbenia.dallalia.data.domain

import com.galbenia.dallalia.data.model.JoinCommunityRequest
import com.galbenia.dallalia.data.model.JoinCommunityResponse
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import javax.inject.Inject

class JoinCommunityUseCase @Inject constructor(
    private val repository: CommunityRepository
) {
    suspend operator fun invoke(request: JoinCommunityRequest): ApiResult<JoinCommunityResponse> {
        return repository.joinGroup(request)
    }
}
