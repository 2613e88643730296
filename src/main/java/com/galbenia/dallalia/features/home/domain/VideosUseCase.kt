/*
 * Fetches videos of the fixed type "trending" through HomeRepository.
 */
package com.galbenia.dallalia.features.home.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.home.data.HomeRepository
import com.galbenia.dallalia.features.home.data.model.VideoResponse
import javax.inject.Inject

class VideosUseCase @Inject constructor(private val repository: HomeRepository) {
    suspend operator fun invoke(): ApiResult<VideoResponse> =
        repository.getVideos(trending)
    /**
     * Declared after invoke but set during construction, so invoke always sees this value.
     */
    val trending = "trending"
}
