/*
 * Approves a group's join requests in one call by passing the group id to the repository and
 * returning its ApiResult unchanged, with no mapping or retry.
 */
package com.galbenia.dallalia.features.commuity.domain

import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.commuity.data.model.ApproveAllResponse
import javax.inject.Inject

class ApproveAllJoinRequestsUseCase @Inject constructor(
    private val repository: CommunityRepository
) {
    suspend operator fun invoke(groupId: Int): ApiResult<ApproveAllResponse> = repository.approveAllJoinRequests(groupId)
}
