/*
 * Fetches one page of past circles for discovery from the repository and returns its ApiResult
 * unchanged.
 */
package com.galbenia.dallalia.features.audioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.PastAudioCircleResponse
import javax.inject.Inject

class PastAudioCircleDiscoverUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * The result type is PastAudioCircleResponse, not the AudioCircleResponse used for live lists;
     * null paging values are forwarded as given.
     */
    suspend operator fun invoke(
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<PastAudioCircleResponse> {
        return repository.getPastAudioCirclesDiscover(pageSize, lastSeenId, lastSeenDate)
    }
}
