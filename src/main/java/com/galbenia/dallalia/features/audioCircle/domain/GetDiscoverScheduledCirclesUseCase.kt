/*
 * Fetches one page of scheduled circles for discovery from the repository, optionally narrowed by
 * a role string, and returns its ApiResult unchanged.
 */
package com.galbenia.dallalia.features.audioCircle.domain

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.DiscoverScheduledCirclesResponse
import javax.inject.Inject

class GetDiscoverScheduledCirclesUseCase @Inject constructor(
    private val repository: AudioCircleRepository
) {
    /**
     * Unlike most paging here, pageSize is non-null and defaults to 10; an omitted role is sent as
     * null rather than a placeholder value.
     */
    suspend operator fun invoke(
        role: String? = null,
        pageSize: Int = 10,
        lastSeenId: Int? = null,
        lastSeenDate: String? = null
    ): ApiResult<DiscoverScheduledCirclesResponse> {
        return repository.getDiscoverScheduledCircles(role, pageSize, lastSeenId, lastSeenDate)
    }
}
