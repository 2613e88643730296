/*
 * Fetches a group's join requests when the class is invoked like a function, forwarding the group
 * id to the repository and returning its ApiResult list unchanged.
 */
package com.galbenia.dallalia.features.commuity.domain

import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.commuity.data.model.JoinRequest
import javax.inject.Inject

class GetJoinRequestsUseCase @Inject constructor(
    private val repository: CommunityRepository
) {
    suspend operator fun invoke(groupId: Int): ApiResult<List<JoinRequest>> = repository.getJoinRequests(groupId)
}
