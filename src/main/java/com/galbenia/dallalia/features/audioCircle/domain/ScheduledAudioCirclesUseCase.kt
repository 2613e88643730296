/*
 * Lists circles the user created that are still scheduled, by calling the shared
 * getUserAudioCircles with role "creator" and status "scheduled" and returning its ApiResult
 * unchanged.
 */
package com.galbenia.dallalia.features.audioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.CommunityAudioCirclesResponse
import javax.inject.Inject

class ScheduledAudioCirclesUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * Only paging is exposed to callers: pageSize defaults to 20 and becomes the limit, and null
     * last-seen values are forwarded as given.
     */
    suspend operator fun invoke(
        pageSize: Int = 20,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<CommunityAudioCirclesResponse> =
        repository.getUserAudioCircles(
            role        = "creator",
            status      = "scheduled",
            limit       = pageSize,
            lastSeenId  = lastSeenId,
            lastSeenDate = lastSeenDate
        )
}
