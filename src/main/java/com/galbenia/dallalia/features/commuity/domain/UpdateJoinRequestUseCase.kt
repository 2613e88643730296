/*
 * Passes one join-request action to the repository as an invocable use case.
 */
package com.galbenia.dallalia.features.commuity.domain

import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.commuity.data.model.JoinRequestAction
import javax.inject.Inject

class UpdateJoinRequestUseCase @Inject constructor(
    private val repository: CommunityRepository
) {
    /**
     * The three arguments go through in the same order, and the result carries Unit, so callers
     * learn only success or an error.
     */
    suspend operator fun invoke(groupId: Int, requestId: Int, action: JoinRequestAction): ApiResult<Unit> =
        repository.updateJoinRequest(groupId, requestId, action)
}
