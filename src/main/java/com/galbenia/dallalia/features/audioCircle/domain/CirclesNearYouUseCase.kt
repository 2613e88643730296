/*
 * Fetches one page of the repository's near-you circle list, returning its ApiResult unchanged; no
 * location or filter is supplied here.
 */
package com.galbenia.dallalia.features.audioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse
import javax.inject.Inject

class CirclesNearYouUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * All paging arguments default to null, so a caller can request the first page by passing
     * nothing.
     */
    suspend operator fun invoke(
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<AudioCircleResponse> {
        return repository.getCirclesNearYou(pageSize, lastSeenId, lastSeenDate)
    }
}
