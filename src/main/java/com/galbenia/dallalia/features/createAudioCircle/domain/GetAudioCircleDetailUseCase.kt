/*
 * Fetches one audio circle's details by room id through the repository, as an injectable suspend
 * callable.
 */
package com.galbenia.dallalia.features.createAudioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.AudioCircleDetailResponse

import javax.inject.Inject

class GetAudioCircleDetailUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    suspend operator fun invoke(roomId: Int): ApiResult<AudioCircleDetailResponse> {
        // Always routes to the repository's V3 detail call.
        return repository.getAudioCircleDetailV3(roomId)
    }
}
