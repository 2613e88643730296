/*
 * Joins the user to an audio circle by room id through AudioCircleRepository and returns the
 * server's join response wrapped in ApiResult, unchanged.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinAudioCircleResponse
import javax.inject.Inject

class JoinAudioCircleUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    suspend operator fun invoke(roomId: Int): ApiResult<JoinAudioCircleResponse> =
        repository.joinAudioCircle(roomId)
}
