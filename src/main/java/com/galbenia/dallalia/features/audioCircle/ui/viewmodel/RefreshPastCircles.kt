/*
 * Loads the first page of past circles into the past circles flow, or records the error message
 * and leaves earlier data intact.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.model.PastAudioCircleResponse
import kotlinx.coroutines.flow.update

internal suspend fun AudioCircleViewModel.refreshPastCircles() {
    when (val result = pastAudioCircleDiscoverUseCase.invoke(20, null, null)) {
        is ApiResult.Success -> {
            // A null audioCircles list is stored as an empty list.
            val circles = (result.data as PastAudioCircleResponse).audioCircles.orEmpty()
            // lastId parses this circle's string id, so "42" becomes 42, while a non-numeric id or
            // an empty list gives null.
            val last = circles.lastOrNull()
            _pastAudioCirclesUIFlow.update {
                it.copy(
                    circles = circles,
                    hasMoreData = (result.data as PastAudioCircleResponse).hasMoreData,
                    lastId = last?.id?.toIntOrNull(),
                    lastStartedAt = last?.startedAt,
                )
            }
        }

        is ApiResult.Error -> {
            _pastAudioCirclesUIFlow.update {
                it.copy(errorMessage = result.message)
            }
        }
    }
}
