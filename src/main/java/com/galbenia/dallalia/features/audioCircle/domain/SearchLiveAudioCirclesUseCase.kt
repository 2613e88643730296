/*
 * Searches audio circles by keyword through the repository and returns its ApiResult unchanged.
 */
package com.galbenia.dallalia.features.audioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse
import javax.inject.Inject

class SearchLiveAudioCirclesUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * Paging here uses a page number starting at 1 and a size of 10, not the last-seen values used
     * elsewhere; the keyword is neither trimmed nor checked before sending.
     */
    suspend operator fun invoke(
        keyword: String,
        page: Int = 1,
        size: Int = 10
    ): ApiResult<AudioCircleResponse> {
        return repository.searchAudioCircles(
            keyword = keyword,
            page = page,
            size = size
        )
    }
}
