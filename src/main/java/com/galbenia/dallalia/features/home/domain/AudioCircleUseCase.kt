/*
 * Passes an audio-circle query to HomeRepository unchanged, giving callers one injectable entry
 * point that returns an ApiResult.
 */
package com.galbenia.dallalia.features.home.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.home.data.HomeRepository
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse
import javax.inject.Inject

class AudioCircleUseCase @Inject constructor(
    private val repository: HomeRepository) {
    /**
     * Callable as useCase(status); the three paging arguments default to null and are forwarded in
     * the same order.
     */
    suspend operator fun invoke(status:String, pageSize:Int? = null, lastSeenId:Int? = null, lastSeenDate:String? = null): ApiResult<AudioCircleResponse> =
        repository.getAudioCircles(status, pageSize, lastSeenId, lastSeenDate)
}
