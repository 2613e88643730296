/*
 * Loads one audio circle by room id through AudioCircleRepository and returns the repository's
 * ApiResult<AudioCircle> directly, with no caching or mapping here.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import javax.inject.Inject

class GetAudioCircleDetailUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    suspend operator fun invoke(roomId: Int): ApiResult<AudioCircle> =
        repository.getAudioCircleById(roomId)
}
