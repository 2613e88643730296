/*
 * Approves all pending join requests of one room by passing the room id to AudioCircleRepository
 * and returning its ApiResult unchanged, with no extra logic or error mapping.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.ApproveAllResponse
import javax.inject.Inject

class ApproveAllJoinRequestsUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    suspend operator fun invoke(roomId: Int): ApiResult<ApproveAllResponse> =
        repository.approveAllJoinRequests(roomId)
}
