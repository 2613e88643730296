/*
 * Exposes creating an audio circle as an injectable suspend callable that hands the request to the
 * audio circle repository.
 */
package com.galbenia.dallalia.features.createAudioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.CreateAudioCircleRequest
import com.galbenia.dallalia.features.audioCircle.data.model.CreateAudioCircleResponse

import javax.inject.Inject

class CreateAudioCircleUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * Operator invoke lets callers write useCase(request); success or failure comes back exactly
     * as the repository's ApiResult.
     */
    suspend operator fun invoke(request: CreateAudioCircleRequest): ApiResult<CreateAudioCircleResponse> {
        return repository.createAudioCircle(request)
    }
}
