/*
 * Fetches the pending join requests of a room through AudioCircleRepository and returns its
 * ApiResult list untouched, without any filtering or sorting done in this class.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem
import javax.inject.Inject

class GetJoinRequestsUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    suspend operator fun invoke(roomId: Int): ApiResult<List<JoinRequestItem>> =
        repository.getJoinRequests(roomId)
}
