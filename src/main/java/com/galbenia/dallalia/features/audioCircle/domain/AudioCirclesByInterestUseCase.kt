/*
 * Fetches one page of audio circles for a single interest by passing the interest id and paging
 * values to the injected repository and returning its ApiResult unchanged.
 */
package com.galbenia.dallalia.features.audioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse
import javax.inject.Inject

class AudioCirclesByInterestUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * The three paging arguments default to null and are forwarded as given, since no default is
     * filled in here.
     */
    suspend operator fun invoke(
        interestId: Int,
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<AudioCircleResponse> {
        return repository.getAudioCirclesByInterest(interestId, pageSize, lastSeenId, lastSeenDate)
    }
}
