/*
 * Lists the user's RSVP'd circles through the shared getUserAudioCircles call, fixing role to
 * "rsvp" and status to "all" so callers supply only paging values.
 */
package com.galbenia.dallalia.features.audioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.CommunityAudioCirclesResponse
import javax.inject.Inject

class RsvpdAudioCirclesUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * pageSize defaults to 20 and is passed as the repository's limit;
     * ScheduledAudioCirclesUseCase uses the same call with different fixed filters.
     */
    suspend operator fun invoke(
        pageSize: Int = 20,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<CommunityAudioCirclesResponse> =
        repository.getUserAudioCircles(
            role        = "rsvp",
            status      = "all",
            limit       = pageSize,
            lastSeenId  = lastSeenId,
            lastSeenDate = lastSeenDate
        )
}
