/*
 * Ends a room's audio circle on the server through AudioCircleRepository and returns its ApiResult
 * unchanged. The logout teardown calls it under a five-second timeout and ignores its result.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.EndAudioCircleResponse
import javax.inject.Inject

class EndAudioCircleUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    suspend operator fun invoke(roomId: Int): ApiResult<EndAudioCircleResponse> =
        repository.endAudioCircle(roomId)
}
