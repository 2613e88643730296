/*
 * Fetches one page of past circles the user took part in, filtered by a status string, and returns
 * the repository's ApiResult unchanged.
 */
package com.galbenia.dallalia.features.audioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.PastAudioCircleResponse
import javax.inject.Inject

class PastParticipatedAudioCircleUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * With no arguments this sends status "ENDED", a page size of 10 and null last-seen values;
     * another status string is forwarded unchecked.
     */
    suspend operator fun invoke(
        status: String = "ENDED",
        pageSize: Int = 10,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<PastAudioCircleResponse> {
        return repository.getPastParticipatedAudioCircles(status, pageSize, lastSeenId, lastSeenDate)
    }
}
