/*
 * Loads the first page of live circles and stores them in the live circles flow, with paging
 * fields taken from the last circle; an error sets only the error message.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.home.data.model.AudioCircleResponse
import kotlinx.coroutines.flow.update

internal suspend fun AudioCircleViewModel.refreshLiveCircles() {
    when (val result = liveAudioCircleUseCase.invoke(20, null, null)) {
        is ApiResult.Success -> {
            // Reconcile the pending status of the circles before storing them
            // in the live flow.
            val rawCircles = (result.data as AudioCircleResponse).data.orEmpty()
            val circles = reconcilePendingStatus(rawCircles)
            // An empty result gives a null lastId and lastCreatedAt, since lastOrNull returns
            // null.
            val last = circles.lastOrNull()
            _liveAudioCirclesUIFlow.update {
                it.copy(
                    circles = circles,
                    hasMoreData = (result.data as AudioCircleResponse).hasMoreData,
                    lastId = last?.id,
                    lastCreatedAt = last?.createdAt,
                )
            }
        }

        is ApiResult.Error -> _liveAudioCirclesUIFlow.update {
            // Circles and paging fields keep their previous values on error.
            it.copy(errorMessage = result.message)
        }
    }
}
