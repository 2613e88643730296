/*
 * Fetches one page of live audio circles by forwarding the paging values to the repository and
 * returning its ApiResult unchanged.
 */
package com.galbenia.dallalia.features.audioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse
import javax.inject.Inject

class LiveAudioCircleUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * Every argument defaults to null and is passed straight through, so an empty call asks for
     * the first page.
     */
    suspend operator fun invoke(
        pageSize: Int? = null,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<AudioCircleResponse> {
        return repository.getLiveAudioCircles(pageSize, lastSeenId, lastSeenDate)
    }
}
