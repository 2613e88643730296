package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import com.galbenia.dallalia.common.constants.CommunityAudioCircleFilter
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.model.CommunityAudioCirclesResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the community's scheduled audio circles (filter=scheduled, limit 10).
 */
internal class CommunityScheduledAudioCirclesRequest(
    private val delegate: CommunityAudioCirclesDelegate,
) : suspend (CoroutineScope) -> ApiResult<CommunityAudioCirclesResponse> {
    /**
     * Only the first 10 scheduled circles are requested; the scope argument is unused and the
     * fetch runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope): ApiResult<CommunityAudioCirclesResponse> =
        delegate.audioCircleRepository.getCommunityAudioCircles(
            delegate.communityId,
            filter = CommunityAudioCircleFilter.SCHEDULED,
            limit = 10,
        )
}
