/*
 * Cancels an audio circle by passing the room id unchanged to the repository's cancel call and
 * returning its ApiResult, which carries an EndAudioCircleResponse, without inspecting it.
 */
package com.galbenia.dallalia.features.audioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.EndAudioCircleResponse
import javax.inject.Inject

class CancelAudioCircleUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    suspend operator fun invoke(roomId: Int): ApiResult<EndAudioCircleResponse> {
        return repository.cancelAudioCircle(roomId)
    }
}
