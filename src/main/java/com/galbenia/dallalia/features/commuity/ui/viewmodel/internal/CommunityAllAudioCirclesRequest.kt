package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import com.galbenia.dallalia.common.constants.CommunityAudioCircleFilter
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.model.CommunityAudioCirclesResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the community's audio circles with the ALL filter and the repository's default paging.
 */
internal class CommunityAllAudioCirclesRequest(
    private val delegate: CommunityAudioCirclesDelegate,
) : suspend (CoroutineScope) -> ApiResult<CommunityAudioCirclesResponse> {
    /**
     * The scope argument is unused; the call runs in the caller's coroutine, so cancelling that
     * coroutine cancels the fetch. Limit is left to the repository default, unlike the scheduled
     * variant.
     */
    override suspend fun invoke(scope: CoroutineScope): ApiResult<CommunityAudioCirclesResponse> =
        delegate.audioCircleRepository.getCommunityAudioCircles(
            delegate.communityId,
            filter = CommunityAudioCircleFilter.ALL,
        )
}
