/*
 * Exposes editing an existing audio circle as an injectable suspend callable backed by the audio
 * circle repository.
 */
package com.galbenia.dallalia.features.createAudioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.AudioCircleDetailResponse
import com.galbenia.dallalia.features.audioCircle.data.model.EditAudioCircleRequest

import javax.inject.Inject

class EditAudioCircleUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * Room id and edit payload pass straight through, and the reply is typed as the circle's
     * detail response rather than a separate edit response.
     */
    suspend operator fun invoke(
        roomId: Int,
        request: EditAudioCircleRequest
    ): ApiResult<AudioCircleDetailResponse> {
        return repository.editAudioCircle(roomId, request)
    }
}
