/*
 * Approves or rejects a single join request through AudioCircleRepository and returns the
 * repository's ApiResult as is.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ApproveRejectResponse
import javax.inject.Inject

class ApproveRejectJoinRequestUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * requestId and action are forwarded without any checks, so the repository or server alone
     * decides which action strings are valid.
     */
    suspend operator fun invoke(roomId: Int, requestId: String, action: String): ApiResult<ApproveRejectResponse> =
        repository.approveRejectJoinRequest(roomId, requestId, action)
}
